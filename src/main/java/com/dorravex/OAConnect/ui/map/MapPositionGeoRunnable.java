/*
 * Task body handed to ThreadPoolManager that asks MapPositionMarkActivity to resolve an address
 * for one coordinate pair.
 */
package com.dorravex.OAConnect.ui.map;

import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

class MapPositionGeoRunnable implements ThreadPoolManager.BackgroundTaskCallback {
    final MapPositionMarkActivity activity;
    /**
     * The coordinates are fixed when the task is built, so a later map move does not change what
     * this task looks up.
     */
    final double latitude;
    final double longitude;

    MapPositionGeoRunnable(MapPositionMarkActivity activity, double latitude, double longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onRun() {
        this.activity.getAddress(this.activity.mContext, this.latitude, this.longitude);
    }
}
