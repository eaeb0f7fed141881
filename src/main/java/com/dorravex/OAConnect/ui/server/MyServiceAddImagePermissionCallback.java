/*
 * Answers a storage permission request started from MyServiceItemClickListener. A grant opens the
 * circle photo dialog of that listener's activity. A denial shows the camera-permission toast.
 */
package com.dorravex.OAConnect.ui.server;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

class MyServiceAddImagePermissionCallback extends PermissionCallback {
    /**
     * Holds the listener, not an activity, so the activity is reached as activity.activity.
     */
    final MyServiceItemClickListener activity;

    MyServiceAddImagePermissionCallback(MyServiceItemClickListener activity) {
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
