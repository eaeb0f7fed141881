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
 * back, wait:MILLIS, allow, and the phone's part: js:JSON, photo:NAME, screenshot, device:KIND:MAC,
 * reading:MAC:VALUE (see the README). After
 * the start and after each step it saves a PNG of the screen into "out" (default target/screens)
 * and prints the texts shown. With steps "-" it reads the steps one a line from standard input.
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
        host.launch();
        host.settle(500);
        show(host, out, 0, "start");
        String steps = System.getProperty("steps", "").trim();
        // "-": the steps come one a line from standard input (e.g. a code read from the server's log)
        java.util.Iterator<String> input = steps.equals("-")
                ? new java.io.BufferedReader(new java.io.InputStreamReader(System.in, "UTF-8")).lines().iterator()
                : java.util.Arrays.asList(steps.isEmpty() ? new String[0] : steps.split(";")).iterator();
        int n = 0;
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
            } else if (step.equals("back")) {
                host.back();
            } else if (step.equals("allow")) {
                // the user allows the permissions the app asks for (Android's permission dialog)
                android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
                org.robolectric.Shadows.shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(
                        app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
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

    private static void show(AppHost host, File out, int n, String step) throws Exception {
        File png = host.screenshot(new File(out, "step-" + n + ".png"));
        System.out.println("== step " + n + " (" + step + "): " + host.current().getClass().getSimpleName() + ", " + png);
        for (String text : host.texts()) {
            System.out.println("   " + text);
        }
        for (String script : host.pageScripts()) {
            System.out.println("   page <- " + script);
        }
    }
}
