/*
 * Bridges the web page's Bluetooth ear-tag requests to the shared BlueManager and answers through
 * the inherited sendHandler, tagging each reply with the function name and a numeric code.
 * doBlueKit dispatches the page calls. Scan, connect and disconnect only start the work, and their
 * answers come later through the BlueManager callbacks that init registers this object for. Two
 * local lists mirror the manager: the connected list is refreshed from the manager before each
 * lookup, and the unconnected list is replaced by each scan result and updated on connect and
 * disconnect events. The unNormalDisconnect flag and manualDisconnectMac together decide whether a
 * disconnect is reported as requested by the page or as unexpected.
 */
package com.dorravex.OAConnect.webbrowse.manager.jssdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.dorravex.OAConnect.model.webview.BlueDeviceModel;
import com.dorravex.OAConnect.ui.wlw.B_UltrasoundGuideActivity;
import com.dorravex.OAConnect.webbrowse.JSFunctionEnum;
import com.dorravex.OAConnect.webbrowse.manager.BaseWebViewManager;
import com.dorravex.OAConnect.webbrowse.webinterface.JsInterface;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.AppContext;
import com.solvotro.yangyiniu.R;
import com.org.smartbluekit.BlueDevice;
import com.org.smartbluekit.BlueManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 蓝牙耳标
 *
 */

public class WebViewBlueSDKJSManager extends BaseWebViewManager implements BlueManager.BlueManagerCallback{

    /**
     * Returned to the base class through getJSHandler, and also used here to delay scan replies
     * through callBackRun.
     */
    private Handler jsHandler;

    private BlueManager mBlueManager = null;

    private List<BlueDevice> connectedDeviceList;//连接蓝牙设备集合
    /**
     * getDeviceById searches this list after the connected one. A device that is not already
     * connected can only be connected if a scan or a disconnect has put it here.
     */
    private List<BlueDevice> disConnectedDeviceList;//未连接蓝牙设备集合，需要判断手动搜索设备过程中是否有蓝牙设备变动
    /**
     * Set only when the page calls wlwSnpSmartUnNormalDisconnectListener; the next disconnect not
     * requested by the page consumes it and clears it, so one registration reports one disconnect.
     */
    private boolean unNormalDisconnect;//蓝牙非正常断线
    /**
     * Holds a MAC from the disconnect request until its callback. A disconnect of that device
     * clears it, so only the next disconnect of the device counts as requested.
     */
    private String manualDisconnectMac = null;//页面主动断开的设备MAC

    private boolean isConnected = false;
    private BlueDevice cunnectDevice = null;//目前连接的设备

    public WebViewBlueSDKJSManager(Handler jsHandler) {
        this.jsHandler = jsHandler;
        // Runs in the constructor, so the observer is registered before any page call reaches
        // doBlueKit.
        init();
    }

    @Override
    public Handler getJSHandler() {
        return jsHandler;
    }

    private void init() {
        disConnectedDeviceList = new ArrayList<>();
        connectedDeviceList = new ArrayList<>();
        // registerObserver(this) routes every BlueManager callback below to this object.
        mBlueManager = BlueManager.getInstance(AppContext.getConfig().getContext());
        mBlueManager.registerObserver(this);
    }

