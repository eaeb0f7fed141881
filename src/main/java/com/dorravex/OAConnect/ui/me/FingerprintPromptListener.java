/*
 * Passes the password typed into PasswordDialog to the fingerprint screen for submission.
 * Cancelling does nothing.
 */
package com.dorravex.OAConnect.ui.me;

class FingerprintPromptListener implements PasswordDialog.DialogListener {
    final FingerprintActivity fingerprintActivity;

    FingerprintPromptListener(FingerprintActivity fingerprintActivity) {
        this.fingerprintActivity = fingerprintActivity;
    }

    @Override
    public void onPromptClick(String psd) {
        fingerprintActivity.submitApprovalPsd(psd);
    }

    @Override
    public void onCancel() {

    }
}
