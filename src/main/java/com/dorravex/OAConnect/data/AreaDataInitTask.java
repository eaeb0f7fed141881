/*
 * Thread-pool callback for the area data step: each run builds a new AreaDataInitializer and calls
 * checkAndLoadAreaData on the worker thread, ignoring its result.
 */
package com.dorravex.OAConnect.data;

import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

/**
 * 地区数据初始化任务
 */

class AreaDataInitTask implements ThreadPoolManager.BackgroundTaskCallback {

    final DataInitManager manager;


    AreaDataInitTask(DataInitManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRun() {
        AreaDataInitializer v2 = new AreaDataInitializer();
        v2.checkAndLoadAreaData();
    }
}
