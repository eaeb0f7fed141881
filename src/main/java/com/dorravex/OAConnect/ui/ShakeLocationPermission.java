/*
 * Location permission result for the shake screen: a grant calls requestShake, and a denial shows
 * the location-failed tip without starting anything.
 */
package com.dorravex.OAConnect.ui;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.solvotro.yangyiniu.R;

    class ShakeLocationPermission extends PermissionCallback {

        final ShakeActivity activity;

        ShakeLocationPermission(ShakeActivity shakeActivity) {
            this.activity = shakeActivity;
        }

        @Override
        public void onDenied(String str) {
            activity.tipsText.setText(activity.getResources().getString(R.string.shake_location_failed));
        }

        @Override
        public void onGranted() {
            activity.requestShake();
        }
    }
