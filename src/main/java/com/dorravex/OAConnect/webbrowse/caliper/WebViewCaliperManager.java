/*
 * Links a web page to a Bluetooth caliper through the JS bridge's handler. doCaliperBusiness takes
 * the page's scan, connect and disconnect requests. A scan starts discovery, found-device
 * broadcasts fill deviceList, and 2.5 seconds later the list goes to the page. A connect picks a
 * caliper and starts a thread that opens an RFCOMM socket and forwards each chunk it reads.
 * Disconnect and onDestroy close that socket; the caller's thread and the reader thread share
 * caliperSocket and currentConnectDevice.
 */
package com.dorravex.OAConnect.webbrowse.caliper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.dorravex.OAConnect.model.webview.BlueDeviceModel;
import com.dorravex.OAConnect.webbrowse.JSFunctionEnum;
import com.dorravex.OAConnect.webbrowse.TencentWebViewJSManager;
import com.dorravex.OAConnect.webbrowse.manager.BaseWebViewManager;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
* WebView卡尺管理类
*/
public class WebViewCaliperManager extends BaseWebViewManager implements BleReceiver.IBleReceiver {
    /** The serial port profile, over which the caliper sends its readings. */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Set by the reader thread and cleared by closeSocket from another thread; the read loop stops
     * once this field no longer holds that loop's own socket.
     */
    private volatile BluetoothSocket caliperSocket;
    private BluetoothDevice disConnectDevice;
    private boolean isBleEnable;
    private BleReceiver receiver;

    private Handler jsHandler;
    private FragmentActivity currentActivity;
    private TencentWebViewJSManager jsManager;
    /**
     * Filled by found-device broadcasts, emptied when a scan starts, and sent to the page 2.5
     * seconds later.
     */
    private ArrayList<BlueDeviceModel> deviceList;
    /**
     * The caliper chosen by the last connect, cleared on disconnect. The reader thread also reads
     * it, copying it to a local first.
     */
    private BlueDeviceModel currentConnectDevice;

    /** For the web screen's activity; the replies go to the page through the bridge's handler. */
    public WebViewCaliperManager(FragmentActivity activity, TencentWebViewJSManager jsManager) {
        this.currentActivity = activity;
        this.jsManager = jsManager;
        this.jsHandler = jsManager.getJSHandler();
        this.isBleEnable = BluetoothAdapter.getDefaultAdapter() != null;
        init();
    }

