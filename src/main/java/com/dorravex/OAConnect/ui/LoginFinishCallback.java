/*
 * Verification-code callback for the login screen that ignores the start of voice verification and
 * finishes the login activity when code retrieval ends.
 */
package com.dorravex.OAConnect.ui;

import com.dorravex.OAConnect.util.VerificationCodeUtils;

class LoginFinishCallback implements VerificationCodeUtils.ObtainVerificationCodeCallback {
    private final LoginActivity activity;
    
    LoginFinishCallback(LoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void startVoiceVerification() {
    
    }
    
    @Override
    public void endObtainVerificationCode() {
        activity.finish();
    }
}
