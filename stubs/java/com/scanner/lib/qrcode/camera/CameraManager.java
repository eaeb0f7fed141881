// Stand-in for the com.scanner.lib.qrcode vendor library (camera.CameraManager), not served by any registry: a camera, so what it sees is a picture a test or start command puts before it.
package com.scanner.lib.qrcode.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;

/**
 * The scanner's camera. There is no camera here: while previewing, each frame it is asked for
 * is the picture given to setPicture (none until then), sent a frame interval later.
 */
public final class CameraManager {

    private static final long FRAME_INTERVAL_MS = 100L;

    private static volatile Bitmap sPicture;

    private final Context context;
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    /** Puts a picture before the camera (for tests and the start command); null takes it away. */
    public static void setPicture(Bitmap picture) {
        sPicture = picture;
    }

    public synchronized void startPreview() {
        previewing = true;
    }

    public synchronized void stopPreview() {
        previewing = false;
    }

    /** Sends the next frame to handler as a message with this what and the frame as obj. */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        Bitmap picture = sPicture;
        if (previewing && handler != null && picture != null) {
            handler.sendMessageDelayed(handler.obtainMessage(message, picture), FRAME_INTERVAL_MS);
        }
    }

    /** The whole preview, the size of the screen. */
    public Rect getPreviewFrameRect() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
    }

    /** The scanning box: a square of 5/8 of the screen's shorter side, in the middle. */
    public Rect getFrameRect() {
        Rect preview = getPreviewFrameRect();
        int side = Math.min(preview.width(), preview.height()) * 5 / 8;
        int left = (preview.width() - side) / 2;
        int top = (preview.height() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }
}
