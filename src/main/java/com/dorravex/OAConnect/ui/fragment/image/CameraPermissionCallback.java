/*
 * Reacts to the outcome of a camera permission request made for the cover image fragment. On grant
 * it opens the camera from that fragment; on denial it shows a long toast and does nothing else.
 */
package com.dorravex.OAConnect.ui.fragment.image;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

class CameraPermissionCallback extends PermissionCallback {
    final CoverImageFragment fragment;

    CameraPermissionCallback(CoverImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        DeviceUtil.openCamera(fragment);
    }

    @Override
    public void onDenied(String permission) {
        ToastUtil.showToastLong(fragment.getString(R.string.permissons_can_not_camera));
    }
}
