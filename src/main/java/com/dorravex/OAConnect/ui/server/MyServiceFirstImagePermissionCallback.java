package com.dorravex.OAConnect.ui.server;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

/**
 * Same behaviour as MyServiceAddImagePermissionCallback: a grant opens the photo menu and a denial
 * shows the camera-permission toast.
 */
class MyServiceFirstImagePermissionCallback extends PermissionCallback {
    final MyServiceItemClickListener activity;

    MyServiceFirstImagePermissionCallback(MyServiceItemClickListener activity) {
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
