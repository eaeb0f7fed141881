/*
 * Handles the location permission result: denial clears the fragment's identityName and identityNo
 * to empty strings, while a grant asks LocationService for a location that LocationUpdateListener
 * writes back later.
 */
package com.dorravex.OAConnect.ui.main.fragment;

import app.location.LocationService;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;

class LocationPermissionListener extends PermissionCallback {

    final BaseIdentityFragment fragment;

    LocationPermissionListener(BaseIdentityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDenied(String permission) {
        fragment.identityName = "";
        fragment.identityNo = "";
    }

    @Override
    public void onGranted() {
        LocationService.getInstance().requestLocation(new LocationUpdateListener(this));
    }
}
