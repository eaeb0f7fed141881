package com.dorravex.OAConnect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.TextView;

import com.dorravex.OAConnect.ui.bluetooth.BluetoothDevicesActivity;
import com.org.smartbluekit.BlueDevice;
import com.org.smartbluekit.BlueManager;
import com.solvotro.yangyiniu.R;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J68: a back fat meter in range is found, connected and counted, and its reading reaches the web page it opens. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothDevicesJobTest {

    AppHost host = new AppHost();

    static BlueDevice device(String type, String mac) {
        BlueDevice device = new BlueDevice();
        device.setDeviceType(type);
        device.setDeviceMAC(mac);
        return device;
    }

    @Test
    public void backFatMeterReadingReachesTheWebPage() throws Exception {
        shadowOf(host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter.getDefaultAdapter().enable();
        BlueManager manager = BlueManager.getInstance(host.app());
        manager.addNearbyDevice(device("BFM-A1", "00:11:22:33:44:55"));
        manager.addNearbyDevice(device("LET-B2", "00:11:22:33:44:66"));
        host.start(new Intent(host.app(), BluetoothDevicesActivity.class));
        host.settle(300);
        Activity overview = host.current();
        host.click("tv_blackfat_connect");
        host.settle(5500);
        // the back fat page lists only the meter
        assertTrue(host.texts().toString(), host.texts().contains("设备名称：BFM-A1"));
        assertFalse(host.texts().contains("设备名称：LET-B2"));

        host.click("tv_connect_device");
        host.settle(300);
        assertTrue(host.texts().toString(), host.texts().contains("设备已连接，点击去使用"));
        host.click("bar_btn");
        host.settle(3000);
        assertEquals("1台设备已连接", ((TextView) overview.findViewById(R.id.tv_backfat_devices)).getText().toString());

        host.click("设备已连接，点击去使用");
        host.settle(500);
        WebViewActivity web = (WebViewActivity) host.current();
        web.jsManager.invoke("{\"cmd\":\"wlwV2DeviceDataListener\",\"m\":\"onDevice\"}");
        manager.sendReading("00:11:22:33:44:55", "12.5");
        host.settle(300);
        String script = shadowOf(web.webView).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:onDevice({\"r\":1"));
        assertTrue(script, script.contains("\"data\":\"12.5\"") && script.contains("\"deviceCode\":\"snp_backfat\""));
    }
}
