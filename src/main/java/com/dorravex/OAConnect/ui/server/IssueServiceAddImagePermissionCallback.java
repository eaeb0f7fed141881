/*
 * Permission callback that behaves like AlbumPermissionCallback. On denial it shows a long toast
 * of the Permissons_Not_Camra string, and on grant it opens the circle photo selection dialog
 * through the activity's popMenuDialog.
 */
package com.dorravex.OAConnect.ui.server;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

class IssueServiceAddImagePermissionCallback extends PermissionCallback {
    final IssueServiceItemClickListener holder;

    IssueServiceAddImagePermissionCallback(IssueServiceItemClickListener holder) {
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
