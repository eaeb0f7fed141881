/*
 * Base for the register and login screens: the Back key opens a confirmation dialog, answered by a
 * RegisterFinishDialogListener built on this activity, and the network callback is an empty
 * default for subclasses to override.
 */
package com.dorravex.OAConnect.ui.register;

import android.view.KeyEvent;

import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

/**
 * 注册，登陆界面的父类
 */
public class BaseRigisterActvity extends BaseNetWorkActivity {

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false without ever calling super.onKeyDown, so the base key handling is
        // skipped for it; other keys keep the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showCancelDialog();

            // 拦截返回键,不退出程序
            return false;
        } else {
            // 其他键默认处理
            return super.onKeyDown(keyCode, event);
        }
    }

    /*提示是否真的退出注册*/
    public void showCancelDialog() {
        MaterialDialogUtil.showAlert(mContext, R.string.reg_cancel_dialog_content, R.string.confirm, R.string.cancel, new RegisterFinishDialogListener(this));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
    }
}
