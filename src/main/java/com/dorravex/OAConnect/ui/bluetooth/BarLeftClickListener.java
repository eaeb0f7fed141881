/*
 * Forwards a click on the bar_left view to the activity's onViewClicked handler. The debouncing
 * base class drops repeat clicks that arrive before the previous one has been handled.
 */
package com.dorravex.OAConnect.ui.bluetooth;

import android.view.View;

class BarLeftClickListener extends butterknife.internal.DebouncingOnClickListener {
    final BluetoothDevicesActivity_ViewBinding viewBinding;

    final BluetoothDevicesActivity activity;

    BarLeftClickListener(
            BluetoothDevicesActivity_ViewBinding viewBinding,
            BluetoothDevicesActivity activity) {
            this.viewBinding = viewBinding;
            this.activity = activity;
        }

    @Override
    public void doClick(View view) {
            // The clicked view is passed through so that the activity's single handler can tell
            // which control fired.
            activity.onViewClicked(view);
        }
}
