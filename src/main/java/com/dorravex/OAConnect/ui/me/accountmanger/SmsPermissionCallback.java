package com.dorravex.OAConnect.ui.me.accountmanger;

import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.util.VerificationCodeUtils;
import com.solvotro.base.util.LogUtils;

/**
 * 短信监听的读取短信和获取接收短信的权限
 */
class SmsPermissionCallback extends PermissionCallback{
    final BindCellphoneCommitVerificationCodeActivity activity;

    SmsPermissionCallback(BindCellphoneCommitVerificationCodeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDenied(String hasPermission) {
        // Denial only logs the event, and no SMS radar service is started.
        LogUtils.error("《======绑定手机账号无法获取监听短信权限=====》");
    }

    @Override
    public void onGranted() {
        // Listening starts only after the permission is granted; a received code goes into the
        // page's code field.
        VerificationCodeUtils.initializeSmsRadarService(activity.mContext, activity.codeEdit);
        LogUtils.info("《======绑定手机账号获取监听短信权限=====》");
    }
}
