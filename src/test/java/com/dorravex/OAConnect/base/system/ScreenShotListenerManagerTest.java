/*
 * Tests screenshot detection: isScreenShot takes a path and two times in seconds, and a full app
 * run shows that a new screenshot brings up the 截图反馈 tip.
 */
package com.dorravex.OAConnect.base.system;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorravex.OAConnect.util.ShareUtilMain;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenShotListenerManagerTest {

    @Test
    public void aScreenshotIsANewImageWhosePathNamesOne() {
        // The path must name a screenshot folder, in English or Chinese, and the gap between the
        // times is checked: 0 or 5 seconds passes, while MAX_AGE_SECONDS + 1 is too old.
        assertTrue(ScreenShotListenerManager.isScreenShot("/sdcard/Pictures/Screenshots/Screenshot_1.png", 100, 105));
        assertTrue(ScreenShotListenerManager.isScreenShot("/sdcard/DCIM/截屏/a.jpg", 100, 100));
        assertFalse(ScreenShotListenerManager.isScreenShot("/sdcard/DCIM/Camera/IMG_1.jpg", 100, 101));
        assertFalse(ScreenShotListenerManager.isScreenShot("/sdcard/Pictures/Screenshots/old.png", 100, 100 + ScreenShotListenerManager.MAX_AGE_SECONDS + 1));
    }

    @Test
    public void aNewScreenshotShowsTheTipOverTheApp() throws Exception {
        ShareUtilMain.setBoolean("a16", true); // a fresh install: the agreement not yet accepted
        AppHost host = new AppHost();
        host.launch();
        host.click("btn_confirm");
        host.settle(2500);
        // Checking that the tip is absent first proves that the screenshot brought it up.
        assertFalse(host.texts().contains("截图反馈"));

        // the user takes a screenshot: a new picture among the phone's screenshots
        host.takeScreenshot();
        host.settle(300);

        assertTrue(host.texts().contains("截图反馈"));
    }
}
