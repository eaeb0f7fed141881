/*
 * Worker-thread callback that has CircleTypeManager set up the default circle post types; it is
 * the last step InitMessageHandler starts, after system config init reports success.
 */
package com.dorravex.OAConnect.data;

import app.circle.data.CircleTypeManager;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

/**
 * 圈子帖子类型初始化任务
 */

class CirclePostTypeInitTask implements ThreadPoolManager.BackgroundTaskCallback {

    final DataInitManager manager;

    CirclePostTypeInitTask(DataInitManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRun() {
        CircleTypeManager.getInstance().initDefaultPostTypes();
    }
}
