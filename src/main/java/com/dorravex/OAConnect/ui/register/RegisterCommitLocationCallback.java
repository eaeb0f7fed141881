/*
 * Copies a location result into six fields of the verification-code activity. On failure it only
 * logs the error code and message.
 */
package com.dorravex.OAConnect.ui.register;

import app.location.LocationCallback;

import com.dorravex.OAConnect.model.map.LocationInfo;
import com.solvotro.base.util.LogUtils;

class RegisterCommitLocationCallback implements LocationCallback {
    final RegisterCommitVerificationCodeActivity activity;

    RegisterCommitLocationCallback(RegisterCommitVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocation(LocationInfo locationInfo) {
        // Each fix overwrites all six fields together, so after a fix they all come from the same
        // LocationInfo.
        activity.longitude = locationInfo.getLongitude();
        activity.latitude = locationInfo.getLatitude();
        activity.desc = locationInfo.getDesc();
        activity.province = locationInfo.getProvince();
        activity.city = locationInfo.getCity();
        activity.district = locationInfo.getDistrict();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // Nothing is reset here, so the activity keeps whatever location values it held before the
        // error.
        LogUtils.error("getClientLocation===RegisterCommitVerificationCodeActivity===============errorCode[" + errorCode + "]====errorMsg:" + errorMsg);
    }
}
