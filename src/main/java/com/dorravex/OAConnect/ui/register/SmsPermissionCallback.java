/*
 * Permission callback for the quick-bind screen's SMS permission. On grant it starts the SMS radar
 * service with the activity's context and verification code field, and on denial it only logs an
 * error.
 */
package com.dorravex.OAConnect.ui.register;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.util.VerificationCodeUtils;
import com.solvotro.base.util.LogUtils;

class SmsPermissionCallback extends PermissionCallback {
    final QuickBindCellphoneActivity activity;

    SmsPermissionCallback(QuickBindCellphoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(String permission) {
        LogUtils.error("《======快捷绑定手机号无法获取监听短信权限=====》");
    }

    @Override
    public void onGranted() {
        // Uses the activity's context and code field as they are at grant time, so both must
        // already be set.
        VerificationCodeUtils.initializeSmsRadarService(activity.mContext, activity.verificationCodeEdit);
        LogUtils.debug("《======快捷绑定手机号成功获取监听短信权限=====》");
    }
}
