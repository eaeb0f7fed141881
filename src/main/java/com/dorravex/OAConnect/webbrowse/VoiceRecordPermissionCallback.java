/*
 * Receives the outcome of the audio permission request. A denial removes the pending command and
 * shows a long toast. A grant opens a CountdownDialog for the requested seconds and wires its
 * dismiss and result listeners.
 */
package com.dorravex.OAConnect.webbrowse;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.dialog.CountdownDialog;
import com.solvotro.yangyiniu.R;

class VoiceRecordPermissionCallback extends PermissionCallback {

    final VoiceRecordRunnable runnable;

    VoiceRecordPermissionCallback(VoiceRecordRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onDenied(String permissionsName) {
        runnable.manager.removeFunction(runnable.copyCmd);
        ToastUtil.showToastLong(runnable.manager.mContext.getString(R.string.Permissons_Not_Audio));
    }

    @Override
    public void onGranted() {
        final CountdownDialog recordDialog = new CountdownDialog(runnable.manager.mContext, runnable.seconds);
        recordDialog.show();
        // Both listeners are attached after show(), and each keeps this callback to reach the
        // manager and copyCmd.
        recordDialog.setOnDismissListener(new VoiceRecordDismissListener(this, recordDialog));
        recordDialog.setResultCallback(new VoiceRecordResultListener(this));
    }
}