    /**
     * Compares function with JSFunctionEnum names, and a name that matches none does nothing.
     * Get-connected and cancel-scan reply at once, while scan, connect and disconnect are answered
     * from callbacks.
     */
    public void doBlueKit(final String function, JSONObject data, Context context, JsInterface callStartActivityForResult){
        if (JSFunctionEnum.wlwSnpGetConnectedBluetoothDevices.toString().equals(function)){//获取已连接设备
            // Rebuilt from the manager on every call, so the reply shows the current connections
            // rather than an earlier snapshot.
            connectedDeviceList.clear();
            List<BlueDevice> rowList = mBlueManager.getConnectedDeviceList();
            LogUtils.info(initTag() + "----获取已连接设备--rowList:"+rowList.size());
            connectedDeviceList.addAll(rowList);
            Bundle b = dealWithDevices(connectedDeviceList);
            // Sends the devices under the "devices" key of the bundle, with code 20009.
            sendHandler(1,"", "", JSFunctionEnum.wlwSnpGetConnectedBluetoothDevices.toString(),
                    20009, b);
        } else if (JSFunctionEnum.wlwSnpScanBluetoothDevices.toString().equals(function)) {//扫描连接设备
            // The two flags are OR-ed into one mask so that a single scan covers both kinds. The
            // results arrive in onManagerDevicesFound.
            mBlueManager.scanForDevice(BlueManager.BFM | BlueManager.LET);
        } else if (JSFunctionEnum.wlwSnpCancelScan.toString().equals(function)) {//取消扫描设备
            mBlueManager.cancelScan();
            sendHandler(1,"", "", JSFunctionEnum.wlwSnpCancelScan.toString(), 20011);
        } else if (JSFunctionEnum.wlwSnpConnectDevice.toString().equals(function)) {//连接设备
            connectDevice(function, data);
        } else if (JSFunctionEnum.wlwSnpDisconnectDevice.toString().equals(function)) {//断开设备
            disConnectDevice(function, data);
        } else if (JSFunctionEnum.wlwSnpSmartBlueDataListener.toString().equals(function)) {//关注耳标数据,该接口是通知
        } else if (JSFunctionEnum.wlwSnpSmartVusKit.toString().equals(function)) {//B超功能，
            //判断B超来源
            String uploadSource = "";
            // Only whether the key exists matters: if getString succeeds the source becomes
            // "mall", and if the key is missing getString throws and uploadSource stays empty.
            try {
                data.getString("uploadSource");
                uploadSource = "mall";
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An empty source becomes "mobile", so the extra always carries either "mall" or
            // "mobile".
            final String _uploadSource = !TextUtils.isEmpty(uploadSource)?uploadSource:"mobile";
            Intent intent = new Intent(context, B_UltrasoundGuideActivity.class);
            intent.putExtra("from", 1);
            intent.putExtra("uploadSource", _uploadSource);
            // With no JsInterface, no activity starts and the page gets no reply.
            if(callStartActivityForResult != null){
                callStartActivityForResult.callStartActivityForResult(intent);
            }
        } else if (JSFunctionEnum.wlwSnpSmartUnNormalDisconnectListener.toString().equals(function)) {//蓝牙非正常断线回调接口，非主动断开连接而断线回调
            // Only arms the flag and sends no reply. onManagerDeviceDisconnected reports the next
            // unexpected disconnect with code 20019.
            unNormalDisconnect = true;
        }
    }

    /**
     * 连接蓝牙设备
     * @param data
     */
    private void connectDevice(String function, JSONObject data) {
        // A missing or empty type or MAC, or a device not found in either list, gets a status-0
        // reply with code 20013. Success is reported later by onManagerDeviceConnected.
        try {
            String type = "";
            String mac = "";
            if (data.has("type")) {
                type = data.getString("type");
            }
            if (data.has("mac")) {
                mac = data.getString("mac");
            }
            if(TextUtils.isEmpty(type) || TextUtils.isEmpty(mac)){
                sendHandler(0, "-1", "参数缺失", function, 20013);
                return;
            }
            BlueDevice device = getDeviceById(type, mac);
            if (device != null) {
                mBlueManager.connectDevice(device);
                // The device is removed before the outcome is known. If the connection fails, it
                // stays out of the unconnected list until the next scan or disconnect adds it
                // back.
                disConnectedDeviceList.remove(device);
            } else {
                sendHandler(0, "-1", "搜索不到该设备", function, 20013);
            }
        } catch (Exception e) {
            // Exceptions are only printed, so in that case the page receives no reply.
            e.printStackTrace();
        }

    }

    /**
     * 断开蓝牙连接
     * @param data
     */
    private void disConnectDevice(String function, JSONObject data) {
        try {
            String type = "";
            String mac = "";
            if (data.has("type")) {
                type = data.getString("type");
            }
            if (data.has("mac")) {
                mac = data.getString("mac");
            }
            if(TextUtils.isEmpty(type) || TextUtils.isEmpty(mac)){
                sendHandler(0, "-1", mContext.getString(R.string.param_lost), function, 20014);
                return;
            }
            // Only devices the manager reports as connected are searched here.
            BlueDevice disconnectD = getConnectedDeviceById(type, mac);
            if (disconnectD != null) {
                // Recorded before the disconnect is requested, so the callback can recognise it as
                // requested by the page.
                manualDisconnectMac = disconnectD.getDeviceMAC();
                mBlueManager.disconnectDevice(disconnectD);
            } else {
                // A device that is not connected gets the same status-1 code-20014 reply as a
                // completed disconnect.
                sendHandler(1, "", "", JSFunctionEnum.wlwSnpDisconnectDevice.toString(), 20014);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onManagerBLEAvailable(boolean bleAvailable) {

    }

    @Override
    public void onManagerDeviceConnected(BlueDevice blueDevice) {
        LogUtils.info( initTag() + "--onManagerDeviceConnected--连接成功--blueDevice:"+blueDevice.getDeviceType());

        isConnected = true;
        cunnectDevice = blueDevice;
        // Connected devices are kept out of the unconnected list, so later scan replies and
        // lookups do not offer them as connectable.
        disConnectedDeviceList.remove(blueDevice);
        // Connect success uses code 20013, the same code as the failure replies, and only the
        // status tells them apart.
        sendHandler(1, "", "", JSFunctionEnum.wlwSnpConnectDevice.toString(), 20013);
    }

    @Override
    public void onManagerDeviceConnectFailed(BlueDevice blueDevice) {
        LogUtils.info( initTag() + "--onManagerDeviceConnectFailed--blueDevice:"+blueDevice.getDeviceType());
        sendHandler(0, "-1", "设备连接失败", JSFunctionEnum.wlwSnpConnectDevice.toString(), 20013);
    }

    @Override
    public void onManagerDeviceDisconnected(BlueDevice blueDevice) {
        isConnected = false;
        LogUtils.info( initTag() + "--onManagerDeviceDisconnected--设备断开:"+blueDevice.getDeviceType()+";unNormalDisconnect:"+unNormalDisconnect);
        // Appended so the device can be reconnected without a fresh scan.
        disConnectedDeviceList.add(blueDevice);
        // When the listener is armed and the page did not request this disconnect, it goes to the
        // 20019 listener with type and MAC instead of the normal 20014 reply.
        boolean manualDisconnect = manualDisconnectMac != null && manualDisconnectMac.equals(blueDevice.getDeviceMAC());
        // Example: the page disconnects device A, so the callback for A is manual, clears the MAC
        // and replies 20014, and an armed flag stays armed. A later drop of device B is not
        // manual, so with the flag armed it goes to 20019.
        if (manualDisconnect) {
            manualDisconnectMac = null;
        }
        if(unNormalDisconnect && !manualDisconnect){
            Bundle b = new Bundle();
            b.putString("deviceType", blueDevice.getDeviceType());
            b.putString("deviceMAC", blueDevice.getDeviceMAC());
            sendHandler(1, "", "", JSFunctionEnum.wlwSnpSmartUnNormalDisconnectListener.toString(), 20019, b);
            unNormalDisconnect = false;
        } else {
            // A disconnect that is unexpected while the flag is not armed also arrives at the page
            // as a code-20014 disconnect reply.
            sendHandler(1, "", "", JSFunctionEnum.wlwSnpDisconnectDevice.toString(), 20014);
        }
    }

    @Override
    public void onManagerDevicesFound(List<BlueDevice> blueList) {

        if(blueList != null){
            LogUtils.info( initTag() + "--onManagerDevicesFound--未连接设备数:"+blueList.size());
            disConnectedDeviceList.clear();
            disConnectedDeviceList.addAll(blueList);
            // Debounces: each new result cancels the pending reply and schedules a fresh one, so
            // results arriving less than 1500 ms apart produce one reply carrying the latest list.
            jsHandler.removeCallbacks(callBackRun);
            jsHandler.postDelayed(callBackRun, 1500);
        } else {
            LogUtils.info( initTag() + "--onManagerDevicesFound--未扫描到设备");
            // A null result is answered at once with an empty "devices" list and code 20010.
            sendHandler(1, "", "", JSFunctionEnum.wlwSnpScanBluetoothDevices.toString(), 20010, dealWithDevices(new ArrayList<BlueDevice>()));
        }
    }

    /**
     * Runs on jsHandler after the debounce delay. It drops any device the manager reports as
     * connected at that moment, then sends the remaining list with code 20010.
     */
    Runnable callBackRun = new Runnable() {
        @Override
        public void run() {
            for (BlueDevice connectedD : mBlueManager.getConnectedDeviceList()) {
                disConnectedDeviceList.remove(connectedD);
            }
            sendHandler(1, "", "", JSFunctionEnum.wlwSnpScanBluetoothDevices.toString(), 20010, dealWithDevices(disConnectedDeviceList));
        }
    };


    @Override
    public void onScanStateWithDevice(BlueDevice blueDevice, String scanState) {
        LogUtils.info( initTag() + "--onScanStateWithDevice--blueDevice:"+blueDevice.getDeviceType());
    }

    @Override
    public void onEarTagWithDevice(BlueDevice blueDevice, String eartag) {
        LogUtils.info( initTag() + "--onEarTagWithDevice--eartag:"+eartag);
        // Ear-tag readings are sent with isBackFat false, so the reply has earTag set and backFat
        // empty.
        getBlueData(false, eartag, blueDevice);
    }

    @Override
    public void onBackFatWithDevice(BlueDevice blueDevice, String backFat) {
        LogUtils.info( initTag() + "--onBackFatWithDevice--backfat:"+backFat);
        getBlueData(true, backFat, blueDevice);
    }

    /**
     * Only one of earTag and backFat carries the reading, and the other is an empty string. Both
     * kinds share function wlwSnpSmartBlueDataListener and code 20015.
     */
    private void getBlueData(boolean isBackFat, String result, BlueDevice blueDevice){
        Bundle b = new Bundle();
        b.putString("deviceType", blueDevice.getDeviceType());
        b.putString("deviceMAC", blueDevice.getDeviceMAC());
        b.putString("earTag", !isBackFat? result:"");
        b.putString("backFat", isBackFat? result:"");
        sendHandler(1, "", "", JSFunctionEnum.wlwSnpSmartBlueDataListener.toString(), 20015, b);
    }


    /**
     * A null list is treated as empty. Each device becomes a BlueDeviceModel holding only its MAC
     * and type, and the whole set goes under "devices".
     */
    private Bundle dealWithDevices(List<BlueDevice> deviceList){
        Bundle b = new Bundle();
        deviceList = deviceList==null?new ArrayList<BlueDevice>():deviceList;
        ArrayList<BlueDeviceModel> bList = new ArrayList<>();
        BlueDeviceModel item = null;
        for (BlueDevice device :deviceList) {
            item = new BlueDeviceModel();
            item.setMac(device.getDeviceMAC());
            item.setType(device.getDeviceType());
            bList.add(item);
        }
        b.putParcelableArrayList("devices", bList);
        return b;
    }

    public void deregisterBlueObserver() {
    }

    /**
     * 按类型和MAC获取设备model（已连接与未连接设备中查找）
     * @param type
     * @param mac
     * @return
     */
    private BlueDevice getDeviceById(String type, String mac){
        // Connected devices come first in the search, so a device present in both lists returns
        // its connected entry. A match needs both type and MAC to be equal.
        List<BlueDevice> rowList = new ArrayList<>();

        // Side effect: this also refreshes the shared connected list from the manager.
        connectedDeviceList.clear();
        connectedDeviceList.addAll(mBlueManager.getConnectedDeviceList());
        LogUtils.info( initTag() + "----getDeviceById--disConnectedDeviceList:"+disConnectedDeviceList.size()
        +";connectedDeviceList:"+ connectedDeviceList.size());
        rowList.addAll(connectedDeviceList);
        rowList.addAll(disConnectedDeviceList);
        for (BlueDevice blueD :rowList) {
            if(blueD.getDeviceType().equals(type) && blueD.getDeviceMAC().equals(mac)){
                return blueD;
            }
        }
        return null;
    }

    /**
     * 获取已连接设备model，用于断开连接
     * @param type
     * @param mac
     * @return
     */
    private BlueDevice getConnectedDeviceById(String type, String mac){
        // Refreshed from the manager, so a device that has just dropped is not found and gets the
        // not-connected success reply.
        connectedDeviceList.clear();
        connectedDeviceList.addAll(mBlueManager.getConnectedDeviceList());
        for (BlueDevice blueD :connectedDeviceList) {
            if(blueD.getDeviceType().equals(type) && blueD.getDeviceMAC().equals(mac)){
                return blueD;
            }
        }
        return null;
    }
}
