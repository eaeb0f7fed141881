/*
 * Receives a location result for the shake screen: a fix stores the coordinates and starts the
 * shake animation, and an error shows a tip instead.
 */
package com.dorravex.OAConnect.ui;

import app.location.LocationCallback;

import com.dorravex.OAConnect.model.map.LocationInfo;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

    class ShakeActivityLocationListener implements LocationCallback{

        final ShakeActivity activity;

        ShakeActivityLocationListener(ShakeActivity shakeActivity) {
            this.activity = shakeActivity;
        }

        @Override
        public void onLocation(LocationInfo locationInfo) {
            // extraText holds the longitude and extraText2 the latitude; ShakeLocationRequest
            // reads both and stops if either is empty.
            activity.extraText = locationInfo.getLongitude();
            activity.extraText2 = locationInfo.getLatitude();
            LogUtils.debug(activity.initTag() + "locationSucess--longitude--" + activity.extraText + ",latitude--" + activity.extraText2);
            // shakeMode is set to 1 before the animation starts, so the shake that follows already
            // sees it.
            activity.shakeMode = 1;
            activity.startShakeAnimation();
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            LogUtils.debug(activity.initTag() + "locationError--errorMsg:" + errorMsg);
            // On error no animation starts, and only the location-failed tip is shown.
            activity.tipsText.setText(activity.getResources().getString(R.string.shake_location_failed));
        }
    }
