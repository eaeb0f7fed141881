/*
 * Verification code callback for the quick-bind screen whose end-of-obtain step hides the soft
 * keyboard and then finishes the activity it was built with.
 */
package com.dorravex.OAConnect.ui.register;

import com.dorravex.OAConnect.util.VerificationCodeUtils;

class QuickBindFinishCallback implements VerificationCodeUtils.ObtainVerificationCodeCallback {
    final QuickBindCellphoneActivity activity;

    QuickBindFinishCallback(QuickBindCellphoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void startVoiceVerification() {

    }

    @Override
    public void endObtainVerificationCode() {
        // The keyboard is hidden first, while the activity is still running, and only then is
        // finish called.
        activity.hideSoftKeyboard();
        activity.finish();
    }
}
