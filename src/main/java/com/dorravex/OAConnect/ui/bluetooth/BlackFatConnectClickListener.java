/*
 * Forwards a debounced click on the tv_blackfat_connect view to
 * BluetoothDevicesActivity.onViewClicked.
 */
package com.dorravex.OAConnect.ui.bluetooth;

import android.view.View;

class BlackFatConnectClickListener extends butterknife.internal.DebouncingOnClickListener {
    final BluetoothDevicesActivity_ViewBinding viewBinding;

    final BluetoothDevicesActivity activity;

    BlackFatConnectClickListener(
            BluetoothDevicesActivity_ViewBinding viewBinding,
            BluetoothDevicesActivity activity) {
            this.viewBinding = viewBinding;
            this.activity = activity;
        }

    @Override
    public void doClick(View view) {
            // The shared handler is the same one that the buy, back, ear-tag and caliper listeners
            // call, so it must distinguish the clicks by the view it receives.
            activity.onViewClicked(view);
        }
}
