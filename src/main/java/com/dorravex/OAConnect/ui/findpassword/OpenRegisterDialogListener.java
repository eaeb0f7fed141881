/*
 * Dialog button callback that opens RegisterActivity from
 * SetPasswordCommitVerificationCodeActivity. Unlike the quick-login listener it does not call
 * finish, so the code-entry screen stays beneath it.
 */
package com.dorravex.OAConnect.ui.findpassword;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.ui.register.RegisterActivity;

class OpenRegisterDialogListener implements MaterialDialog.SingleButtonCallback {
    final SetPasswordCommitVerificationCodeActivity activity;

    OpenRegisterDialogListener(SetPasswordCommitVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The intent is built from the activity's mContext field, while startActivity is called on
        // the activity itself. No extras are passed.
        Intent intent = new Intent(activity.mContext, RegisterActivity.class);
        activity.startActivity(intent);
    }
}
