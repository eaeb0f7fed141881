/*
 * Copies a location fix into the login activity's coordinate and address fields; an error only
 * logs the code and message under the activity's tag.
 */
package com.dorravex.OAConnect.ui;

import app.location.LocationCallback;

import com.dorravex.OAConnect.model.map.LocationInfo;
import com.solvotro.base.util.LogUtils;

class LoginLocationListener implements LocationCallback {
    private final LoginActivity activity;
    
    LoginLocationListener(LoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLocation(LocationInfo locationInfo) {
        // Each field is overwritten on every fix, while on error any earlier values stay as they
        // were.
        activity.longitude = locationInfo.getLongitude();
        activity.latitude = locationInfo.getLatitude();
        activity.desc = locationInfo.getDesc();
        activity.province = locationInfo.getProvince();
        activity.city = locationInfo.getCity();
        activity.district = locationInfo.getDistrict();
    }
    
    @Override
    public void onError(int errorCode, String errorMsg) {
        LogUtils.error(activity.initTag() +
                       "getClientLocation===login===============errorCode[" + errorCode + "]" + "====errorMsg:"
                       + errorMsg);
    }
}
