/*
 * Callback for the quick-bind screen that, when voice verification starts, sends a code to the
 * activity's lastPhone, read at the moment of the call.
 */
package com.dorravex.OAConnect.ui.register;

import com.dorravex.OAConnect.util.VerificationCodeUtils;

class QuickBindVoiceCallback implements VerificationCodeUtils.ObtainVerificationCodeCallback {
    final QuickBindCellphoneActivity activity;

    QuickBindVoiceCallback(QuickBindCellphoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void startVoiceVerification() {
        activity.sendVerificationCode(activity.lastPhone);
    }

    @Override
    public void endObtainVerificationCode() {

    }
}
