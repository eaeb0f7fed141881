/*
 * Runnable that calls the activity's refreshDevices when it is run.
 */
package com.dorravex.OAConnect.ui.bluetooth;

class ShowDevicesRunnable implements Runnable{
    final BackFatAndEarTagDevicesActivity activity;
    ShowDevicesRunnable(
            BackFatAndEarTagDevicesActivity activity) {
            this.activity = activity;
        }

    @Override
    public void run() {
            activity.refreshDevices();
        }
}
