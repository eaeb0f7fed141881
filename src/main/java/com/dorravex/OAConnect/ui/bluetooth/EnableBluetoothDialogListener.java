/*
 * Dialog button callback that switches Bluetooth on through the given adapter, closes the dialog,
 * and then has the activity check its permissions.
 */
package com.dorravex.OAConnect.ui.bluetooth;

import android.bluetooth.BluetoothAdapter;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class EnableBluetoothDialogListener implements MaterialDialog.SingleButtonCallback {
    final BluetoothDevicesActivity activity;
    final BluetoothAdapter bluetoothAdapter;
    EnableBluetoothDialogListener(BluetoothDevicesActivity activity, BluetoothAdapter
      bluetoothAdapter) {
     this.activity = activity;
      this.bluetoothAdapter = bluetoothAdapter;
    }

    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
            // enable() only starts turning the adapter on and returns at once, so Bluetooth may
            // still be off when checkPermissions runs below.
            bluetoothAdapter.enable();
             materialDialog.dismiss();
              activity.checkPermissions();
          }
}
