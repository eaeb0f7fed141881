/*
 * Permission callback that sets up the measuring map once access is granted. In order, it creates
 * the map view with the saved state, initialises the map, resets the measurement and checks
 * whether GPS is on.
 */
package com.dorravex.OAConnect.ui.map;

import android.os.Bundle;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;

class MapPermissionCallback extends PermissionCallback {
    final MapGeoAreaActivity mapActivity;
    final Bundle savedState;

    MapPermissionCallback(MapGeoAreaActivity activity, Bundle bundle) {
        this.mapActivity = activity;
        this.savedState = bundle;
    }

    /**
     * A denial does nothing, so mapView.onCreate is never called and the map is not set up.
     */
    @Override
    public void onDenied(String str) {
    }

    @Override
    public void onGranted() {
        mapActivity.mapView.onCreate(savedState);
        mapActivity.initMap();
        mapActivity.resetMeasure();
        mapActivity.checkGpsEnabled();
    }
}
