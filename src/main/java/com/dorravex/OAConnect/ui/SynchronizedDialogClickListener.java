/*
 * Dialog button callback whose only action is to call startSync on the activity it was built with.
 */
package com.dorravex.OAConnect.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import androidx.annotation.NonNull;

class SynchronizedDialogClickListener implements MaterialDialog.SingleButtonCallback {
    final SynchronizedActivity activity;

    SynchronizedDialogClickListener(SynchronizedActivity synchronizedActivity) {
        this.activity = synchronizedActivity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.startSync();
    }
}
