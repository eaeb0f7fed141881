/*
 * Scans for and connects back-fat (BFM) and ear-tag (LET) Bluetooth devices through the
 * BlueManager singleton, keeping the inherited deviceList in step with scan results and connection
 * callbacks. Each refresh starts a scan and merges in devices that are already connected. Connect
 * callbacks update the matching entry and recount the connected devices into
 * GlobalApplication.paramsMap, where other screens read them. Device readings are wrapped in a
 * BlueDeviceModel tagged snp_backfat or snp_eartag and posted on the EventBus. While devices are
 * connected and the screen is paused, the base class's ten-minute timer runs, and matching usage
 * events restart it.
 */
package com.dorravex.OAConnect.ui.bluetooth;

import android.content.Intent;
import android.widget.TextView;

import com.dorravex.OAConnect.model.eventbus.domain.BlueToothDeviceConnectStateEvent;
import com.dorravex.OAConnect.model.eventbus.domain.BlueToothUsageEvent;
import com.dorravex.OAConnect.model.webview.BlueDeviceModel;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.webbrowse.wlw.BlueToothDeviceEvent;
import com.solvotro.base.util.LogUtils;
import com.org.smartbluekit.BlueDevice;
import com.org.smartbluekit.BlueManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BackFatAndEarTagDevicesActivity extends BaseBoothConnectActivity implements BlueManager.BlueManagerCallback {

    /**
     * Created by initBlueManager on the first refresh and null until then, which is why
     * refreshDevices and onDestroy check it.
     */
    private BlueManager blueManager = null;

    /**
     * Registers this activity as the manager's observer before scanning, so discovery and
     * connection callbacks reach it. The scan mask combines BFM and LET, so one scan covers both
     * device kinds.
     */
    @Override
    protected void initBlueManager() {
        LogUtils.error(initTag() + "--- 初始化 BlueManager ");
        blueManager = BlueManager.getInstance(mContext);
        blueManager.registerObserver(this);
        blueManager.scanForDevice(BlueManager.BFM | BlueManager.LET);
        //在扫描过程中，添加已连接的蓝牙设备
        loadConnectedDevices();
    }

    /**
     * Merges the manager's connected devices into deviceList, matching entries through
     * BlueDeviceModel.equals: a match only has its state set to connected, and a new device is
     * appended. The adapter gets a page-filtered copy, so the back-fat page never lists LET
     * devices. The content view is shown only when that copy is non-empty; otherwise the loading
     * view stays.
     */
    private void loadConnectedDevices() {
        List<BlueDevice> connectedDeviceList = blueManager.getConnectedDeviceList();
        for (BlueDevice connectedDevice : connectedDeviceList) {
            BlueDeviceModel newModel = createDeviceModel(connectedDevice, true);
            if (deviceList.contains(newModel)) {
                int index = deviceList.indexOf(newModel);
                BlueDeviceModel blueDeviceModel = deviceList.get(index);
                blueDeviceModel.setConnectState(newModel.isConnectState());
            } else {
                deviceList.add(newModel);
            }
        }
        List<BlueDeviceModel> deviceModels = filterDevicesByPage(deviceList);
        deviceAdapter.setListData(deviceModels);
        if (deviceModels.size()>0){
            showContentView();
        }
    }

    private BlueDeviceModel createDeviceModel(BlueDevice blueDevice, boolean isConnected) {
        BlueDeviceModel newModel = new BlueDeviceModel();
        newModel.setMac(blueDevice.getDeviceMAC());
        newModel.setType(blueDevice.getDeviceType());
        newModel.setConnectState(isConnected);
        return newModel;
    }

    /**
     * Clearing deviceList first means every refresh rebuilds the list from the new scan plus the
     * connected devices. scheduleRefresh then posts its check after timeoutMillis, for example
     * 2500 ms after a tap on the search button on the ear-tag page.
     */
    @Override
    protected void refreshDevices() {
        showLoadingView();
        deviceList.clear();
        if (blueManager == null) {
            initBlueManager();
        } else {
            blueManager.scanForDevice(BlueManager.BFM | BlueManager.LET);
            //在扫描过程中，添加已连接的蓝牙设备
            loadConnectedDevices();
        }
        scheduleRefresh();
    }

    /**
     * Starts the ten-minute timer only when the cached counts show at least one back-fat or
     * ear-tag device connected; with both at 0, or unparsable, no new timer is stored.
     */
    @Override
    protected void armTimeout() {
        if (getConnectCount("BLUETOOTH_BACKFAT_COUNT") > 0 || getConnectCount("BLUETOOTH_EATTAG_COUNT") > 0) {
            timeoutDisposable = startTimeout("背膘仪或耳标仪");
        }
    }

    /**
     * The same activity can be reused for another page tag. A changed tag discards the list, so
     * devices found for the previous page are not shown under the new filter.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String newPageTag = intent.getStringExtra("from");
        if (!pageFrom.equals(newPageTag)) {
            showLoadingView();
            deviceList.clear();
            pageFrom = newPageTag;
        }
        LogUtils.info(initTag() + "--onNewIntent--newPageTag:" + newPageTag);
    }

    @Override
    public void onManagerBLEAvailable(boolean available) {
        LogUtils.error(initTag() + "--onManagerBLEAvailable--" + available);
    }

    /**
     * Scan results are merged with state false, so an entry already in deviceList has its connect
     * state set to false here. After the list refresh is posted, the counts are recalculated, and
     * event type 2 tells listening screens to re-read them.
     */
    @Override
    public void onManagerDevicesFound(List<BlueDevice> list) {
        if (null == list) {
            list = new ArrayList<>();
        }
        LogUtils.info(initTag() + "--onManagerDevicesFound--list:" + list.size());
        for (BlueDevice blueDevice : list) {
            BlueDeviceModel newModel = createDeviceModel(blueDevice, false);
            if (deviceList.contains(newModel)) {
                int index = deviceList.indexOf(newModel);
                BlueDeviceModel blueDeviceModel = deviceList.get(index);
                blueDeviceModel.setConnectState(newModel.isConnectState());
            } else {
                deviceList.add(newModel);
            }
        }
        runOnUiThread(new RefreshDeviceListRunnable(this));
        updateConnectedDeviceCache();
        EventBus.getDefault().post(new BlueToothDeviceConnectStateEvent(2));
    }


    /**
     * The base call first records textView under the device's MAC. On deselect, the first
     * connected device with both the same type and the same MAC is disconnected, and nothing
     * happens if none matches. On select, a fresh BlueDevice carrying only the MAC and type is
     * handed to connectDevice.
     */
    @Override
    public void onConnectToggled(boolean isSelected, BlueDeviceModel blueDeviceModel, TextView textView) {
        super.onConnectToggled(isSelected, blueDeviceModel, textView);
        if (!isSelected) {
            List<BlueDevice> blueDevices = blueManager.getConnectedDeviceList();
            for (BlueDevice blueDevice : blueDevices) {
                if (blueDevice.getDeviceType().equals(blueDeviceModel.getType()) && blueDevice.getDeviceMAC().equals(blueDeviceModel.getMac())) {
                    LogUtils.info(initTag() + "---updateDeviceConnect--断开--");
                    blueManager.disconnectDevice(blueDevice);
                    break;
                }
            }
        } else {
            BlueDevice temp = new BlueDevice();
            temp.setDeviceMAC(blueDeviceModel.getMac());
            temp.setDeviceType(blueDeviceModel.getType());
            blueManager.connectDevice(temp);
        }
    }

    /**
     * Order matters: the entry is marked connected before updateConnectedDeviceCache counts, so
     * the cached count includes this device.
     */
    @Override
    public void onManagerDeviceConnected(BlueDevice blueDevice) {
        LogUtils.info(initTag() + "--onManagerDeviceConnected--blueDevice:" + blueDevice.getDeviceMAC());
        BlueDeviceModel newModel = createDeviceModel(blueDevice, true);
        updateDeviceModel(newModel);
        updateConnectedDeviceCache();
        refreshDeviceState(blueDevice.getDeviceMAC());
    }




    /**
     * Same merge rule as for scan results, applied to one model. The list update goes through
     * runOnUiThread, so the adapter is touched on the UI thread whichever thread the callback
     * arrived on.
     */
    private void updateDeviceModel(BlueDeviceModel newModel) {
        if (deviceList.contains(newModel)) {
            int index = deviceList.indexOf(newModel);
            BlueDeviceModel blueDeviceModel = deviceList.get(index);
            blueDeviceModel.setConnectState(newModel.isConnectState());
        } else {
            deviceList.add(newModel);
        }
        runOnUiThread(new UpdateListDataRunnable(this));
    }


    /**
     * Counts connected entries by type substring and stores the counts as strings in
     * GlobalApplication.paramsMap. BFM is tested first, so a type containing both substrings
     * counts as back-fat. Example: two connected BFM entries and one disconnected LET entry store
     * "2" and "0" and return 2; exitToBackground uses that sum.
     */
    private int updateConnectedDeviceCache() {
        int backFatConnected = 0, earTagConnected = 0;
        for (BlueDeviceModel device : deviceList) {
            if (device.getType().contains("BFM")) {
                if (!device.isConnectState()) {
                    continue;
                } else {
                    backFatConnected++;
                }
            } else if (device.getType().contains("LET")) {
                if (device.isConnectState()) {
                    earTagConnected++;
                }
            }
        }
        LogUtils.info(initTag() + "---updateConnectedDeviceCache--backFatCount:" + backFatConnected + ";earTagCount:" + earTagConnected);
        GlobalApplication.paramsMap.put("BLUETOOTH_BACKFAT_COUNT", backFatConnected + "");
        GlobalApplication.paramsMap.put("BLUETOOTH_EATTAG_COUNT", earTagConnected + "");
        return backFatConnected + earTagConnected;
    }


    /**
     * This path changes neither the entry's state in deviceList nor the cached counts; it only
     * posts the view-state refresh for the MAC and ShowDevicesRunnable.
     */
    @Override
    public void onManagerDeviceDisconnected(BlueDevice blueDevice) {
        LogUtils.info(initTag() + "--onManagerDeviceDisconnected--blueDevice:" + blueDevice.getDeviceMAC());
        refreshDeviceState(blueDevice.getDeviceMAC());
        runOnUiThread(new ShowDevicesRunnable(this));
    }

    @Override
    public void onManagerDeviceConnectFailed(BlueDevice blueDevice) {
        LogUtils.info(initTag() + "--onManagerDeviceConnectFailed--blueDevice:" + blueDevice.getDeviceMAC());
        refreshDeviceState(blueDevice.getDeviceMAC());
    }


    @Override
    public void onScanStateWithDevice(BlueDevice blueDevice, String s) {
        LogUtils.info(initTag() + "--onScanStateWithDevice--blueDevice:" + blueDevice.getDeviceMAC());
    }


    /**
     * The reading string is passed on unchanged; the device code lets EventBus subscribers tell
     * back-fat data apart from ear-tag data.
     */
    @Override
    public void onBackFatWithDevice(BlueDevice blueDevice, String s) {
        LogUtils.info(initTag() + "--onBackFatWithDevice--s:" + s);
        BlueDeviceModel backFat = new BlueDeviceModel();
        backFat.setType(blueDevice.getDeviceType());
        backFat.setMac(blueDevice.getDeviceMAC());
        backFat.setData(s);
        backFat.setDeviceCode("snp_backfat");
        EventBus.getDefault().post(new BlueToothDeviceEvent(backFat));
    }


    /**
     * Hyphens are stripped from ear-tag readings, for example "12-34-56" becomes "123456".
     */
    @Override
    public void onEarTagWithDevice(BlueDevice blueDevice, String s) {
        LogUtils.info(initTag() + "--onEarTagWithDevice--s:" + s);
        BlueDeviceModel earTag = new BlueDeviceModel();
        earTag.setType(blueDevice.getDeviceType());
        earTag.setMac(blueDevice.getDeviceMAC());
        earTag.setData(s.replaceAll("-", ""));
        earTag.setDeviceCode("snp_eartag");
        EventBus.getDefault().post(new BlueToothDeviceEvent(earTag));
    }


    /**
     * A usage event from either device kind disposes the running timer and arms a new one, so the
     * ten minutes count from the last use rather than from the pause.
     */
    public void onEventMainThread(BlueToothUsageEvent event) {
        if ("snp_backfat".equals(event.getDeviceCode())|| "snp_eartag".equals(event.getDeviceCode())) {
            disposeTimer(timeoutDisposable);
            armTimeout();
        }
    }


    /**
     * super.onResume runs the refresh first. The timer armed in onPause is then cancelled, since
     * the screen is in front again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        disposeTimer(timeoutDisposable);
    }


    /**
     * Counts are reset to "0" before super.onDestroy posts event type 2, so listening screens read
     * zero once every device here has been disconnected. The reset happens only if the manager was
     * ever created.
     */
    @Override
    protected void onDestroy() {
        disposeTimer(timeoutDisposable);
        if (blueManager != null) {
            blueManager.disconnectAllDevice();
            blueManager.deregisterObserver(this);
            blueManager.cancelScan();
            GlobalApplication.paramsMap.put("BLUETOOTH_BACKFAT_COUNT","0");
            GlobalApplication.paramsMap.put("BLUETOOTH_EATTAG_COUNT","0");
        }
        super.onDestroy();
        LogUtils.info(initTag()+"---onDestroy--");
    }

    /**
     * With at least one connected device, the task moves to the background so the connections stay
     * open. With none, the activity finishes and onDestroy releases the manager.
     */
    @Override
    protected void exitToBackground() {
        int connectCount = updateConnectedDeviceCache();
        if (connectCount > 0) {
            super.exitToBackground();
        } else {
            finish();
        }
    }
}
