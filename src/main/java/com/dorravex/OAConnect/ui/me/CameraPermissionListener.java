/*
 * Permission callback for a Me_UserInfo_V2 activity: if camera access is granted it opens the
 * photo-selection dialog, and if it is denied it shows a long toast.
 */
package com.dorravex.OAConnect.ui.me;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.util.ListPopMenuDialogUtils;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

class CameraPermissionListener extends PermissionCallback {

    final Me_UserInfo_V2 activity;

    CameraPermissionListener(Me_UserInfo_V2 activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        new ListPopMenuDialogUtils(this.activity.mContext).showMeSelectPhotoDialog();
    }

    @Override
    public void onDenied(String permission) {
        // The permission argument is ignored, so every denial shows the same camera message.
        ToastUtil.showToastLong(this.activity.getString(R.string.Permissons_Not_Camra));
    }
}
