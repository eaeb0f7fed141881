/*
 * Restarts the camera scan loop whenever the dialog it is attached to closes, if a handler exists.
 */
package com.dorravex.OAConnect.qrcode.activity;

import android.content.DialogInterface;

class ScanDismissListener implements DialogInterface.OnDismissListener {
    final CaptureActivity activity;
    ScanDismissListener(CaptureActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.handler != null) {
            activity.handler.restartPreviewAndDecode();
        }
    }
}
