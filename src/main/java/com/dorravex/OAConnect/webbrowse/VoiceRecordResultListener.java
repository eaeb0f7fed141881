/*
 * Turns the countdown dialog's recognized text into a manager result: non-empty text is sent as
 * success, and null or empty text as a failure for copyCmd.
 */
package com.dorravex.OAConnect.webbrowse;

import android.text.TextUtils;

import com.dorravex.OAConnect.view.dialog.CountdownDialog;

class VoiceRecordResultListener implements CountdownDialog.ResultCallback {

    final VoiceRecordPermissionCallback callback;

    VoiceRecordResultListener(VoiceRecordPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void resultText(String text) {
        if (!TextUtils.isEmpty(text)) {

            // On success the target is the getVoiceText enum name, not copyCmd, and the recognized
            // text is passed as the extra argument.
            callback.runnable.manager.sendHandler(1, "", "", JSFunctionEnum.getVoiceText.toString(), 20016, text);
        } else {
            callback.runnable.manager.sendHandler(0, "-1", "语音转文字失败", callback.runnable.copyCmd, 20016);
        }
    }
}
