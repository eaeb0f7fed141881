/*
 * Voice verification callback that resends a code through the quick-bind activity, using whatever
 * lastPhone holds when the voice step begins.
 */
package com.dorravex.OAConnect.ui.register;

import com.dorravex.OAConnect.util.VerificationCodeUtils;

class QuickBindVoiceDialogCallback implements VerificationCodeUtils.ObtainVerificationCodeCallback {
    final QuickBindCellphoneActivity activity;

    QuickBindVoiceDialogCallback(QuickBindCellphoneActivity activity) {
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
