/*
 * Drives a WebViewActivity's bridge by feeding JSON commands to its jsManager. Each test then
 * checks either the screen the command opens or the script the bridge loads to answer the page.
 * setUp grants storage, camera, audio and location permissions and opens the page, so every test
 * starts on that activity, and reply() reads the last loaded script back as JSON. Printing goes
 * through the print screen with a paired printer, and its pages are counted from the
 * "PrintPP_CPCL" log. Scanning feeds a generated QR image to the camera stub.
 */
package com.dorravex.OAConnect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.dorravex.OAConnect.qrcode.activity.CaptureActivity;
import com.dorravex.OAConnect.ui.xlw.DLWPrintActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.scanner.lib.qrcode.camera.CameraManager;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/** Jobs a web page starts through the bridge (measuring an area: MapLocationJobTest): printing a trace code, an image from the gallery, voice input, scanning a code. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeDeviceJobsTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own host and
     * web field.
     */
    AppHost host = new AppHost();
    WebViewActivity web;

    @Before
    public void setUp() throws Exception {
        shadowOf(host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The settle gives the start time to finish, so that current() afterwards is the web
        // activity.
        host.start(new Intent(host.app(), WebViewActivity.class).putExtra("url", "https://m.farmnet.example/page"));
        host.settle(300);
        web = (WebViewActivity) host.current();
    }

    /** The reply that the page's callback got last. */
    JsonObject reply(String callback) {
        // The bridge answers by loading "javascript:<callback>(<json>)", so the last loaded URL
        // holds the newest reply.
        String script = shadowOf(web.webView).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:" + callback + "("));
        // The offset 12 skips "javascript:" (11 characters) plus the opening parenthesis, and the
        // end index drops the closing one. For "onScan" the JSON starts at index 18.
        return JsonParser.parseString(script.substring(callback.length() + 12, script.length() - 1)).getAsJsonObject();
    }

    @Test
    public void aTraceCodeIsPrintedOnThePairedPrinter() throws Exception {
        host.pair("DLW-P1", "00:11:22:AA:BB:CC");
        // A count of 2 asks for two copies of the code.
        web.jsManager.invoke("{\"cmd\":\"dlwPrintTraceCode\",\"m\":\"onPrint\",\"data\":\"TC20261217001\",\"count\":2}");
        host.settle(500);
        assertEquals(DLWPrintActivity.class, host.current().getClass());
        // The print screen lists the paired device as its name followed by its address in
        // brackets.
        assertTrue(host.texts().toString(), host.texts().contains("DLW-P1 [00:11:22:AA:BB:CC]"));
        host.click("buttonConnect");
        host.settle(500);
        assertTrue(host.texts().toString(), host.texts().contains("打印机已经连接"));
        host.click("buttonSimple");
        host.settle(2000);
        assertTrue(host.texts().toString(), host.texts().contains("打印已完成"));
        // Each printed copy logs one "print to <address>" line holding the code, so two copies
        // give exactly two matching lines.
        long pages = ShadowLog.getLogsForTag("PrintPP_CPCL").stream().filter(l -> l.msg.startsWith("print to 00:11:22:AA:BB:CC")
                && l.msg.contains("TC20261217001")).count();
        assertEquals(2, pages);
    }

    /** Android lists no bonded device until the adapter that the screen switches on is on: here the printer is paired only then. */
    @Test
    public void thePairedPrinterIsListedOnceBluetoothIsSwitchedOn() throws Exception {
        // With the adapter off, the print screen opened below starts with no bonded device to
        // list.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        web.jsManager.invoke("{\"cmd\":\"dlwPrintTraceCode\",\"m\":\"onPrint\",\"data\":\"TC20261217003\",\"count\":1}");
        host.settle(500);
        host.pair("DLW-P1", "00:11:22:AA:BB:CC");
        // The device is paired before the "on" broadcast, so the screen finds it when the
        // broadcast makes it read the bonded devices.
        host.app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        host.settle(500);
        assertTrue(host.texts().toString(), host.texts().contains("DLW-P1 [00:11:22:AA:BB:CC]"));
    }

    @Test
    public void leavingThePrintScreenStopsTheRunAndDisconnects() throws Exception {
        host.pair("DLW-P1", "00:11:22:AA:BB:CC");
        // Three copies are asked for, and back is pressed 300 ms after printing starts.
        web.jsManager.invoke("{\"cmd\":\"dlwPrintTraceCode\",\"m\":\"onPrint\",\"data\":\"TC20261217002\",\"count\":3}");
        host.settle(500);
        host.click("buttonConnect");
        host.settle(500);
        host.click("buttonSimple");
        host.settle(300);
        host.back();
        // 3500 ms leaves time for further copies had the run gone on, so one logged copy and a
        // logged disconnect show that leaving stopped it.
        host.settle(3500);
        assertEquals(1, ShadowLog.getLogsForTag("PrintPP_CPCL").stream().filter(l -> l.msg.contains("TC20261217002")).count());
        assertTrue(ShadowLog.getLogsForTag("PrintPP_CPCL").stream().anyMatch(l -> l.msg.equals("disconnected from 00:11:22:AA:BB:CC")));
    }

    @Test
    public void aScannedCodeGoesBackToThePageWithItsParam() throws Exception {
        // Encodes the URL into a 200 by 200 module matrix that becomes the camera frame.
        BitMatrix code = new QRCodeWriter().encode("https://m.farmnet.example/lot?id=7", BarcodeFormat.QR_CODE, 200, 200);
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Copies the matrix pixel by pixel, using column i % 200 and row i / 200. For example, i =
        // 401 sets pixel (1, 2).
        for (int i = 0; i < 200 * 200; i++) {
            frame.setPixel(i % 200, i / 200, code.get(i % 200, i / 200) ? Color.BLACK : Color.WHITE);
        }
        CameraManager.setPicture(frame);
        // The "param" value is appended to whatever text the scan yields.
        web.jsManager.invoke("{\"cmd\":\"sweepQrcode\",\"m\":\"onScan\",\"param\":\"farm=3\"}");
        host.settle(0);
        assertEquals(CaptureActivity.class, host.current().getClass());
        // Waits for up to 50 rounds of 100 ms while the capture screen decodes the frame and
        // returns to the web page.
        for (int i = 0; i < 50 && host.current() != web; i++) {
            host.settle(100);
        }
        // Clears the static picture, so the camera stub holds no frame after this test.
        CameraManager.setPicture(null);
        // The scanned URL already has a query, so the param is joined with "&".
        assertEquals("https://m.farmnet.example/lot?id=7&farm=3", reply("onScan").get("data").getAsString());
    }

    @Test
    public void chosenImageIsTheGallerysNewestPicture() throws Exception {
        // Two gallery pictures are added in order, the second being the newest.
        host.photo("older");
        host.photo("newest");
        web.jsManager.invoke("{\"cmd\":\"chooseImage\",\"m\":\"onImage\"}");
        host.settle(500);
        JsonObject reply = reply("onImage");
        assertEquals(1, reply.get("r").getAsInt());
        // The reply's data holds a content URI, and its "_data" column gives the file path of the
        // picture.
        android.database.Cursor picture = host.app().getContentResolver().query(android.net.Uri.parse(
                reply.getAsJsonArray("data").get(0).getAsString()), new String[]{"_data"}, null, null, null);
        assertTrue(picture.moveToFirst());
        assertTrue(picture.getString(0), picture.getString(0).endsWith("Camera/newest.jpg"));
    }

    /** A meter that the page disconnects is answered as disconnected, though the page listens for lost connections. */
    @Test
    public void aDisconnectThePageAsksForGetsItsReply() throws Exception {
        // Registers a nearby meter with the kit, so that the scan command below can find it.
        com.org.smartbluekit.BlueManager.getInstance(host.app()).addNearbyDevice(BluetoothDevicesJobTest.device("BFM-A1", "00:11:22:33:44:55"));
        String meter = "\"data\":{\"type\":\"BFM-A1\",\"mac\":\"00:11:22:33:44:55\"}}";
        web.jsManager.invoke("{\"cmd\":\"wlwSnpScanBluetoothDevices\",\"m\":\"onScan\"}");
        host.settle(300);
        // The scan is cancelled before connecting to the meter named in the data.
        web.jsManager.invoke("{\"cmd\":\"wlwSnpCancelScan\",\"m\":\"onCancel\"}");
        web.jsManager.invoke("{\"cmd\":\"wlwSnpConnectDevice\",\"m\":\"onConnect\"," + meter);
        host.settle(300);
        assertEquals(1, reply("onConnect").get("r").getAsInt());
        // The listener for lost connections is registered before the deliberate disconnect is
        // asked for.
        web.jsManager.invoke("{\"cmd\":\"wlwSnpSmartUnNormalDisconnectListener\",\"m\":\"onLost\"}");
        web.jsManager.invoke("{\"cmd\":\"wlwSnpDisconnectDevice\",\"m\":\"onDisconnect\"," + meter);
        host.settle(300);
        assertEquals(1, reply("onDisconnect").get("r").getAsInt());
    }

    @Test
    public void voiceInputWithoutSpeechAnswersThePageWithAFailure() throws Exception {
        // The "seconds" value of 1 sets a one-second recording.
        web.jsManager.invoke("{\"cmd\":\"getVoiceText\",\"m\":\"onVoice\",\"seconds\":1}");
        host.settle(300);
        assertTrue(host.texts().toString(), host.texts().contains(host.app().getString(com.solvotro.yangyiniu.R.string.text_chat_record_up)));
        // 1500 ms outlasts the one-second recording, and with no speech the reply's r is 0.
        host.settle(1500);
        JsonObject reply = reply("onVoice");
        assertEquals(0, reply.get("r").getAsInt());
    }

    @Test
    public void voiceInputRecordsWithoutTheLocationPermission() throws Exception {
        // Location is denied here, while audio stays granted from setUp.
        shadowOf(host.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        web.jsManager.invoke("{\"cmd\":\"getVoiceText\",\"m\":\"onVoice\",\"seconds\":1}");
        host.settle(300);
        assertTrue(host.texts().toString(), host.texts().contains(host.app().getString(com.solvotro.yangyiniu.R.string.text_chat_record_up)));
    }
}
