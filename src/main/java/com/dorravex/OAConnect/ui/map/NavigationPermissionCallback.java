package com.dorravex.OAConnect.ui.map;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;

class NavigationPermissionCallback extends PermissionCallback {
    final MapNavigationLocationActivity activity;

    NavigationPermissionCallback(MapNavigationLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        // Views and listeners are set up only after the grant. The destination marker is added
        // last, after initViews.
        activity.initViews();
        activity.setListener();
        activity.addDestinationMarker(activity.targetLatLng);
    }

    @Override
    public void onDenied(String deniedPermission) {
    }
}
