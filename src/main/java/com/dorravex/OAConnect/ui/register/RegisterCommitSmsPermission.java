/*
 * Handles the outcome of an SMS permission request for the verification-code screen: a grant hands
 * the activity and its code field to VerificationCodeUtils.initializeSmsRadarService, and a denial
 * is only logged, with nothing else started.
 */
package com.dorravex.OAConnect.ui.register;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.util.VerificationCodeUtils;
import com.solvotro.base.util.LogUtils;

class RegisterCommitSmsPermission extends PermissionCallback {
    final RegisterCommitVerificationCodeActivity activity;

    RegisterCommitSmsPermission(RegisterCommitVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(String permission) {
        LogUtils.error("《======找回密码无法获取监听短信权限=====》");
    }

    @Override
    public void onGranted() {
        //初始化自动填充验证码的短信雷达
        VerificationCodeUtils.initializeSmsRadarService(activity, activity.codeEdit);
        LogUtils.debug("《======找回密码获取监听短信权限=====》");
    }
}
