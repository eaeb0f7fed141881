/*
 * Dialog button callback that copies the decoded text to the system clipboard, passing the
 * activity's tag along.
 */
package com.dorravex.OAConnect.qrcode.activity;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.System.clipboard.ClipboardUtils;

class CopyTextClickListener implements MaterialDialog.SingleButtonCallback {
    final CaptureActivity activity;
    /**
     * Fixed when the dialog is built, so the button copies that result even if a later scan
     * happens.
     */
    final String text;
    CopyTextClickListener(CaptureActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        ClipboardUtils.setTextToClipboard(activity.mContext, activity.initTag(), text);
    }
}
