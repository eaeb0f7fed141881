/*
 * Continues the start flow once permission is granted. If GPS is on, it launches SmartVUSView with
 * request code 3005, the code onActivityResult checks, and then enables the capture callbacks. If
 * GPS is off, it opens the GPS settings without launching capture. Denial runs no code.
 */
package com.dorravex.OAConnect.ui.wlw;

import android.content.Intent;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.mimero.smartvusactivitykit.view.SmartVUSView;

class GpsPermissionListener extends PermissionCallback {
    final PermissionConfirmListener confirmListener;

    GpsPermissionListener(PermissionConfirmListener permissionConfirmDialogListener) {
        super();
        this.confirmListener = permissionConfirmDialogListener;
    }

    @Override
    public void onGranted() {
        if (DeviceUtil.isGPSOpen(this.confirmListener.activity.mContext)) {
            Intent intent = new Intent(this.confirmListener.activity.mContext, SmartVUSView.class);
            this.confirmListener.activity.startActivityForResult(intent, 3005);
            this.confirmListener.activity.startSmartVusCapture();
        } else {
            DeviceUtil.openGPSConfig(this.confirmListener.activity.mContext);
        }
    }

    @Override
    public void onDenied(String permission) {

    }
}
