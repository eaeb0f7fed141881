/*
 * Handles the location permission result for the Bluetooth devices page. When permission is
 * granted and GPS is off, it shows an alert offering to open the GPS settings.
 */
package com.dorravex.OAConnect.ui.bluetooth;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.MaterialDialogUtil;

class LocationPermissionCallback extends PermissionCallback {
    final BluetoothDevicesActivity activity;
    LocationPermissionCallback(BluetoothDevicesActivity activity) {
            this.activity = activity;
          }

    @Override
    public void onDenied(String name) {
            // A denial is only logged, and no prompt or retry follows.
            LogUtils.info(activity.initTag()+"--getLocationPermisson--onDenied");
        }

    @Override
    public void onGranted() {
            // If GPS is already on, no dialog is shown; a warning appears only when the permission
            // is granted and GPS is off.
            if (!DeviceUtil.isGPSOpen(activity.mContext)) {
                MaterialDialogUtil.showAlert(activity.mContext, "检测到手机GPS未开启，可能会影响您的蓝牙连接", "去开启", "暂不开启", new OpenGpsConfigDialogListener(this));
              }
          }
}
