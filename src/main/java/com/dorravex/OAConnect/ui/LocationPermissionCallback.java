/*
 * Bridges a location permission request to the chat activity, carrying the request's type and tag
 * through to the location result.
 */
package com.dorravex.OAConnect.ui;

import app.location.LocationService;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

/**
 * Requests a location fix once permission is granted; type and tag are read back by
 * ChatLocationListener.
 */
class LocationPermissionCallback extends PermissionCallback {
    /**
     * Package-visible so ChatLocationListener can read them when the fix arrives.
     */
    final BaseChatActivity activity;
    final int type;
    final String tag;
    
    LocationPermissionCallback(BaseChatActivity activity, int type, String tag) {
        this.activity = activity;
        this.type = type;
        this.tag = tag;
    }
    
    @Override
    public void onGranted() {
        // If the request throws, a long error toast follows the positioning one and the stack
        // trace is printed.
        try {
            ToastUtil.showToastShort(R.string.toast_positioning);
            LocationService.getInstance().requestLocation(new ChatLocationListener(this));
        }
        catch (Exception e) {
            ToastUtil.showToastLong(activity.getResources().getString(R.string.chat_location_Exception_Error_toast));
            e.printStackTrace();
        }
    }
    
    /**
     * Denial does nothing: no toast and no location request.
     */
    @Override
    public void onDenied(String permission) {
    
    }
}
