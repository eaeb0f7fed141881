/*
 * Loads the page-filtered device list into the adapter without switching between the empty and
 * content views.
 */
package com.dorravex.OAConnect.ui.bluetooth;

class UpdateListDataRunnable implements Runnable{
    final BackFatAndEarTagDevicesActivity activity;
    UpdateListDataRunnable(
            BackFatAndEarTagDevicesActivity activity) {
            this.activity = activity;
        }

    @Override
    public void run() {
            activity.deviceAdapter.setListData(activity.filterDevicesByPage(activity.deviceList));
        }
}
