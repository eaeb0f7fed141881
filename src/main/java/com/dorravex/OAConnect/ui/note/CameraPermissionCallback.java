/*
 * Runs after the storage-permission request made by NoteAnyTimeActivity.requestCameraPermission
 * and opens either the camera or the image picker. The action passed in picks the source, and the
 * activity's mode, model and creditsShown fields pick the camera helper and the picker limits.
 * Picker results come back to the activity's onActivityResult under request code 100.
 */
package com.dorravex.OAConnect.ui.note;

import android.app.Activity;
import android.content.Intent;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.ui.image.ChooseImageActivity;
import com.dorravex.OAConnect.util.CameraUtil;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

class CameraPermissionCallback extends PermissionCallback {
    final NoteAnyTimeActivity activity;
    /**
     * 0 means take a photo and 1 means pick from the gallery; any other value makes onGranted do
     * nothing.
     */
    final int action;

    CameraPermissionCallback(NoteAnyTimeActivity noteAnyTimeActivity, int i) {
        this.activity = noteAnyTimeActivity;
        this.action = i;
    }

    @Override
    public void onDenied(String permission) {//权限拒绝的回调
        ToastUtil.showToastLong(activity.getString(R.string.Permissons_Not_Camra));
    }

    @Override
    public void onGranted() {
        if (action == 0) {
            // The special camera path needs all three: a chosen credit model, a title containing
            // "身份证", and a credit list that was shown in the bottom dialog. Otherwise the generic
            // DeviceUtil camera is used.
            if (activity.model != null && activity.model.title.contains("身份证") && activity.creditsShown) {
                CameraUtil.getInstance().camera((Activity) activity.mContext);
                return;
            }
            DeviceUtil.openCamera(activity.mContext);
        } else if (action == 1) {
            Intent intent = new Intent(activity.mContext, ChooseImageActivity.class);
            //对于身份证，照片按选择顺序排列
            if (activity.mode == 3) {
                // This check uses exact equality, while the camera branch above uses contains, so
                // a title that only contains "身份证" gets the generic limit of 8 here.
                if ("身份证".equals(activity.model.title)) {
                    ToastUtil.showToastShort("照片按选择顺序排列");
                    intent.putExtra("imageSize", 7);
                } else {
                    intent.putExtra("imageSize", 8);
                }
                intent.putExtra("imageAllSize", 9);
            }
            activity.startActivityForResult(intent, 100);
        }
    }
}
