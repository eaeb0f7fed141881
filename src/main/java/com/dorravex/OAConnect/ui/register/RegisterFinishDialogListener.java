/*
 * Dialog button callback that finishes the registration activity it was built with, whatever the
 * dialog or button pressed.
 */
package com.dorravex.OAConnect.ui.register;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class RegisterFinishDialogListener implements MaterialDialog.SingleButtonCallback {
    final BaseRigisterActvity activity;

    RegisterFinishDialogListener(BaseRigisterActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.finish();
    }
}
