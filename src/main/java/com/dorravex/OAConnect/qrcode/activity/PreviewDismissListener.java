/*
 * Resumes scanning when a result dialog is dismissed, by restarting the handler's
 * preview-and-decode round.
 */
package com.dorravex.OAConnect.qrcode.activity;

import android.content.DialogInterface;

class PreviewDismissListener implements DialogInterface.OnDismissListener {

    final CaptureActivity activity;
    PreviewDismissListener(CaptureActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The handler may be null; then nothing is restarted.
        if (activity.handler != null) {
            activity.handler.restartPreviewAndDecode();
        }
    }
}
