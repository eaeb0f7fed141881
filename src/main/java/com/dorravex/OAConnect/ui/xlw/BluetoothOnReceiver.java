package com.dorravex.OAConnect.ui.xlw;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Rebuilds the screen once the adapter that onCreate switched on is on, so the paired printers are
 * read again.
 */
class BluetoothOnReceiver extends BroadcastReceiver {
    final DLWPrintActivity activity;

    BluetoothOnReceiver(DLWPrintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
            activity.recreate();
        }
    }
}
