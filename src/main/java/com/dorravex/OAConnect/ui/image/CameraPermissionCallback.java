/*
 * Bridges a camera permission request back to ChooseImageActivity: a grant makes the activity load
 * its media, while a denial only shows a long toast and loads nothing.
 */
package com.dorravex.OAConnect.ui.image;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

class CameraPermissionCallback extends PermissionCallback {

    final ChooseImageActivity activity;

    CameraPermissionCallback(ChooseImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(String permission) {
        ToastUtil.showToastLong(activity.getString(R.string.Permissons_Not_Camra));
    }

    @Override
    public void onGranted() {
        activity.loadMedia();
    }
}
