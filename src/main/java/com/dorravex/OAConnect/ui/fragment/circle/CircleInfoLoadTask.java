/*
 * Background task that rewrites the stored joined-circle data from the raw JSON array: it deletes
 * those circles, saves them again and saves their type data. Only when all three report success
 * does it set owner.circleInfoLoaded and the persisted "circleInfo" flag.
 * MyCircleFragment.initData reads that flag to choose the cache over a network request.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import app.circle.data.CircleManager;
import app.circle.data.CircleTypeManager;

import com.dorravex.OAConnect.util.ShareUtilUser;
import com.google.gson.JsonArray;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

/**
 * 已加入圈子列表的持久化存储任务，
 * <p>
 * 全部保存成功后记录圈子详情已存在的标记。
 */
class CircleInfoLoadTask implements ThreadPoolManager.BackgroundTaskCallback {

    final MyCircleFragment owner;
    final JsonArray circles;

    CircleInfoLoadTask(MyCircleFragment owner, JsonArray circles) {
        this.owner=owner;
        this.circles=circles;
    }

    @Override
    public void onRun() {
        // All three steps run even when an earlier one fails; their results are combined only
        // afterwards.
        boolean delResult = CircleManager.getInstance().deleteCircles(circles);
        boolean isSaved = CircleManager.getInstance().saveCircles(circles);
        boolean openResult = CircleTypeManager.getInstance().saveCircleData(circles);
        if (delResult && isSaved && openResult) {
            owner.circleInfoLoaded = true;
            ShareUtilUser.setBoolean("circleInfo", true);
        }
    }
}
