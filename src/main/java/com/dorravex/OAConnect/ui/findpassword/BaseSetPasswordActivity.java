/*
 * Shared base for the password recovery and change screens: it keeps the page names a screen was
 * opened from and, on the back key, asks in a confirm dialog before leaving. Subclasses fill
 * fromPage and sourcePage from intent extras and override networkCallBack for their own requests.
 */
package com.dorravex.OAConnect.ui.findpassword;

import android.text.TextUtils;
import android.view.KeyEvent;

import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.me.Me_All_Setting;
import com.dorravex.OAConnect.ui.me.accountmanger.AccountManagementActivity;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

/**
 * 找回密码时的基类activity
 * 
 */
public class BaseSetPasswordActivity extends BaseNetWorkActivity {
	protected String fromPage = "";//代表从哪个activity跳转过来的
	protected String sourcePage = "";

	@Override
	protected void networkCallBack(AsyncTaskMessage msg) {

	}

	/**
	 * 显示取消“找回密码”流程的弹框
	 */
	public void showCancelConfirmDialog(String currentPage) {
		// Any page name not matched below, null included, keeps this default text.
		int resId = R.string.reg_cancel_find_pwd_dialog_content;//默认时在找回密码流程时点击返回时显示的提示
		if (SetPasswordInputCellphoneNumberActivity.class.getSimpleName().equals(currentPage)) {// 在输入手机号码时点击返回显示的提示
			resId = R.string.reg_cancel_find_pwd_dialog_content;
		} else if (AccountManagementActivity.class.getSimpleName().equals(currentPage)) {// 从账号管理修改密码时点击返回显示的提示
			resId = R.string.modify_password_is_quit;
		} else if (Me_All_Setting.class.getSimpleName().equals(currentPage)) {// 在更改密码时点击返回显示的提示
			resId = R.string.modify_set_password_is_quit;
		}
		// The confirm button is handled by FindPasswordFinishListener; the dialog text depends
		// only on which branch matched.
		MaterialDialogUtil.showAlert(mContext, resId, R.string.confirm, R.string.cancel, new FindPasswordFinishListener(this));
	}

	/**
	 * 捕获返回键，弹出是否取消当前流程的确认框；其他按键执行系统默认的行为
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A non-empty sourcePage, the page that opened the whole flow, wins over fromPage, so
			// a step reached from account management still shows the account-management wording.
			showCancelConfirmDialog(TextUtils.isEmpty(sourcePage) ? fromPage : sourcePage);
			// The back key does not reach super.onKeyDown here, so leaving is left to the dialog's
			// listener.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
