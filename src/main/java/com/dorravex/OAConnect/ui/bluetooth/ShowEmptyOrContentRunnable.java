/*
 * Shows the empty view with a prompt to search again when the page-filtered device list is empty,
 * and shows the content view otherwise.
 */
package com.dorravex.OAConnect.ui.bluetooth;

class ShowEmptyOrContentRunnable implements Runnable{
     final BaseBoothConnectActivity activity;
     ShowEmptyOrContentRunnable(
            BaseBoothConnectActivity activity) {
            this.activity = activity;
        }

    @Override
    public void run() {
            // The list is filtered again here instead of reusing an earlier result, so the check
            // reflects deviceList at the moment this runs.
            if (activity.filterDevicesByPage(activity.deviceList).size() == 0) {
                activity.showEmptyView("未检测到蓝牙设备，请重新搜索");
              }else {
                activity.showContentView();
              }
        }
}
