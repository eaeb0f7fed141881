/*
 * Restores a connect button once ConnectButtonListener's 1.5 s delay has passed, enabling it again
 * and swapping the grey background back to orange.
 */
package com.dorravex.OAConnect.ui.bluetooth.adapter;

import androidx.core.content.ContextCompat;

import com.solvotro.yangyiniu.R;

class ButtonEnableRunnable implements Runnable {

    final BlueDeviceAdapter.ConnectButtonListener owner;

    ButtonEnableRunnable(BlueDeviceAdapter.ConnectButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.button.setEnabled(true);
        owner.button.setBackground(ContextCompat.getDrawable(owner.adapter.context, R.drawable.btn_orange_large_radius));
    }
}
