package com.dorravex.OAConnect.ui.bluetooth;

import android.view.View;

/**
 * Forwards a debounced click on the tv_eartag_connect view to
 * BluetoothDevicesActivity.onViewClicked.
 */
class EarTagConnectClickListener extends butterknife.internal.DebouncingOnClickListener {
    final BluetoothDevicesActivity_ViewBinding viewBinding;

    final BluetoothDevicesActivity activity;

    EarTagConnectClickListener(
            BluetoothDevicesActivity_ViewBinding viewBinding,
            BluetoothDevicesActivity activity) {
            this.viewBinding = viewBinding;
            this.activity = activity;
        }

    @Override
    public void doClick(View view) {
            // Passing the view lets the one shared handler separate this click from the backfat
            // and caliper connect clicks.
            activity.onViewClicked(view);
        }
}
