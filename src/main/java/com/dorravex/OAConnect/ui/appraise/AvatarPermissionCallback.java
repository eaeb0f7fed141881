/*
 * Permission callback for the image grid when no image has been picked yet. If granted, it opens
 * the activity's circle-photo selection dialog. If denied, it shows a long toast from a string
 * resource.
 */
package com.dorravex.OAConnect.ui.appraise;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

class AvatarPermissionCallback extends PermissionCallback {

    final ImageItemClickListener outer;

    AvatarPermissionCallback(ImageItemClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onDenied(String permission) {
        ToastUtil.showToastLong(outer.activity.getString(R.string.Permissons_Not_Camra));
    }

    @Override
    public void onGranted() {
        outer.activity.popMenuDialog.showMeSelectCirclePhotoDialog();
    }
}
