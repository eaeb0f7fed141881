/*
 * Dialog button handler that opens the device's GPS settings through DeviceUtil, then drops the
 * pending command from the manager. It reaches both through the callback and the runnable it
 * holds.
 */
package com.dorravex.OAConnect.webbrowse;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.util.DeviceUtil;

class GpsOpenConfirmListener implements MaterialDialog.SingleButtonCallback {

    final GpsPermissionCallback callback;

    GpsOpenConfirmListener(GpsPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        DeviceUtil.openGPSConfig(callback.runnable.manager.mContext);
        callback.runnable.manager.removeFunction(callback.runnable.cmdCopy);
    }
}
