/*
 * Final step of the flow, where the user enters and confirms a new password. onCreate reads the
 * page names, phone number and login name from the intent, then findView labels the progress bar
 * and title by fromPage and sourcePage, and bindListeners attaches the click handlers and text
 * watchers. A submit with network available and two equal, non-empty trimmed entries posts request
 * 1 (002017) with phone, login name and password. On success a toast is shown unless showScore
 * already showed a message, and after 1.5 s ResetPasswordFinishRunnable is posted on the handler
 * built in onCreate. On failure the button is enabled again and the server message is shown.
 */
package com.dorravex.OAConnect.ui.findpassword;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.me.Me_All_Setting;
import com.dorravex.OAConnect.ui.me.accountmanger.AccountManagementActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.google.gson.JsonObject;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

/**
 * 重置密码页面
 * 
 */
public class ResetPasswordActivity extends BaseSetPasswordActivity implements View.OnClickListener {
	EditText newPwdEdit;
	private EditText reNewPwdEdit;
	ImageView newPwdClearIcon;
	ImageView rePwdClearIcon;
	private Button submitButton;
	//用于显示密码强度
	private LinearLayout passwordStrengthLayout;
	//显示密码强度文字
	TextView passwordStrengthText;

	private RelativeLayout bar_left;
	private TextView skipLink;

	private TextView progressText1;
	private TextView progressArrow1;
	private TextView progressText2;
	private TextView progressArrow2;
	private TextView progressText3;

	/**
	 * Created in onCreate after the views are bound; it only delays ResetPasswordFinishRunnable
	 * after a successful update.
	 */
	private Handler handler;
	/**
	 * Both come from the previous step's intent extras and are sent unchanged in request 002017.
	 */
	private String phoneNo = "";
	private String loginName = "";

	private void findView() {
		progressText1 = (TextView) findViewById(R.id.findpwd_progress_text1);
		progressArrow1 = (TextView) findViewById(R.id.findpwd_progress_arrow1);
		// Steps one and two are drawn black as done, and step three orange as the current step.
		progressText1.setTextColor(getResources().getColor(R.color.black));
		progressArrow1.setTextColor(getResources().getColor(R.color.black));
		progressText2 = (TextView) findViewById(R.id.findpwd_progress_text2);
		progressArrow2 = (TextView) findViewById(R.id.findpwd_progress_arrow2);
		progressText2.setTextColor(getResources().getColor(R.color.black));
		progressArrow2.setTextColor(getResources().getColor(R.color.black));
		progressText3 = (TextView) findViewById(R.id.findpwd_progress_text3);
		progressText3.setTextColor(getResources().getColor(R.color.btn_orange1));
		skipLink = (TextView) findViewById(R.id.tvSkip);
		// Reached from the phone-number step: the title, and for account management the first
		// label, follow the page that started the flow.
		if (SetPasswordInputCellphoneNumberActivity.class.getSimpleName().equals(fromPage)) {
			if (AccountManagementActivity.class.getSimpleName().equals(sourcePage)) {
				initTitleBar(getString(R.string.me_modify_password), null);
                progressText1.setText(getString(R.string.modify_password_input_cellphone_number));
			} else {
				initTitleBar(getString(R.string.reg_FindPwdActivity_title), null);
			}

		} else if (AccountManagementActivity.class.getSimpleName().equals(fromPage)) {
			initTitleBar(getString(R.string.me_modify_password), null);
			progressText1.setVisibility(View.GONE);
			progressArrow1.setVisibility(View.GONE);
			progressText2.setText(getString(R.string.modify_password_safe_verification));
			progressText3.setText(getString(R.string.modify_password_reset));
		} else if (Me_All_Setting.class.getSimpleName().equals(fromPage)) {
			initTitleBar("", null);
			skipLink.setVisibility(View.VISIBLE);
		}
		newPwdEdit = (EditText) findViewById(R.id.edtNewPwd);
		reNewPwdEdit = (EditText) findViewById(R.id.edtReNewPwd);
		newPwdClearIcon = (ImageView) findViewById(R.id.imvNNDelIcon);
		rePwdClearIcon = (ImageView) findViewById(R.id.imvRPDelIcon);
		submitButton = (Button) findViewById(R.id.btnSubmit);
		passwordStrengthLayout = (LinearLayout) findViewById(R.id.ll_password_strength);
		passwordStrengthText = (TextView) findViewById(R.id.tv_password_strength);
		bar_left = (RelativeLayout) findViewById(R.id.bar_left);
		passwordStrengthLayout.setVisibility(View.VISIBLE);
	}

