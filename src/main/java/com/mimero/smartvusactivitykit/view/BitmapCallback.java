/*
 * Listener interface with one call when a capture starts and one that receives the ready Bitmap.
 */
package com.mimero.smartvusactivitykit.view;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onCaptureStart();
    void onBitmapReady(Bitmap bitmap);
}
