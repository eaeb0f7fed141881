/*
 * VerificationCodeUtils callback that sends the verification code again to the activity's
 * voicePhone when voice verification starts; the end-of-request notice needs no action.
 */
package com.dorravex.OAConnect.ui.fragment.login;

import com.dorravex.OAConnect.util.VerificationCodeUtils;

class QuickLoginVoiceCallback implements VerificationCodeUtils.ObtainVerificationCodeCallback {

    final QuickLoginActivity activity;

    QuickLoginVoiceCallback(QuickLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void startVoiceVerification() {
        activity.sendVerifyCode(activity.voicePhone);
    }


    @Override
    public void endObtainVerificationCode() {
        //ignore
    }
}
