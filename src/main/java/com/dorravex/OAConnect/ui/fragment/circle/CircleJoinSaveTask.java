/*
 * Background task run after a successful join: it inserts the owner's selectedCircle into
 * CircleInfoDao and stores the post types from the join response under that circle's id.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import app.circle.cache.CircleInfoDao;
import app.circle.data.CircleTypeManager;

import com.google.gson.JsonObject;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

/**
 * 加入圈子的保存任务，
 * <p>
 * 加入圈子成功后，保存所加入的圈子信息及请求返回的数据。
 */
class CircleJoinSaveTask implements ThreadPoolManager.BackgroundTaskCallback {

    final MyCircleFragment owner;
    final JsonObject joinParams;

    CircleJoinSaveTask(MyCircleFragment owner, JsonObject joinParams) {
        this.owner=owner;
        this.joinParams=joinParams;
    }

    @Override
    public void onRun() {
        // The circle is read from owner.selectedCircle when the task runs rather than being passed
        // in.
        CircleInfoDao.getInstance().insertCircleInfo(owner.selectedCircle);
        CircleTypeManager.getInstance().saveCirclePostTypes(joinParams, owner.selectedCircle.getCircleid());
    }
}
