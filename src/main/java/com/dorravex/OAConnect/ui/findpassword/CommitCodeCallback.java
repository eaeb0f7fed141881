/*
 * Verification-code callback for SetPasswordCommitVerificationCodeActivity. Its only action is to
 * call the activity's requestSmsCode with its phoneNo field when startVoiceVerification fires, and
 * endObtainVerificationCode does nothing.
 */
package com.dorravex.OAConnect.ui.findpassword;

import com.dorravex.OAConnect.util.VerificationCodeUtils;

class CommitCodeCallback implements VerificationCodeUtils.ObtainVerificationCodeCallback {
    final SetPasswordCommitVerificationCodeActivity activity;

    CommitCodeCallback(SetPasswordCommitVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void endObtainVerificationCode() {

    }

    @Override
    public void startVoiceVerification() {
        // phoneNo is read when this runs, so any change the activity made to it after construction
        // is used.
        activity.requestSmsCode(activity.phoneNo);
    }
}
