/*
 * Dialog callback for the bind-code page. Once the voice-verification prompt is confirmed, it asks
 * the activity for a new code, picking the request by the activity's source value.
 */
package com.dorravex.OAConnect.ui.me.accountmanger;

import com.dorravex.OAConnect.util.VerificationCodeUtils;

/**
 * 语音验证弹框确认后请求验证码
 */
class BindVoiceVerificationCallback implements VerificationCodeUtils.ObtainVerificationCodeCallback{
    final BindCellphoneCommitVerificationCodeActivity activity;
    BindVoiceVerificationCallback(BindCellphoneCommitVerificationCodeActivity activity){
        this.activity = activity;
    }

    @Override
    public void startVoiceVerification() {
        // A source of 7 calls requestVerificationCode and 8 calls
        // requestVerificationCodeForBinding; any other value sends no request.
        if (activity.source == 7) {
            activity.requestVerificationCode();
        } else if (activity.source == 8) {
            activity.requestVerificationCodeForBinding();
        }
    }

    @Override
    public void endObtainVerificationCode() {

    }
}
