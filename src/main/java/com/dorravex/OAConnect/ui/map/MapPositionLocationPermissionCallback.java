/*
 * Permission result handler that, once permission is granted, starts one location request;
 * MapPositionLocationCallback writes its answer into MapPositionMarkActivity.
 */
package com.dorravex.OAConnect.ui.map;

import app.location.LocationService;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;

class MapPositionLocationPermissionCallback extends PermissionCallback {
    final MapPositionMarkActivity activity;

    MapPositionLocationPermissionCallback(MapPositionMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        LocationService.getInstance().requestLocation(new MapPositionLocationCallback(this));
    }

    /**
     * On denial no location is requested, so the activity's location fields keep whatever values
     * they had.
     */
    @Override
    public void onDenied(String permission) {
    }
}
