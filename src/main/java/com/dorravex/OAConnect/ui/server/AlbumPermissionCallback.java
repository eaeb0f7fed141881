/*
 * Turns a permission result into UI on the activity reached through the holder listener. A denial
 * shows a long toast of the Permissons_Not_Camra string, and a grant opens the circle photo
 * selection dialog on the activity's popMenuDialog.
 */
package com.dorravex.OAConnect.ui.server;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

/**
 * The album permission result opens the same photo dialog as IssueServiceAddImagePermissionCallback.
 */
class AlbumPermissionCallback extends PermissionCallback {
    final IssueServiceItemClickListener holder;

    AlbumPermissionCallback(IssueServiceItemClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onDenied(String permission) {
        ToastUtil.showToastLong(holder.activity.getString(R.string.Permissons_Not_Camra));
    }

    @Override
    public void onGranted() {
        holder.activity.popMenuDialog.showMeSelectCirclePhotoDialog();
    }
}
