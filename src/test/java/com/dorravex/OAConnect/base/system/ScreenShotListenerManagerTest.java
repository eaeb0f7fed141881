package com.dorravex.OAConnect.base.system;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScreenShotListenerManagerTest {

    @Test
    public void aScreenshotIsANewImageWhosePathNamesOne() {
        assertTrue(ScreenShotListenerManager.isScreenShot("/sdcard/Pictures/Screenshots/Screenshot_1.png", 100, 105));
        assertTrue(ScreenShotListenerManager.isScreenShot("/sdcard/DCIM/截屏/a.jpg", 100, 100));
        assertFalse(ScreenShotListenerManager.isScreenShot("/sdcard/DCIM/Camera/IMG_1.jpg", 100, 101));
        assertFalse(ScreenShotListenerManager.isScreenShot("/sdcard/Pictures/Screenshots/old.png", 100, 100 + ScreenShotListenerManager.MAX_AGE_SECONDS + 1));
    }
}
