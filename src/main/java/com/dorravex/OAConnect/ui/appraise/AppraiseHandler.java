/*
 * Runs on the Handler's thread and reacts to two message codes from AppraiseActivity. Code 200
 * calls submitAppraise. Code 404 dismisses the loading dialog, shows the submit-failure toast and
 * re-enables the title bar button so the user can submit again.
 */
package com.dorravex.OAConnect.ui.appraise;

import android.os.Handler;
import android.os.Message;

import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

class AppraiseHandler extends Handler {

    final AppraiseActivity activity;

    AppraiseHandler(AppraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                activity.submitAppraise();
                break;
            case 404:    //提交失败
                activity.dismissLoadingDialog();
                ToastUtil.showToastLong(activity.getString(R.string.appraise_submit_fail_warning));
                ((BaseActivity) activity).bar_btn.setEnabled(true);
                break;
        }
    }
}
