/*
 * Drives CaptureActivity with a fixed camera picture, set through the static
 * CameraManager.setPicture, and with requests built by IDataManager.getIRequest. One test encodes
 * a QR code into that picture and waits for the decoded text to appear in a MaterialDialog. The
 * other sends two requests in a row and waits until no dialog is left showing. Both wait by
 * sleeping in real time while running the main looper.
 */
package com.dorravex.OAConnect.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import android.app.Dialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.network.IDataManager;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.scanner.lib.qrcode.camera.CameraManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

/** The scanner decodes the frame that the camera shows and offers the text it holds. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @After
    public void tearDown() {
        // The picture is static, so without this it would stay for later tests in the process.
        CameraManager.setPicture(null);
    }

    @Test
    public void scannedTextIsShown() throws Exception {
        // The hint encodes the Chinese text as UTF-8; the 200×200 matrix is then copied, one pixel
        // at a time, into black and white.
        BitMatrix matrix = new QRCodeWriter().encode("养殖场A-01", BarcodeFormat.QR_CODE, 200, 200,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                frame.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        CameraManager.setPicture(frame);
        Robolectric.buildActivity(CaptureActivity.class).setup();
        // Sleeps in real time and runs the main looper, giving at most 100 rounds, about 5 seconds
        // of sleep, for a dialog to appear.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("养殖场A-01", dialog.getContentView().getText().toString());
    }

    /** Two lookups in a row, each with its loading dialog: once both have ended, none is left on the screen. */
    @Test
    public void loadingDialogsCloseWhenTheirRequestsEnd() throws Exception {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // Codes 1 and 2 go out back to back with the same loading text, so their dialogs overlap.
        for (int code = 1; code <= 2; code++) {
            JsonObject js = new JsonObject();
            js.addProperty("code", "100002");
            activity.httpPost(code, "加载中", IDataManager.getIRequest("011002", 1, js, null));
        }
        // Up to 200 rounds of 50 ms, about 10 seconds of sleep, while any shown dialog still
        // shows.
        for (int i = 0; i < 200 && dialogShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialogShowing());
    }

    /**
     * Checks isShowing on every dialog ShadowDialog has recorded as shown, not only on the latest
     * one.
     */
    private static boolean dialogShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }
}
