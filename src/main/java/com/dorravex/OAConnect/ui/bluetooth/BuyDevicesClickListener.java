/*
 * Sends a debounced click on tv_buy_devices, which is also bound as an activity field, to
 * BluetoothDevicesActivity.onViewClicked.
 */
package com.dorravex.OAConnect.ui.bluetooth;

import android.view.View;

class BuyDevicesClickListener extends butterknife.internal.DebouncingOnClickListener {
    final BluetoothDevicesActivity_ViewBinding viewBinding;
    final BluetoothDevicesActivity activity;

    BuyDevicesClickListener(
            BluetoothDevicesActivity_ViewBinding viewBinding,
            BluetoothDevicesActivity activity) {
            this.viewBinding = viewBinding;
            this.activity = activity;
        }

    @Override
    public void doClick(View view) {
            // The same view object stored in tv_buy_devices arrives here, so the handler can match
            // it by id.
            activity.onViewClicked(view);
        }
}
