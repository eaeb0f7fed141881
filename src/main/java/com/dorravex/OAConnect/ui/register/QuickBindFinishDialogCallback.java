/*
 * Verification code callback for the quick-bind screen that, when code fetching ends, hides the
 * soft keyboard and then finishes the held activity.
 */
package com.dorravex.OAConnect.ui.register;

import com.dorravex.OAConnect.util.VerificationCodeUtils;

class QuickBindFinishDialogCallback implements VerificationCodeUtils.ObtainVerificationCodeCallback {
    final QuickBindCellphoneActivity activity;

    QuickBindFinishDialogCallback(QuickBindCellphoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void startVoiceVerification() {

    }

    @Override
    public void endObtainVerificationCode() {
        activity.hideSoftKeyboard();
        activity.finish();
    }
}
