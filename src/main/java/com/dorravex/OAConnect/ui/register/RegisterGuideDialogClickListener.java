/*
 * Routes a button press in a dialog on the register-guide screen to the activity's submitInvite.
 */
package com.dorravex.OAConnect.ui.register;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Description: handles register-guide dialog button callbacks.
 */
class RegisterGuideDialogClickListener implements MaterialDialog.SingleButtonCallback {
    final RegisterGuidePepoleActivity activity;

    RegisterGuideDialogClickListener(RegisterGuidePepoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The pressed action is not checked, so any button this callback is attached to submits
        // the invite.
        activity.submitInvite();
    }
}
