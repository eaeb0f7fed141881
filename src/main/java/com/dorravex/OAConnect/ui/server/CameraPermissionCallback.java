/*
 * Handles the camera permission result for ServicePerfectInfoActivity: a grant opens its photo
 * choice dialog, and a denial shows a long toast saying the camera permission is missing.
 */
package com.dorravex.OAConnect.ui.server;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

class CameraPermissionCallback extends PermissionCallback {
    final ServicePerfectInfoActivity activity;

    CameraPermissionCallback(ServicePerfectInfoActivity activity) {
        this.activity = activity;
    }

    public void onDenied(String permission) {
        ToastUtil.showToastLong(this.activity.getString(R.string.Permissons_Not_Camra));
    }

    public void onGranted() {
        this.activity.showPhotoChoiceDialog();
    }
}
