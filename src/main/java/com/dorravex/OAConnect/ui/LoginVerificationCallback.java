/*
 * Verification-code callback for login that, when code retrieval ends, opens MainActivity if the
 * content given at construction is non-empty and finishes the login activity either way.
 */
package com.dorravex.OAConnect.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.util.VerificationCodeUtils;

class LoginVerificationCallback implements VerificationCodeUtils.ObtainVerificationCodeCallback {
    private final LoginActivity activity;
    private final String content;
    
    LoginVerificationCallback(LoginActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }
    
    @Override
    public void startVoiceVerification() {
    
    }
    
    @Override
    public void endObtainVerificationCode() {
        // Null or empty content skips MainActivity and only closes the login screen.
        if (!TextUtils.isEmpty(content)) {
            activity.startActivity(new Intent(activity.mContext, MainActivity.class));
        }
        activity.finish();
    }
}
