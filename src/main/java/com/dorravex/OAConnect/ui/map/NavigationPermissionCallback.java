package com.dorravex.OAConnect.ui.map;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;

class NavigationPermissionCallback extends PermissionCallback {
    final MapNavigationLocationActivity activity;

    NavigationPermissionCallback(MapNavigationLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        // The map and the listeners are set up only after the grant. The destination marker is
        // added last, once the map exists.
        activity.initMap();
        activity.setListener();
        activity.addDestinationMarker(activity.targetLatLng);
    }

    @Override
    public void onDenied(String deniedPermission) {
    }
}
