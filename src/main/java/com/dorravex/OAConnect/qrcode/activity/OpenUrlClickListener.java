/*
 * Dialog button callback that opens the scanned URL in a browser and then closes the scan screen.
 */
package com.dorravex.OAConnect.qrcode.activity;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.util.DeviceUtil;

class OpenUrlClickListener implements MaterialDialog.SingleButtonCallback {

    final CaptureActivity activity;
    final String url;

    OpenUrlClickListener(CaptureActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        DeviceUtil.openBrowser(activity.mContext, url);
        // Finishing removes the scanner from the back stack, so returning from the browser skips
        // the camera.
        activity.finish();
    }
}
