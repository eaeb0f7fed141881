/*
 * Dialog button callback from the phone-entry screen that opens RegisterActivity. The phone-entry
 * activity stays open beneath it, because finish is not called.
 */
package com.dorravex.OAConnect.ui.findpassword;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.ui.register.RegisterActivity;

class RegisterDialogListener implements MaterialDialog.SingleButtonCallback {
    final SetPasswordInputCellphoneNumberActivity activity;

    RegisterDialogListener(SetPasswordInputCellphoneNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // No extras are added, so the typed phone number is not carried over to registration.
        Intent intent = new Intent(activity.mContext, RegisterActivity.class);
        activity.startActivity(intent);
    }
}
