/*
 * Reacts to the location permission result for the home fragment. A denial clears the stored
 * coordinates to empty strings, and a grant starts a location request whose callback fills them
 * in.
 */
package com.dorravex.OAConnect.ui.fragment;

import app.location.LocationService;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;

class LocationPermissionListener extends PermissionCallback {
  final FragmentNewHome home;

  LocationPermissionListener(FragmentNewHome home) {
    this.home = home;
  }

  @Override
  public void onDenied(String permission) {
    home.longitude = "";
    home.latitude = "";
  }

  @Override
  public void onGranted() {
    LocationService.getInstance().requestLocation(new LocationCallback(this));
  }
}
