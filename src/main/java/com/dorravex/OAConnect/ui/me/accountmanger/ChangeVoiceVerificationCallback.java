/*
 * Voice-prompt callback for the change-number page: it requests a code for the number stored in
 * the activity's cellphone field, as the codeType set just before, and ignores the end event.
 */
package com.dorravex.OAConnect.ui.me.accountmanger;

import com.dorravex.OAConnect.util.VerificationCodeUtils;

/**
 * 回调:语音验证弹框确认后请求验证码
 */
class ChangeVoiceVerificationCallback implements VerificationCodeUtils.ObtainVerificationCodeCallback{
    final ChangeCellphoneCommitVerificationCodeActivity activity;

    ChangeVoiceVerificationCallback(ChangeCellphoneCommitVerificationCodeActivity activity){
        this.activity = activity;
    }

    @Override
    public void startVoiceVerification() {
        activity.requestVerificationCode(activity.cellphone);
    }

    @Override
    public void endObtainVerificationCode() {

    }
}
