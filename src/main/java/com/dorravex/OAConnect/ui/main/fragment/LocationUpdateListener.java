/*
 * Receives the location requested after permission is granted and writes it into the fragment
 * through the permission listener: longitude into identityName and latitude into identityNo, or
 * empty strings for both on any error.
 */
package com.dorravex.OAConnect.ui.main.fragment;

import app.location.LocationCallback;

import com.dorravex.OAConnect.model.map.LocationInfo;

class LocationUpdateListener implements LocationCallback {

    final LocationPermissionListener listener;

    LocationUpdateListener(LocationPermissionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLocation(LocationInfo locationInfo) {
        listener.fragment.identityName = locationInfo.getLongitude();
        listener.fragment.identityNo = locationInfo.getLatitude();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        listener.fragment.identityName = "";
        listener.fragment.identityNo = "";
    }
}
