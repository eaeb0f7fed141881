/*
 * Handles the permission request for the organization icon: once granted it opens the
 * photo-selection dialog, and if denied it shows a short toast with the camera-permission message.
 */
package com.dorravex.OAConnect.ui.organize.create;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.util.ListPopMenuDialogUtils;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

class CameraPermissionCallback extends PermissionCallback {

    final CreateOrganizationActivity activity;

    CameraPermissionCallback(CreateOrganizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        new ListPopMenuDialogUtils(activity.mContext).showMeSelectPhotoDialog();
    }

    @Override
    public void onDenied(String permission) {
        ToastUtil.showToastShort(activity.getString(R.string.Permissons_Not_Camra));
    }
}