	private void bindListeners() {
		bar_left.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		newPwdClearIcon.setOnClickListener(this);
		rePwdClearIcon.setOnClickListener(this);
        skipLink.setOnClickListener(this);
		// The new-password field drives the strength watcher, while the confirm field drives a
		// clear-button watcher.
		newPwdEdit.addTextChangedListener(new PasswordStrengthWatcher(this));

		reNewPwdEdit.addTextChangedListener(new ClearButtonVisibilityWatcher(this));
	}

	//确认按钮的提交
	private void submitNewPassword() {
		// The button stays disabled until the response arrives, and it is enabled again only on
		// failure, so a success can't be submitted twice during the 1.5 s delay.
		submitButton.setEnabled(false);
		Utils.hideSoftInput(this);
		JsonObject paramData = new JsonObject();
		paramData.addProperty("mobilePhone", phoneNo);
		paramData.addProperty("loginName", loginName);
		// Trimmed like the comparison in onClick, so the value sent is the one that was checked.
		paramData.addProperty("loginPwd", newPwdEdit.getText().toString().trim());
		// Request code 1 routes the response to the first branch of networkCallBack.
		httpPost(1, getString(R.string.re_pwd_update_progress), IDataManager.getIRequest("002017", 1, paramData, null));
	}

	@Override
	protected void networkCallBack(AsyncTaskMessage msg) {
		if (msg.requestCode == 1) {
			IResponse result = msg.result;
			if (result.r == 0) {
                // showScore reports whether it displayed its own message; the success toast is
                // shown only when it didn't.
                boolean isShowMessage = showScore(result.attrs);
                if (!isShowMessage){
                    ToastUtil.showToastLong(R.string.re_pwd_update_success);
                }
		
				// Finishing waits 1500 ms so the toast or score message stays visible first.
				handler.postDelayed(new ResetPasswordFinishRunnable(ResetPasswordActivity.this), 1500L);
			} else {
				submitButton.setEnabled(true);
				ToastUtil.showToastShort(msg.result.m);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_left:
			showCancelConfirmDialog(TextUtils.isEmpty(sourcePage) ? fromPage : sourcePage);
			break;
		case R.id.btnSubmit:
			// Checks run in order: network, empty fields, then equal entries; only when all three
			// pass is a request sent.
			if (!NetworkState.getInstance().isNetworkAvailable()) { // 网络不给力
				ToastUtil.showToastShort(getString(R.string.re_pwd_newpwd__net_fail));
			} else {
                if (newPwdEdit.getText().toString().trim().equals("") || reNewPwdEdit.getText().toString().trim().equals("")) {
                    ToastUtil.showToastShort("密码不能为空");
                } else {
                    // Both sides are trimmed, so "abc " and "abc" count as the same password.
                    if (!newPwdEdit.getText().toString().trim().equals(reNewPwdEdit.getText().toString().trim())) {
                        ToastUtil.showToastShort("密码必须一致");
                    } else {
                        submitNewPassword();
                    }
                }
			}

			break;
		case R.id.imvNNDelIcon:
			newPwdEdit.setText("");
			break;
		case R.id.imvRPDelIcon:
			reNewPwdEdit.setText("");
			break;
        case R.id.tvSkip:
            finish();
            break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);

		Intent intent = getIntent();
		// Missing extras come back as null; the class-name equals checks in findView then match no
		// branch.
		if (null != intent) {
			fromPage = intent.getStringExtra("from");
			sourcePage = intent.getStringExtra("SOURCE");
			phoneNo = intent.getStringExtra("phoneNo");
			loginName = intent.getStringExtra("loginName");
		}

		findView();

		bindListeners();

		handler = new Handler();
	}
}
