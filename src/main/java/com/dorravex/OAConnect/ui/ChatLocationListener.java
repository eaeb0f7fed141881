/*
 * Receives a location fix started by LocationPermissionCallback and hands it, with that callback's
 * type and tag, to the chat activity's handleLocation; on failure it only shows a short toast.
 */
package com.dorravex.OAConnect.ui;

import app.location.LocationCallback;

import com.dorravex.OAConnect.model.map.LocationInfo;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

class ChatLocationListener implements LocationCallback {
    
    private final LocationPermissionCallback owner;
    
    ChatLocationListener(LocationPermissionCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public void onLocation(LocationInfo locationInfo) {
        owner.activity.handleLocation(locationInfo, owner.type, owner.tag);
    }
    
    @Override
    public void onError(int errorCode, String errorMsg) {
        //定位失败
        ToastUtil.showToastShort(owner.activity.getResources().getString(R.string.shake_location_failed));
    }
}
