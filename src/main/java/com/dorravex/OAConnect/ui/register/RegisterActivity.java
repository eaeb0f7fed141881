/*
 * Registration entry screen where the user types a phone number and password and taps next to have
 * the number checked. onCreate sets the layout, then findView binds the widgets and bindListeners
 * attaches click, focus and text listeners to them, in that order. A tap that passes the local
 * checks posts phone and password as request 1. networkCallBack then opens the code-entry screen,
 * opens the phone-in-use screen or shows a toast, depending on the response code, and finishes
 * this activity on the first two paths.
 */
package com.dorravex.OAConnect.ui.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.util.IndustryUtil;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UIUtil;
import com.dorravex.OAConnect.view.dialog.AgreementDialog;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

/**
 * 验证账号
 */
public class RegisterActivity extends BaseRigisterActvity implements View.OnClickListener {
    private ImageView       logoImage;
    private TextView  webTipView;

    /**
     * The phone, password, strength and clear-icon fields have no access modifier, so other
     * classes in this package can reach them.
     */
    EditText phoneEdit;                   //电话号码

    ImageView clearPhoneIcon;             //清除手机号按钮

    private Button    nextButton;                 //验证账号

    EditText          passwordEdit;        //密码

    TextView          strengthText;        //密码强度显示

    ImageView         clearPasswordIcon;   //清除密码按钮

    /**
     * Starts false, so the first tap on the eye icon switches the field to plain text.
     */
    private boolean passwordVisible = false;

    private ImageView showPasswordIcon;

    /**
     * 控件实例化
     */
    private void findView() {
        initTitleBar("注册", null);
        logoImage = (ImageView) findViewById(R.id.login_user_logo_circleImage);
        // The logo drawable comes from UIUtil for the current context rather than being fixed in
        // the layout.
        logoImage.setImageResource(UIUtil.getIconRes(mContext));
        webTipView = (TextView) findViewById(R.id.txtWebTip);
        // The agreement text is built from HTML so the title part renders underlined and coloured.
        // Tapping it is handled by the txtWebTip case in onClick.
        webTipView.setText(Html.fromHtml("注册并同意《<u><font color='#001a63'>示例软件许可及服务协议</font></u>》"));

        phoneEdit = (EditText) findViewById(R.id.edtPhoneNo);
        strengthText = (TextView) findViewById(R.id.tv_password_strength);
        nextButton = (Button) findViewById(R.id.btnNext);
        clearPhoneIcon = (ImageView) findViewById(R.id.imvDelIcon);
        passwordEdit = (EditText) findViewById(R.id.edtpwd);
        clearPasswordIcon = (ImageView) findViewById(R.id.imvDelIcon1);
        showPasswordIcon = (ImageView) findViewById(R.id.imlook);
        // bar_left is inherited. It is looked up here so bindListeners can attach this activity as
        // its click handler.
        bar_left = (RelativeLayout) findViewById(R.id.bar_left);

    }

    /**
     * 注册提交
     */

    private void submitRegister() {
        // Stays disabled until case 1 of networkCallBack turns it back on, so repeated taps cannot
        // post duplicate requests while one is pending.
        nextButton.setEnabled(false);
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("mobilePhone", phoneEdit.getText().toString());
        jsonObj.addProperty("loginPwd", passwordEdit.getText().toString());
        // IndustryUtil adds its own properties to the same JSON body before the request is built.
        IndustryUtil.addProperty(jsonObj);
        // Request code 1 must match case 1 in networkCallBack, which handles the reply. The
        // progress text shows the number exactly as typed.
        httpPost(1, "uncancel请稍等，正在验证你的\n手机号：" + phoneEdit.getText(),
                IDataManager.getIRequest("001014", 1, jsonObj, null));
    }


    /**
     * 显示协议对话框
     */
    private void showProtocolDialog(){
        AgreementDialog agreementDialog = new AgreementDialog(mContext, 2);

        agreementDialog.setListener(new RegisterExitDialogListener(this));
        agreementDialog.show();
    }

    /**
     * 绑定事件监听器
     */
    private void bindListeners() {
        // Every click on this screen is routed to the single onClick below and told apart by view
        // id.
        bar_left.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        clearPhoneIcon.setOnClickListener(this);
        clearPasswordIcon.setOnClickListener(this);
        showPasswordIcon.setOnClickListener(this);
        webTipView.setOnClickListener(this);

        // Each field gets its own focus listener and text watcher, built with this activity so
        // they can reach its package-visible views.
        phoneEdit.setOnFocusChangeListener(new RegisterAccountFocusListener(this));
        passwordEdit.setOnFocusChangeListener(new RegisterPasswordFocusListener(this));
        phoneEdit.addTextChangedListener(new RegisterPhoneTextWatcher(this));
        passwordEdit.addTextChangedListener(new RegisterPasswordTextWatcher(this));
    }

