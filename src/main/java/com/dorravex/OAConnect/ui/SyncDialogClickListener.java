/*
 * Dialog button callback that starts synchronization on the given activity whenever the button is
 * pressed, whatever action it is attached to.
 */
package com.dorravex.OAConnect.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class SyncDialogClickListener implements MaterialDialog.SingleButtonCallback{
    final SynchronizedActivity activity;

    SyncDialogClickListener(SynchronizedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        activity.startSync();
    }
}
