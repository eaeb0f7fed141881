/*
 * Callback for the voice-code confirmation dialog shown on a number's first voice request.
 * Confirming requests a code for the fragment's voicePhone, and the end callback does nothing.
 */
package com.dorravex.OAConnect.ui.fragment.login;

import com.dorravex.OAConnect.util.VerificationCodeUtils;

class VoiceCallback implements VerificationCodeUtils.ObtainVerificationCodeCallback {
    final QuickLoginFragment outerFragment;

    VoiceCallback(QuickLoginFragment outerFragment) {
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
