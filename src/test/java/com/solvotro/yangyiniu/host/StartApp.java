package com.solvotro.yangyiniu.host;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command: boots the app as Android would, then performs the steps of the system
 * property "steps" (separated by ';'): click:ID_OR_TEXT (ID#N the n-th shown view of that id), type:ID=TEXT,
 * swipe:ID_OR_TEXT, drag:ID_OR_TEXT:ID_OR_TEXT, press:ID_OR_TEXT:MILLIS, back, wait:MILLIS, allow, and the phone's part: js:JSON, photo:NAME, screenshot, device:KIND:MAC,
 * reading:MAC:VALUE, longclick:ID_OR_TEXT, shake, file:NAME, home, notification:N, scan:TEXT, open:URL,
 * shortcut:N, pair:NAME:MAC, location:LAT,LON, map:LAT,LON (see the README). After
 * the start and after each step it saves a PNG of the screen into "out" (default target/screens)
 * and prints the texts and notifications shown, what it hands to another app and the pages printed. With steps "-" it reads the steps one a line from standard input.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.aClass(StartApp.class));
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        File out = new File(System.getProperty("out", "target/screens"));
        AppHost host = new AppHost();
        // a device's shared storage is mounted (Robolectric starts with it removed)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // and it has an accelerometer
        org.robolectric.Shadows.shadowOf(host.app().getSystemService(android.hardware.SensorManager.class))
                .addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
        // and notification sounds
        host.ringtones();
        host.launch();
        host.settle(500);
        show(host, out, 0, "start");
        String steps = System.getProperty("steps", "").trim();
        // "-": the steps come one a line from standard input (e.g. a code read from the server's log)
        java.util.Iterator<String> input = steps.equals("-")
                ? new java.io.BufferedReader(new java.io.InputStreamReader(System.in, "UTF-8")).lines().iterator()
                : java.util.Arrays.asList(steps.isEmpty() ? new String[0] : steps.split(";")).iterator();
        int n = 0;
        int shakes = 0;
        while (input.hasNext()) {
            String step = input.next().trim();
            if (step.isEmpty()) {
                continue;
            }
            n++;
            if (step.startsWith("click:")) {
                host.click(step.substring(6));
            } else if (step.startsWith("type:")) {
                String[] kv = step.substring(5).split("=", 2);
                host.type(kv[0], kv[1]);
            } else if (step.startsWith("swipe:")) {
                host.swipe(step.substring(6));
            } else if (step.startsWith("drag:")) {
                String[] fromTo = step.substring(5).split(":", 2);
                host.drag(fromTo[0], fromTo[1]);
            } else if (step.startsWith("press:")) {
                int at = step.lastIndexOf(':');
                host.press(step.substring(6, at), Long.parseLong(step.substring(at + 1)));
            } else if (step.equals("back")) {
                host.back();
            } else if (step.equals("allow")) {
                // the user allows the permissions the app asks for (Android's permission dialog)
                android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
                org.robolectric.Shadows.shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(
                        app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
            } else if (step.startsWith("longclick:")) {
                // a long press on the view (or the nearest one around it that takes long presses)
                android.view.View v = host.find(step.substring(10));
                while (!v.isLongClickable() && v.getParent() instanceof android.view.View) {
                    v = (android.view.View) v.getParent();
                }
                v.performLongClick();
            } else if (step.equals("shake")) {
                // the accelerometer reports a strong swing, the other way than the last one
                android.hardware.SensorManager sensors = host.app().getSystemService(android.hardware.SensorManager.class);
                float g = shakes++ % 2 == 0 ? 30 : -30;
                org.robolectric.Shadows.shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(
                        sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER), new float[]{g, g, g}).build());
            } else if (step.startsWith("file:")) {
                // a small file in the device's shared storage, where the app's file browser looks
                java.nio.file.Path file = java.nio.file.Paths.get("/sdcard", step.substring(5));
                java.nio.file.Files.createDirectories(file.getParent());
                java.nio.file.Files.write(file, step.substring(5).getBytes("UTF-8"));
            } else if (step.equals("home")) {
                host.home();
            } else if (step.startsWith("notification:")) {
                host.notifications().get(Integer.parseInt(step.substring(13)) - 1).contentIntent.send();
            } else if (step.startsWith("scan:")) {
                // from now on the camera sees a QR code holding that text
                com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter().encode(
                        step.substring(5), com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
                int[] pixels = new int[240 * 240];
                for (int i = 0; i < pixels.length; i++) {
                    pixels[i] = code.get(i % 240, i / 240) ? android.graphics.Color.BLACK : android.graphics.Color.WHITE;
                }
                com.scanner.lib.qrcode.camera.CameraManager.setPicture(
                        android.graphics.Bitmap.createBitmap(pixels, 240, 240, android.graphics.Bitmap.Config.ARGB_8888));
            } else if (step.startsWith("open:")) {
                host.open(step.substring(5));
            } else if (step.startsWith("shortcut:")) {
                host.shortcut(Integer.parseInt(step.substring(9)));
            } else if (step.startsWith("location:")) {
                // the device is now there: the location stand-in reports the new fix to the clients that listen
                com.amap.api.location.AMapLocationClient.setPosition(step.substring(9).split(","));
            } else if (step.startsWith("map:")) {
                String[] latLon = step.substring(4).split(",");
                host.map(Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1]));
            } else if (step.startsWith("wait:")) {
                host.settle(Long.parseLong(step.substring(5)));
            } else if (step.startsWith("js:")) {
                host.js(step.substring(3));
            } else if (step.startsWith("photo:")) {
                host.photo(step.substring(6));
            } else if (step.equals("screenshot")) {
                host.takeScreenshot();
            } else if (step.startsWith("device:")) {
                String[] kindMac = step.substring(7).split(":", 2);
                host.device(kindMac[0], kindMac[1]);
            } else if (step.startsWith("pair:")) {
                String[] nameMac = step.substring(5).split(":", 2);
                host.pair(nameMac[0], nameMac[1]);
            } else if (step.startsWith("reading:")) {
                int at = step.lastIndexOf(':');
                host.reading(step.substring(8, at), step.substring(at + 1));
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            host.settle(300);
            show(host, out, n, step);
        }
    }

    /** The printer's log lines shown so far. */
    private static int printedLines;

    private static void show(AppHost host, File out, int n, String step) throws Exception {
        File png = host.screenshot(new File(out, "step-" + n + ".png"));
        System.out.println("== step " + n + " (" + step + "): " + host.current().getClass().getSimpleName() + ", " + png);
        for (String text : host.texts()) {
            System.out.println("   " + text);
        }
        for (String script : host.pageScripts()) {
            System.out.println("   page <- " + script);
        }
        // the label printer's stand-in prints into the log
        java.util.List<org.robolectric.shadows.ShadowLog.LogItem> printed = org.robolectric.shadows.ShadowLog.getLogsForTag("PrintPP_CPCL");
        for (org.robolectric.shadows.ShadowLog.LogItem line : printed.subList(printedLines, printed.size())) {
            System.out.println("   printer: " + line.msg.replace("\r\n", " | "));
        }
        printedLines = printed.size();
        int i = 0;
        for (android.app.Notification note : host.notifications()) {
            System.out.println("   notification " + ++i + ": " + note.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                    + " | " + note.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
        }
    }
}
