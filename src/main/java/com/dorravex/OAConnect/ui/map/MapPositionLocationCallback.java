/*
 * Receives the location requested by MapPositionLocationPermissionCallback, copies province, city
 * and district into MapPositionMarkActivity, then refreshes its address text; errors are only
 * logged.
 */
package com.dorravex.OAConnect.ui.map;

import com.dorravex.OAConnect.model.map.LocationInfo;
import com.solvotro.base.util.LogUtils;

import app.location.LocationCallback;

class MapPositionLocationCallback implements LocationCallback {
    final MapPositionLocationPermissionCallback outer;

    MapPositionLocationCallback(MapPositionLocationPermissionCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onLocation(LocationInfo location) {
        this.outer.activity.province = location.getProvince();
        this.outer.activity.city = location.getCity();
        // The district goes into adCode, while setAddressText is passed the activity's district
        // field, which this method leaves as it was.
        this.outer.activity.adCode = location.getDistrict();
        this.outer.activity.setAddressText(this.outer.activity.district);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // There is no retry and no user message, so the activity keeps its previous values.
        LogUtils.error("getClientLocation===mappostionmarke===============errorCode[" + errorCode + "]====errorMsg:" + errorMsg);
    }
}
