/*
 * Forwards a location result to the activity's uploadLocation as six strings: longitude, latitude,
 * description, province, city and district.
 */
package com.dorravex.OAConnect.ui.main;

import app.location.LocationCallback;

import com.dorravex.OAConnect.model.map.LocationInfo;

class LocationUpdateListener implements LocationCallback {

    final MainActivity activity;
    LocationUpdateListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLocation(final LocationInfo locationItem) {
        String lng = locationItem.getLongitude();
        String lat = locationItem.getLatitude();
        String add = locationItem.getDesc();
        String pro = locationItem.getProvince();
        String ct = locationItem.getCity();
        String coc = locationItem.getDistrict();
        activity.uploadLocation(lng, lat, add, pro, ct, coc);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // An error still calls uploadLocation in the same order, with six empty strings in place
        // of the missing fields.
        activity.uploadLocation("","","", "", "", "");
    }

}
