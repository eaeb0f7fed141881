/*
 * Carries the manager, the recording length in seconds and the command name, and when run requests
 * audio permissions with a VoiceRecordPermissionCallback that reads them back.
 */
package com.dorravex.OAConnect.webbrowse;

import androidx.fragment.app.FragmentActivity;

import com.dorravex.OAConnect.manager.permissions.PermissionHelper;

class VoiceRecordRunnable implements Runnable {

    final TencentWebViewJSManager manager;
    final int seconds;
    final String copyCmd;

    VoiceRecordRunnable(TencentWebViewJSManager manager, int seconds, String copyCmd) {
        this.manager = manager;
        this.seconds = seconds;
        this.copyCmd = copyCmd;
    }

    @Override
    public void run() {
        // The cast requires manager.mContext to be a FragmentActivity.
        PermissionHelper.requestAudioPermissions((FragmentActivity) manager.mContext, new VoiceRecordPermissionCallback(this));
    }
}
