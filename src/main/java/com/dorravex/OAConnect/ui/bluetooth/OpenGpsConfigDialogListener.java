/*
 * Positive button callback for the GPS warning, which opens the device's GPS settings screen.
 */
package com.dorravex.OAConnect.ui.bluetooth;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.util.DeviceUtil;

class OpenGpsConfigDialogListener implements MaterialDialog.SingleButtonCallback {
    final LocationPermissionCallback permissionCallback;
     OpenGpsConfigDialogListener(LocationPermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
            // The context is reached through the permission callback's activity, so this listener
            // needs only that callback and not the activity itself.
            DeviceUtil.openGPSConfig(permissionCallback.activity.mContext);
        }
}
