/*
 * On permission grant, sets up MapPositionMarkActivity in three steps: initMap, then setListener,
 * then initData.
 */
package com.dorravex.OAConnect.ui.map;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;

class MapPositionPermissionCallback extends PermissionCallback {
    final MapPositionMarkActivity activity;

    MapPositionPermissionCallback(MapPositionMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        this.activity.initMap();
        this.activity.setListener();
        this.activity.initData();
    }

    /**
     * On denial all three steps are skipped, so this callback never initialises the map or its
     * listeners.
     */
    @Override
    public void onDenied(String permission) {
    }
}
