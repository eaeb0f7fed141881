/*
 * Dialog callback used when voicePhone already has a recorded voice-call count other than 3. It
 * acts like VoiceCallback: it requests a code for voicePhone on confirmation and ignores the end
 * callback.
 */
package com.dorravex.OAConnect.ui.fragment.login;

import com.dorravex.OAConnect.util.VerificationCodeUtils;

class VoiceCallbackWithHistory implements VerificationCodeUtils.ObtainVerificationCodeCallback {
    final QuickLoginFragment outerFragment;

    VoiceCallbackWithHistory(QuickLoginFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void startVoiceVerification() {
        outerFragment.sendSmsCode(outerFragment.voicePhone);
    }

    @Override
    public void endObtainVerificationCode() {

    }
}
