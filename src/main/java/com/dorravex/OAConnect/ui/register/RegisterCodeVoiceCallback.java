package com.dorravex.OAConnect.ui.register;

import com.dorravex.OAConnect.util.VerificationCodeUtils;

/**
 * Description: starts the voice verification when the verification-code callback asks for it.
 */
class RegisterCodeVoiceCallback implements VerificationCodeUtils.ObtainVerificationCodeCallback {
    final RegisterCommitVerificationCodeActivity activity;

    RegisterCodeVoiceCallback(RegisterCommitVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void startVoiceVerification() {
        // A voice-verification request is answered by requesting the code again; the end-of-obtain
        // callback is ignored.
        activity.requestVerificationCode();
    }

    @Override
    public void endObtainVerificationCode() {
    }
}
