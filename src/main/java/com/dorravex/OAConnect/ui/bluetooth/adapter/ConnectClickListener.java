/*
 * Row click for the device list: it calls onDeviceSelected only when a listener is set and the
 * row's device is connected, so taps on disconnected rows do nothing.
 */
package com.dorravex.OAConnect.ui.bluetooth.adapter;

import android.view.View;

import com.dorravex.OAConnect.model.webview.BlueDeviceModel;

class ConnectClickListener implements View.OnClickListener {

    final BlueDeviceAdapter adapter;
    final BlueDeviceModel model;

    ConnectClickListener(BlueDeviceAdapter adapter, BlueDeviceModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null && model.isConnectState()) {
            adapter.listener.onDeviceSelected();
        }
    }
}
