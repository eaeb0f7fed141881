/*
 * Handles dismissal of the recording countdown dialog by stopping the recording and reporting a
 * cancel result (0, "-1") for copyCmd through the manager's sendHandler.
 */
package com.dorravex.OAConnect.webbrowse;

import android.content.DialogInterface;

import com.dorravex.OAConnect.view.dialog.CountdownDialog;

class VoiceRecordDismissListener implements DialogInterface.OnDismissListener {

    final VoiceRecordPermissionCallback callback;
    final CountdownDialog recordDialog;

    VoiceRecordDismissListener(VoiceRecordPermissionCallback callback, CountdownDialog recordDialog) {
        this.callback = callback;
        this.recordDialog = recordDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        recordDialog.stopRecord();
        // The same 20016 value goes into every sendHandler call of the voice flow.
        callback.runnable.manager.sendHandler(0, "-1", "用户取消语音转文字", callback.runnable.copyCmd, 20016);
    }
}
