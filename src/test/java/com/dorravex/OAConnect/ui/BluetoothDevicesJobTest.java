/*
 * Runs the Bluetooth device screens end to end against the local server. overview() logs in and
 * opens the 蓝牙设备 entry of the app centre. Each test enables the default adapter and grants the
 * permissions before it starts. Devices are put in range through BlueManager.addNearbyDevice or
 * host.device, and readings are pushed with sendReading or host.reading. The web page's commands
 * go in as JSON through jsManager or host.js, and the replies are read back as javascript: URLs.
 * The back fat test keeps the overview activity so that it can read its device count after the
 * later screens have opened over it.
 */
package com.dorravex.OAConnect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.widget.TextView;

import com.dorravex.OAConnect.ui.bluetooth.BaseBoothConnectActivity;
import com.dorravex.OAConnect.ui.bluetooth.BluetoothDevicesActivity;
import com.org.smartbluekit.BlueDevice;
import com.org.smartbluekit.BlueManager;
import com.solvotro.yangyiniu.R;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.LocalServer;
import stubs.server.PasswordAccounts;

/** A back fat meter in range is found, connected and counted, and its reading reaches the web page it opens. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
public class BluetoothDevicesJobTest {

    /**
     * Only the type and MAC are set, which is enough for the list to show 设备名称 followed by the
     * type.
     */
    static BlueDevice device(String type, String mac) {
        BlueDevice device = new BlueDevice();
        device.setDeviceType(type);
        device.setDeviceMAC(mac);
        return device;
    }

    /** From the start, logged in: 首页, 应用中心, the icon of 蓝牙设备. */
    static AppHost overview() throws Exception {
        AppHost host = PasswordAccounts.logIn();
        host.click("首页");
        host.click("tv_app_center");
        host.settle(1500);
        ((android.view.View) host.find("蓝牙设备").getParent()).findViewById(R.id.ico_app).performClick();
        host.settle(300);
        return host;
    }

    @Test
    public void backFatMeterReadingReachesTheWebPage() throws Exception {
        LocalServer server = PasswordAccounts.start();
        // The permissions are granted before any screen opens, so that no permission request comes
        // up during the flow.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter.getDefaultAdapter().enable();
        BlueManager manager = BlueManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        // Two devices are in range, and only BFM-A1 must be listed on the back fat page.
        manager.addNearbyDevice(device("BFM-A1", "00:11:22:33:44:55"));
        manager.addNearbyDevice(device("LET-B2", "00:11:22:33:44:66"));
        AppHost host = overview();
        assertTrue(host.current() instanceof BluetoothDevicesActivity);
        // Kept so that its tv_backfat_devices count can still be read after the later screens have
        // opened over it.
        Activity overview = host.current();
        host.click("tv_blackfat_connect");
        // The long settle gives the page time to find the devices in range before its list is
        // read.
        host.settle(5500);
        // the back fat page lists only the meter
        assertTrue(host.texts().toString(), host.texts().contains("设备名称：BFM-A1"));
        assertFalse(host.texts().contains("设备名称：LET-B2"));

        host.click("tv_connect_device");
        host.settle(300);
        assertTrue(host.texts().toString(), host.texts().contains("设备已连接，点击去使用"));
        host.click("bar_btn");
        host.settle(3000);
        // After bar_btn, the overview's count shows the one meter that was connected, as 1台设备已连接.
        assertEquals("1台设备已连接", ((TextView) overview.findViewById(R.id.tv_backfat_devices)).getText().toString());

        host.click("设备已连接，点击去使用");
        host.settle(500);
        WebViewActivity web = (WebViewActivity) host.current();
        // The listener is registered with onDevice before the reading is sent, so the value 12.5
        // arrives as javascript:onDevice with r 1 and deviceCode snp_backfat.
        web.jsManager.invoke("{\"cmd\":\"wlwV2DeviceDataListener\",\"m\":\"onDevice\"}");
        manager.sendReading("00:11:22:33:44:55", "12.5");
        host.settle(300);
        // Only the last URL loaded into the web view is checked, so it has to be the script for
        // this reading.
        String script = shadowOf(web.webView).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:onDevice({\"r\":1"));
        assertTrue(script, script.contains("\"data\":\"12.5\"") && script.contains("\"deviceCode\":\"snp_backfat\""));
        server.stop();
    }

    /**
     * On the overview's web page of devices, the page connects the caliper it knows, gets the two readings the
     * caliper sends, and scans: the caliper in range is listed once, connected; then the page disconnects it. The
     * overview's caliper entry opens the devices page for calipers.
     */
    @Test
    public void caliperFromTheWebPage() throws Exception {
        LocalServer server = PasswordAccounts.start();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter.getDefaultAdapter().enable();
        AppHost host = overview();
        host.device("XM-CALIPER", "00:11:22:33:44:77");
        host.click("tv_buy_devices");
        host.settle(500);
        // The exact list asserted below holds only this test's calls, so whatever had been
        // collected before is read here and dropped.
        host.pageScripts(); // those sent to the pages of earlier tests in this process
        host.js("{\"cmd\":\"wlwV2ConnectDevices\",\"m\":\"onConnect\",\"data\":{\"devices\":[{\"deviceCode\":\"xumu_caliper\","
                + "\"name\":\"XM-CALIPER\",\"mac\":\"00:11:22:33:44:77\"}]}}");
        // The asserted list has no onConnect call: the page gets an onData for each reading, then
        // onScan and onDisconnect.
        host.js("{\"cmd\":\"wlwV2DeviceDataListener\",\"m\":\"onData\"}");
        host.settle(300);
        host.reading("00:11:22:33:44:77", "12.50");
        host.settle(300);
        host.reading("00:11:22:33:44:77", "13.05");
        host.settle(300);
        // The scan reports the caliper once, still connected, with empty data.
        host.js("{\"cmd\":\"wlwV2ScanBluetoothDevices\",\"m\":\"onScan\"}");
        host.settle(3000);
        host.js("{\"cmd\":\"wlwV2DisconnectDevices\",\"m\":\"onDisconnect\"}");
        assertEquals("[javascript:onData({\"r\":1,\"error\":\"\",\"errorCode\":\"\",\"devices\":{\"connectState\":true,\"data\":\"12.50\","
                + "\"deviceCode\":\"xumu_caliper\",\"mac\":\"00:11:22:33:44:77\",\"type\":\"XM-CALIPER\"}}), "
                + "javascript:onData({\"r\":1,\"error\":\"\",\"errorCode\":\"\",\"devices\":{\"connectState\":true,\"data\":\"13.05\","
                + "\"deviceCode\":\"xumu_caliper\",\"mac\":\"00:11:22:33:44:77\",\"type\":\"XM-CALIPER\"}}), "
                + "javascript:onScan({\"r\":1,\"error\":\"\",\"errorCode\":\"\",\"devices\":[{\"connectState\":true,\"data\":\"\","
                + "\"deviceCode\":\"xumu_caliper\",\"mac\":\"00:11:22:33:44:77\",\"type\":\"XM-CALIPER\"}]}), "
                + "javascript:onDisconnect({\"r\":1,\"error\":\"\",\"errorCode\":\"\"})]", host.pageScripts().toString());
        // Back returns to the overview, and its caliper entry opens the connect page with the page
        // source BLUETOOTH_CALIPER_CONNECT.
        host.back();
        host.click("tv_caliper_connect");
        assertEquals("BLUETOOTH_CALIPER_CONNECT", ((BaseBoothConnectActivity) host.current()).getPageFrom());
        server.stop();
    }
}