    /**
     * Switches between masked and plain text by replacing the input type. passwordVisible records
     * which state is current, and the icon background is changed to match.
     */
    private void togglePasswordVisibility() {
        if (!passwordVisible) {
            // 切换为显示
            showPasswordIcon.setBackgroundResource(R.drawable.register_password_show_ic);
            passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            // Puts the cursor after the last character, for example position 6 for a six-character
            // password, so typing continues at the end.
            passwordEdit.setSelection(passwordEdit.getText().toString().length());
            passwordVisible = true;
        } else {
            // 切换为隐藏
            showPasswordIcon.setBackgroundResource(R.drawable.register_password_hide_ic);
            passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            passwordEdit.setSelection(passwordEdit.getText().toString().length());
            passwordVisible = false;
        }
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        // Only request code 1 from submitRegister is handled; any other code is ignored.
        switch (msg.requestCode) {
            case 1: {
                // Re-enabled before the response code is examined, so the button is usable again
                // after an error as well as after success.
                nextButton.setEnabled(true);
                IResponse result = msg.result;
                // Codes 0 and 4 take the same path. Both open the code-entry screen with type 1
                // plus the phone and password, which that screen needs in order to submit.
                if (result.r == 0) {
                    Intent intent = new Intent(mContext, RegisterCommitVerificationCodeActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("phoneNo", phoneEdit.getText().toString());
                    intent.putExtra("phonePwd", passwordEdit.getText().toString());
                    startActivity(intent);
                    finish();
                } else if (result.r == 2) {
                    Intent intent = new Intent(mContext, PhoneHasUseActivity.class);
                    intent.putExtra("phoneNo", phoneEdit.getText().toString());
                    startActivity(intent);
                    finish();
                } else if (result.r == 4) {
                    Intent intent = new Intent(mContext, RegisterCommitVerificationCodeActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("phoneNo", phoneEdit.getText().toString());
                    intent.putExtra("phonePwd", passwordEdit.getText().toString());
                    startActivity(intent);
                    finish();
                } else {
                    // Any other code shows the server message, or a generic network-failure toast
                    // when the message is empty. result.m must not be null here, because equals is
                    // called on it.
                    if (result.m.equals("")) {
                        ToastUtil.showToastShort("连接网络失败");
                    } else {
                        ToastUtil.showToastShort(msg.result.m);
                    }
                }
                break;

            }

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity that returns result code 1 also closes this screen, whatever the
        // request code was.
        if (resultCode == 1) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_left: {
                // The keyboard is hidden using phoneEdit's window token before the cancel dialog
                // appears over the screen.
                phoneEdit.setFocusable(true);
                ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
                showCancelDialog();
                break;
            }

            case R.id.btnNext:
                // Checks run in order: network, empty phone, phone format, empty password. The
                // first one that fails shows a toast and returns without submitting.
                if (!NetworkState.getInstance().isConnected()) {
                    ToastUtil.showToastShort("网络连接失败，请检查你的网络设置");
                    return;
                }
                // Whitespace-only input counts as empty, but the untrimmed text is what gets
                // validated and sent.
                if (phoneEdit.getText().toString().trim().equals("")) {
                    ToastUtil.showToastShort("手机号码不能为空");
                    return;
                }
                if (!validatePhoneNumber(phoneEdit.getText().toString())) {
                    ToastUtil.showToastShort("手机号格式不正确");
                    return;
                }
                if (passwordEdit.getText().toString().trim().equals("")) {
                    ToastUtil.showToastShort("密码不能为空");
                    return;
                }
                submitRegister();
                break;
            // Clearing the text also triggers the text watchers added in bindListeners.
            case R.id.imvDelIcon:
                phoneEdit.setText("");
                break;
            case R.id.imvDelIcon1:
                passwordEdit.setText("");
                break;
            case R.id.imlook:
                togglePasswordVisibility();
                break;
            // Opens the agreement page in the web view, passing the title string and a from value
            // of 1 as extras.
            case R.id.txtWebTip: {
                Intent intent = new Intent();
                intent.putExtra("title", getString(R.string.login_regist_protocol));
                intent.putExtra("from", 1);
                WebViewUtil.toWebViewActivity(ServerConfig.getAppAgreementUrl, mContext, intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 页面初始化
        super.onCreate(savedInstanceState);
        // setContentView must come before findView, or findViewById returns null. findView must
        // come before bindListeners, which uses the fields it fills.
        setContentView(R.layout.reg_register);
        findView();
        bindListeners();
    }

    /**
     * Validation is handed to RegexUtil.isMobileNumber and is applied to the raw, untrimmed text.
     */
    public boolean validatePhoneNumber(String phoneNumber) {
        return RegexUtil.isMobileNumber(phoneNumber);
    }

}
