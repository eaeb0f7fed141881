/*
 * Sends a debounced click on the tv_caliper_connect view to
 * BluetoothDevicesActivity.onViewClicked.
 */
package com.dorravex.OAConnect.ui.bluetooth;

import android.view.View;

class CaliperConnectClickListener extends butterknife.internal.DebouncingOnClickListener {
 final BluetoothDevicesActivity_ViewBinding viewBinding;
 final BluetoothDevicesActivity activity;

 CaliperConnectClickListener(
            BluetoothDevicesActivity_ViewBinding viewBinding,
            BluetoothDevicesActivity activity) {
            this.viewBinding = viewBinding;
            this.activity = activity;
        }

    @Override
    public void doClick(View view) {
            // Only the click is forwarded; choosing what connect action to take is left to the
            // activity's handler.
            activity.onViewClicked(view);
        }
}
