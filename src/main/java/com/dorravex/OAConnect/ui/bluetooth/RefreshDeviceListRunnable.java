/*
 * Filters the activity's device list for the current page, loads the result into the adapter, and
 * shows the content view if any devices remain.
 */
package com.dorravex.OAConnect.ui.bluetooth;

import com.dorravex.OAConnect.model.webview.BlueDeviceModel;

import java.util.List;

class RefreshDeviceListRunnable implements Runnable{
    final BackFatAndEarTagDevicesActivity activity;
    RefreshDeviceListRunnable(
            BackFatAndEarTagDevicesActivity activity) {
            this.activity = activity;
        }

    @Override
    public void run() {
             List<BlueDeviceModel> deviceModelList =
             activity.filterDevicesByPage(activity.deviceList);
             activity.deviceAdapter.setListData(deviceModelList);
            // An empty filtered list leaves the current empty or loading view in place, and only a
            // non-empty one switches to content.
            if (deviceModelList.size() > 0) activity.showContentView();
        }
}
