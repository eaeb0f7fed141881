package com.dorravex.OAConnect.base.system;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dorravex.OAConnect.util.ShareUtilMain;
import com.solvotro.yangyiniu.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenShotListenerManagerTest {

    @Test
    public void aScreenshotIsANewImageWhosePathNamesOne() {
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
        assertFalse(host.texts().contains("截图反馈"));

        // The host's media store gets the screenshot the user just took.
        MatrixCursor images = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED});
        images.addRow(new Object[]{"/sdcard/Pictures/Screenshots/Screenshot_1.png", System.currentTimeMillis() / 1000});
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(MediaStoreOfTheHost.class).create(media).get().images = images;
        host.app().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        host.settle(300);

        assertTrue(host.texts().contains("截图反馈"));
    }

    /** The device's media store: answers the images it was given. */
    public static class MediaStoreOfTheHost extends ContentProvider {
        Cursor images;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return images; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
