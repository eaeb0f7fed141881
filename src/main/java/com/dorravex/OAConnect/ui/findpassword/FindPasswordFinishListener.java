/*
 * Dialog button callback that finishes the owning BaseSetPasswordActivity when pressed, whichever
 * dialog or action triggered it.
 */
package com.dorravex.OAConnect.ui.findpassword;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class FindPasswordFinishListener implements MaterialDialog.SingleButtonCallback {
    final BaseSetPasswordActivity activity;

    FindPasswordFinishListener(BaseSetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.finish();
    }
}
