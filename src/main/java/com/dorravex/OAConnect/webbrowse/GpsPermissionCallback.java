/*
 * Receives the outcome of the permission request started by GpsPermissionRunnable. A denial
 * removes the pending command, and a grant shows an alert whose two handlers keep this callback to
 * reach the manager and the command.
 */
package com.dorravex.OAConnect.webbrowse;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

class GpsPermissionCallback extends PermissionCallback {

    final GpsPermissionRunnable runnable;

    GpsPermissionCallback(GpsPermissionRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onDenied(String permissionsName) {
        runnable.manager.removeFunction(runnable.cmdCopy);
    }

    @Override
    public void onGranted() {
        // The tip text comes from the manager's context, and GpsOpenConfirmListener is passed
        // before GpsOpenMapListener.
        MaterialDialogUtil.showAlert(runnable.manager.mContext,
                runnable.manager.mContext.getResources().getString(R.string.map_not_open_gps_tips),
                R.string.dialog_yes, R.string.dialog_no,
                new GpsOpenConfirmListener(this),
                new GpsOpenMapListener(this));
    }
}