    @Override
    public void caliperReceiverListener(Intent intent) {
        // a device that the scan found joins the list that the scan reports
        if (intent.getAction() == null) {
            return;
        }
        sendCaliperHandler(JSFunctionEnum.wlwV2ScanBluetoothDevices.toString(),
                (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
    }

    /**
     * 蓝牙数据处理
     *
     * @param function 页面调用js的功能
     * @param params   页面传输的ble参数
     */
    public void doCaliperBusiness(final String function, JSONObject params) {
        // A destroyed activity ignores the request and sends no reply to the page.
        if (currentActivity.isDestroyed()) return;
        if (TextUtils.isEmpty(function)) return;

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        // Errors reply with r=0, errorCode "-1" and message 20020, under the caller's function
        // name.
        if (adapter == null) {
            sendHandler(0, "-1", mContext.getString(R.string.no_support_bluetooth),
                    function, 20020);
            return;
        }

        if (!adapter.isEnabled()) {
            sendHandler(0, "-1", mContext.getString(R.string.bluetooth_not_open),
                    function, 20020);
            return;
        }

        if (JSFunctionEnum.wlwV2ScanBluetoothDevices.toString().equals(function)) {
            deviceList.clear();
            adapter.startDiscovery();
            // After 2500 ms the list is sent as it stands, as message 20030 under "devices".
            // Discovery is not cancelled here.
            jsHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // So that the page sees the connected caliper even when discovery did not
                    // report it, it is either added or its found entry is marked connected.
                    // Matching uses BlueDeviceModel's equals.
                    if (currentConnectDevice != null) {
                        if (!deviceList.contains(currentConnectDevice)) {
                            currentConnectDevice.setConnectState(true);
                            deviceList.add(currentConnectDevice);
                        } else {
                            int index = deviceList.indexOf(currentConnectDevice);
                            BlueDeviceModel model = deviceList.get(index);
                            model.setConnectState(true);
                        }
                    }
                    sendHandler(1, "", "",
                            function, 20030, dealWithDevices(deviceList));
                }
            }, 2500L);
        } else if (JSFunctionEnum.wlwV2ConnectDevices.toString().equals(function)) {
            // Only page entries with deviceCode "xumu_caliper" and the name and mac keys survive
            // parsing. A parse failure still reaches connectDevice with whatever was parsed before
            // it.
            List<BlueDeviceModel> list = parseData(function, params);
            connectDevice(list);
        } else if (JSFunctionEnum.wlwV2DisconnectDevices.toString().equals(function)) {
            // The caliper's connection closes and the remembered device is cleared.
            closeSocket();
            // Clearing it also stops sendBlueData from forwarding any chunk the reader thread is
            // still handling.
            currentConnectDevice = null;
            sendHandler(1, "", "",
                    JSFunctionEnum.wlwV2DisconnectDevices.toString(), 20020);
        }
    }

    private void sendCaliperHandler(final String function, BluetoothDevice device) {
        if (JSFunctionEnum.wlwV2ScanBluetoothDevices.toString().equals(function)) {
            addDeviceList(device, false);
        }
    }

    private void sendBlueData(final String function, String socketData) {
        Bundle b = new Bundle();
        BlueDeviceModel model = new BlueDeviceModel();
        // Nothing is sent once currentConnectDevice is cleared. The payload is a single model under
        // "devices", unlike the list sent after a scan.
        BlueDeviceModel connected = currentConnectDevice;
        if (connected == null) return;
        model.setMac(connected.getMac());
        model.setType(connected.getType());
        model.setDeviceCode("xumu_caliper");
        model.setConnectState(true);
        model.setData(socketData);
        b.putParcelable("devices", model);
        // Readings go out as message 20034 with r=1, under the listener function name.
        sendHandler(1, "", "",
                function, 20034, b);
    }

    /**
     * 连接卡尺蓝牙
     */
    private void connectDevice(List<BlueDeviceModel> list) {
        // Each caliper entry overwrites the one before, so the last one wins. An empty list keeps
        // the device chosen earlier, which is then reconnected.
        for (BlueDeviceModel model : list) {
            if (!"xumu_caliper".equals(model.getDeviceCode())) continue;
            currentConnectDevice = model;
        }
        // When no caliper has been chosen, either now or earlier, nothing happens and the page
        // gets no reply.
        if (currentConnectDevice == null) return;
        // The old socket is closed first, so its read loop ends before the new connection starts.
        closeSocket();
        final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(currentConnectDevice.getMac());
        // Connecting and reading both block, so they run off the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                readCaliper(device);
            }
        }).start();
    }

    /**
     * The caliper's connection (RFCOMM): each reading it sends goes to the page's
     * wlwV2DeviceDataListener, until the connection closes.
     */
    private void readCaliper(BluetoothDevice device) {
        try {
            BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            // Stored before connect, so that closeSocket can abort a connection that is still
            // being made.
            caliperSocket = socket;
            socket.connect();
            InputStream in = socket.getInputStream();
            byte[] buffer = new byte[1024];
            int len;
            // The loop ends when read returns no bytes or end of stream, or when closeSocket or a
            // newer connect has replaced this socket. Each chunk is sent as read, so one reading
            // may arrive split across several messages.
            while ((len = in.read(buffer)) > 0 && socket == caliperSocket) {
                sendBlueData(JSFunctionEnum.wlwV2DeviceDataListener.toString(), new String(buffer, 0, len));
            }
        } catch (IOException e) {
            // Failures are only logged, including the exception thrown when the socket is closed
            // mid-read; the page gets no error reply.
            LogUtils.error(initTag() + "---caliper:" + e.getMessage());
        }
    }

    private void closeSocket() {
        // The field is cleared before the socket is closed, so the reader loop's identity check
        // fails even if read still returns data.
        BluetoothSocket socket = caliperSocket;
        caliperSocket = null;
        try {
            if (socket != null) socket.close();
        } catch (IOException e) {
            LogUtils.error(initTag() + "---caliper close:" + e.getMessage());
        }
    }

    private void init() {
        deviceList = new ArrayList<>();
        // deviceList exists even without Bluetooth; in that case doCaliperBusiness answers with
        // the no-support error before it uses the list.
        if (!isBleEnable) {
            LogUtils.error(initTag() + "---isBleEnable:" + isBleEnable);
            return;
        }
        // without Bluetooth no receiver is registered
        receiver = new BleReceiver();
        receiver.setCaliperReceiverListener(this);
        currentActivity.registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
    }

    @Override
    public boolean onDestroy() {
        if (receiver != null) currentActivity.unregisterReceiver(receiver);
        closeSocket();
        return false;
    }

    private void addDeviceList(BluetoothDevice device, boolean connectState) {
        // Devices with no name are skipped, and so are devices already listed according to
        // BlueDeviceModel's equals. Every added entry is tagged as a caliper.
        if (device == null || TextUtils.isEmpty(device.getName())) return;
        BlueDeviceModel model = new BlueDeviceModel();
        model.setMac(device.getAddress());
        model.setType(device.getName());
        model.setDeviceCode("xumu_caliper");
        model.setConnectState(connectState);
        if (deviceList.contains(model)) return;
        deviceList.add(model);
    }

    @Override
    public Handler getJSHandler() {
        return jsHandler;
    }


    private Bundle dealWithDevices(ArrayList<BlueDeviceModel> datas) {
        Bundle b = new Bundle();
        b.putParcelableArrayList("devices", datas);
        return b;
    }

    private List<BlueDeviceModel> parseData(String function, JSONObject object) {
        List<BlueDeviceModel> list = new ArrayList<>();
        try {
            // A missing "devices" array or a non-object element throws. The catch sends message
            // 20020 with the param_lost text and returns the entries parsed so far; for example,
            // two good entries followed by a string give a list of two.
            JSONArray devices = object.getJSONArray("devices");
            LogUtils.info(initTag() + "---devices:" + devices.toString());
            for (int i = 0; i < devices.length(); i++) {
                JSONObject o = (JSONObject) devices.get(i);
                if (o.has("deviceCode") && o.has("name") && o.has("mac")){
                    if ("xumu_caliper".equals(o.getString("deviceCode"))) {
                        BlueDeviceModel model = new BlueDeviceModel();
                        model.setType(o.getString("name"));
                        model.setMac(o.getString("mac"));
                        model.setDeviceCode(o.getString("deviceCode"));
                        list.add(model);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            sendHandler(0, "-1", mContext.getString(R.string.param_lost),
                    function, 20020);
        }
        return list;

    }
}
