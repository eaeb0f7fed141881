package com.dorravex.OAConnect.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.solvotro.base.util.EncryptUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import com.solvotro.yangyiniu.host.AppHost;

import stubs.server.LocalServer;
import stubs.server.PasswordAccounts;

/** The app update from the main screen, 老王 logged in from the start, against the local server (its own JVM: the download folder is a static of the app). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppUpdateJobTest {

    LocalServer server;
    AppHost host;

    @Before
    public void setUp() throws Exception {
        server = PasswordAccounts.start();
        host = PasswordAccounts.logIn();
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.appVersion");
        server.stop();
    }

    /** A newer version brings up the update dialog; its package is downloaded, checked against the server's digest and handed to the installer. */
    @Test
    public void newerVersionIsDownloadedCheckedAndInstalled() throws Exception {
        Path apk = Paths.get("target/stub-files/app/yyn-99.0.apk");
        Files.createDirectories(apk.getParent());
        Files.write(apk, "package 99.0".getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.appVersion", "99.0");
        // the user allows what the app asks for, as far as its manifest declares it
        shadowOf(host.app()).grantPermissions(host.app().getPackageManager().getPackageInfo(host.app().getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        host.start(new Intent(host.app(), MainActivity.class));
        host.settle(1500);
        host.click("立即升级");
        host.settle(300); // the host starts the download service
        Intent install = null;
        for (int i = 0; i < 100 && install == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            install = shadowOf(host.app()).getNextStartedActivity();
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        // a package whose digest differs from the server's is not installed
        File downloaded = new File(AppConstants.APP_FILES_DIR, "yyn-99.0.apk");
        String digest = new java.math.BigInteger(1, java.security.MessageDigest.getInstance("SHA-1").digest(Files.readAllBytes(apk))).toString(16);
        assertTrue(EncryptUtils.checkApkDigest(downloaded.getPath(), digest));
        Files.write(downloaded.toPath(), "changed".getBytes(StandardCharsets.UTF_8));
        assertFalse(EncryptUtils.checkApkDigest(downloaded.getPath(), digest));
    }
}
