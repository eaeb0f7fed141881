/*
 * Permission result for the photo flow in CompanyDetailsActivity. A denial shows the
 * Permissons_Not_Camra message as a long toast; a grant opens the photo selection menu through
 * ListPopMenuDialogUtils.
 */
package com.dorravex.OAConnect.ui.company;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.util.ListPopMenuDialogUtils;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

class PhotoPermissionCallback extends PermissionCallback {
    final CompanyDetailsActivity activity;

    PhotoPermissionCallback(CompanyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(String s) {
        ToastUtil.showToastLong(activity.getString(R.string.Permissons_Not_Camra));
    }

    @Override
    public void onGranted() {
        ListPopMenuDialogUtils dia = new ListPopMenuDialogUtils(activity);
        dia.showMeSelectPhotoDialog();
    }
}
