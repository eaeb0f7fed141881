/*
 * Button callback for a confirm dialog: any press it is attached to calls checkAndSubmit on
 * MyServiceActivity, whatever the dialog or action.
 */
package com.dorravex.OAConnect.ui.server;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import androidx.annotation.NonNull;

class MyServiceConfirmDialogListener implements MaterialDialog.SingleButtonCallback {
    final MyServiceActivity activity;

    MyServiceConfirmDialogListener(MyServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
        activity.checkAndSubmit();
    }
}
