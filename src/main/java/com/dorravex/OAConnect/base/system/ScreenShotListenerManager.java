/*
 * Detects new screenshots by watching the media store's external images table. startListen
 * registers a content observer whose callback runs on the main thread through a main-looper
 * handler. On each change, checkLatestImage reads the newest image's path and date added, and
 * reports the path to the listener when isScreenShot accepts it and it differs from the last path
 * reported. stopListen unregisters the observer, and repeating either start or stop has no further
 * effect.
 */
package com.dorravex.OAConnect.base.system;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Tells when the user takes a screenshot: watches the media store for new images whose path
 * names a screenshot and that were added within the last few seconds.
 */
public class ScreenShotListenerManager {

    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap",
            "screen-cap", "screen cap", "截屏"};
    /** How old, in seconds, a new image may be to count as the screenshot just taken. */
    static final long MAX_AGE_SECONDS = 10;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnScreenShotListener listener;
    private ContentObserver observer;
    /**
     * The media store can signal several changes for one new image; remembering the reported path
     * keeps one screenshot from being reported more than once.
     */
    private String lastPath;

    public interface OnScreenShotListener {
        void onShot(String filePath);
    }

    private ScreenShotListenerManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ScreenShotListenerManager newInstance(Context context) {
        return new ScreenShotListenerManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        if (observer != null) {
            return;
        }
        observer = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                checkLatestImage();
            }
        };
        // notifyForDescendants is true, so changes signalled on a single image's uri under this
        // table also reach the observer.
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stopListen() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }

    private void checkLatestImage() {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED};
        // Sorting newest first by date added makes the first row the latest image;
        // try-with-resources closes the cursor on every path out.
        try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " desc")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            long added = cursor.getLong(1);
            // DATE_ADDED is in seconds, hence the division of the clock; for example, an image
            // added at 1000 s and checked at 1008 s is within the ten seconds.
            if (isScreenShot(path, added, System.currentTimeMillis() / 1000) && !path.equals(lastPath)) {
                lastPath = path;
                if (listener != null) {
                    listener.onShot(path);
                }
            }
        } catch (RuntimeException ignored) {
            // no permission to read the media store: nothing to report
        }
    }

    static boolean isScreenShot(String path, long addedSeconds, long nowSeconds) {
        // The age is an absolute difference, so an image dated up to ten seconds ahead of the
        // clock also counts; a gap of exactly 10 passes and one of 11 fails.
        if (path == null || Math.abs(nowSeconds - addedSeconds) > MAX_AGE_SECONDS) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
