package com.dorravex.OAConnect.ui.server;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

/**
 * Same behaviour as IssueServicePhotoPermissionCallback: a grant opens the photo menu and a denial
 * shows the camera-permission toast.
 */
class IssueServiceCameraPermissionCallback extends PermissionCallback {
    final MyServiceItemClickListener activity;

    IssueServiceCameraPermissionCallback(MyServiceItemClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(String permission) {
        ToastUtil.showToastLong(activity.activity.getString(R.string.Permissons_Not_Camra));
    }

    @Override
    public void onGranted() {
        activity.activity.popMenuDialog.showMeSelectCirclePhotoDialog();
    }
}
