/*
 * Receives the location requested once permission is granted and copies longitude and latitude
 * onto the home fragment. An error blanks both to empty strings, just as a denied permission does.
 */
package com.dorravex.OAConnect.ui.fragment;


import com.dorravex.OAConnect.model.map.LocationInfo;

class LocationCallback implements app.location.LocationCallback {
  final LocationPermissionListener outer;

  LocationCallback(LocationPermissionListener outer) {
    this.outer = outer;
  }

  @Override
  public void onLocation(LocationInfo locationInfo) {
    outer.home.longitude = locationInfo.getLongitude();
    outer.home.latitude = locationInfo.getLatitude();
  }

  @Override
  public void onError(int errorCode, String errorMessage) {
    outer.home.longitude = "";
    outer.home.latitude = "";
  }
}
