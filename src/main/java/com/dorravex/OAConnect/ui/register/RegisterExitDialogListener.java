package com.dorravex.OAConnect.ui.register;

import com.dorravex.OAConnect.view.dialog.AgreementDialog;

/**
 * Description: finishes the register screen when the dialog is cancelled.
 */
class RegisterExitDialogListener implements AgreementDialog.AgreementListener {
    final RegisterActivity activity;

    RegisterExitDialogListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Only cancelling leaves the screen; confirming does nothing and keeps the user here.
        activity.finish();
    }

    @Override
    public void onConfirm() {
    }
}
