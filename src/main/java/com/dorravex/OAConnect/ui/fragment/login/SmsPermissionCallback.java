/*
 * Receives the outcome of the SMS permission request made in QuickLoginFragment.initData. On a
 * grant it starts the SMS listening service tied to the fragment's code field, which the fragment
 * stops in onDestroy. A denial is only logged.
 */
package com.dorravex.OAConnect.ui.fragment.login;

import com.dorravex.OAConnect.util.VerificationCodeUtils;
import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.solvotro.base.util.LogUtils;

class SmsPermissionCallback extends PermissionCallback {
    final QuickLoginFragment outerFragment;

    SmsPermissionCallback(QuickLoginFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onDenied(String permission) {
        LogUtils.error("《======快捷登录无法获取监听短信权限=====》");
    }

    @Override
    public void onGranted() {
        VerificationCodeUtils.initializeSmsRadarService(outerFragment.mContext, outerFragment.codeEdit);
        LogUtils.debug("《======快捷登录成功获取监听短信权限=====》");
    }
}
