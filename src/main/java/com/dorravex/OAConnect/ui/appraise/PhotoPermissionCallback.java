/*
 * Permission callback used when a tap falls past the existing images in the grid. If granted, it
 * opens the activity's circle-photo selection dialog; if denied, it shows a long toast from a
 * string resource.
 */
package com.dorravex.OAConnect.ui.appraise;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

class PhotoPermissionCallback extends PermissionCallback {

    final ImageItemClickListener outer;

    PhotoPermissionCallback(ImageItemClickListener outer) {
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
