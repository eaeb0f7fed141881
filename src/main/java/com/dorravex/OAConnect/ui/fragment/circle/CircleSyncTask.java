/*
 * Background callback that replaces the locally cached circles with the given JSON array: it
 * deletes them through CircleManager, saves them again, then stores the same array through
 * CircleTypeManager.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import app.circle.data.CircleManager;
import app.circle.data.CircleTypeManager;

import com.google.gson.JsonArray;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

class CircleSyncTask implements ThreadPoolManager.BackgroundTaskCallback {

    final CircleMainFragment host;
    final JsonArray circles;

    CircleSyncTask(CircleMainFragment host, JsonArray circles) {
        this.host = host;
        this.circles = circles;
    }

    @Override
    public void onRun() {
        CircleManager.getInstance().deleteCircles(circles);
        CircleManager.getInstance().saveCircles(circles);
        CircleTypeManager.getInstance().saveCircleData(circles);
    }
}
