/*
 * Verification-code callback that, like CommitCodeCallback, calls requestSmsCode on
 * SetPasswordCommitVerificationCodeActivity with its phoneNo when startVoiceVerification fires,
 * and does nothing on endObtainVerificationCode.
 */
package com.dorravex.OAConnect.ui.findpassword;

import com.dorravex.OAConnect.util.VerificationCodeUtils;

class CommitCodeRetryCallback implements VerificationCodeUtils.ObtainVerificationCodeCallback {
    final SetPasswordCommitVerificationCodeActivity activity;

    CommitCodeRetryCallback(SetPasswordCommitVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void endObtainVerificationCode() {

    }

    @Override
    public void startVoiceVerification() {
        // phoneNo is taken from the activity at call time, not captured when this callback was
        // built.
        activity.requestSmsCode(activity.phoneNo);
    }
}
