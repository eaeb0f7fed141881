/*
 * Clears both the activity's remembered clipboard text and the system clipboard, then closes the
 * dialog.
 */
package com.dorravex.OAConnect.ui.main;

import android.view.View;

import com.dorravex.System.clipboard.ClipboardUtils;

/**
 * 清空并关闭弹窗
 */
class ClearClipboardClickListener implements View.OnClickListener {
    final MainActivity activity;
    final ZntChainDialog dialog;

    ClearClipboardClickListener(MainActivity activity, ZntChainDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The field is cleared before the system clipboard, so the activity no longer holds the
        // old text even if writing the clipboard fails.
        activity.clipboardText = "";
        ClipboardUtils.setTextToClipboard(activity.mContext, activity.initTag(), "");
        dialog.dismiss();
    }
}
