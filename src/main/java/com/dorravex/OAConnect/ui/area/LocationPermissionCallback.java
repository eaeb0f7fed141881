/*
 * Permission callback that, once location access is granted, starts a single location request and
 * routes its result to a LocationResultHandler; a denial is ignored and changes nothing on the
 * activity.
 */
package com.dorravex.OAConnect.ui.area;

import app.location.LocationService;
import com.dorravex.OAConnect.manager.permissions.PermissionCallback;

class LocationPermissionCallback extends PermissionCallback {

    final ChooseAddressActivity activity;

    LocationPermissionCallback(ChooseAddressActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onGranted() {
		// 开始定位
		LocationService.getInstance().requestLocation(new LocationResultHandler(LocationPermissionCallback.this));
	}

	@Override
	public void onDenied(String perm) {
	}
}
