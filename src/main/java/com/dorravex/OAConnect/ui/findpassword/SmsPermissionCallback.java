/*
 * Permission callback for SetPasswordCommitVerificationCodeActivity. On grant it starts the SMS
 * radar service with the activity's mContext and codeEdit, then logs a debug line. On denial it
 * only logs an error.
 */
package com.dorravex.OAConnect.ui.findpassword;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.util.VerificationCodeUtils;
import com.solvotro.base.util.LogUtils;

class SmsPermissionCallback extends PermissionCallback {
    final SetPasswordCommitVerificationCodeActivity activity;

    SmsPermissionCallback(SetPasswordCommitVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(String permission) {
        // No toast or retry on denial, and codeEdit is left untouched.
        LogUtils.error(
                "《======找回密码无法获取监听短信权限=====》");
    }

    @Override
    public void onGranted() {
        //授权成功
        VerificationCodeUtils.initializeSmsRadarService(activity.mContext, activity.codeEdit);
        LogUtils.debug(
                "《======找回密码获取监听短信权限=====》");
    }
}
