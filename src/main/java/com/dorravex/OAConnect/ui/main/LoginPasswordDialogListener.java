/*
 * Dialog button callback that opens the screen for setting a password through a verification code.
 * It reads the logged-in user from the stored login config, then passes the phone number and login
 * name as extras.
 */
package com.dorravex.OAConnect.ui.main;

import android.content.Intent;

import androidx.annotation.NonNull;

import app.data.dao.LoginConfigDal;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.model.UserInfo;
import com.dorravex.OAConnect.ui.findpassword.SetPasswordCommitVerificationCodeActivity;
import com.dorravex.OAConnect.ui.me.accountmanger.AccountManagementActivity;

/**
 * 登录密码弹窗按钮回调
 */
class LoginPasswordDialogListener implements MaterialDialog.SingleButtonCallback {

    final MainActivity activity;

    LoginPasswordDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        // Needs a stored login config that holds user info; the phone number and login name are
        // read from it.
        UserInfo userInfo = LoginConfigDal.loadLoginConfig().getLoginUserInfo();
        Intent intent = new Intent(activity.mContext, SetPasswordCommitVerificationCodeActivity.class);
        // The from extra is the simple class name of the account management screen, so the target
        // screen sees the request as coming from account management.
        intent.putExtra("from", AccountManagementActivity.class.getSimpleName());
        intent.putExtra("phoneNo", userInfo.getmobilePhone());
        intent.putExtra("loginName", userInfo.getLoginName());
        activity.startActivity(intent);
    }
}
