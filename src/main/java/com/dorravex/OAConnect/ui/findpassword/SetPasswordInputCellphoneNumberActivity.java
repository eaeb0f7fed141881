/*
 * First step of the find- or modify-password flow. The typed mobile number is checked locally,
 * then posted to the server, and on success SetPasswordCommitVerificationCodeActivity is started
 * with the number and a login name. sourcePage, taken from the SOURCE extra, picks the title text
 * and which request is sent: AccountManagementActivity gets request 2 (002022), any other source
 * gets request 1 (001012). Each request disables nextButton, and networkCallBack, switching on the
 * same code, enables it again once the reply is handled.
 */
package com.dorravex.OAConnect.ui.findpassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.model.UserInfo;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.me.accountmanger.AccountManagementActivity;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.google.gson.JsonObject;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

public class SetPasswordInputCellphoneNumberActivity extends BaseSetPasswordActivity implements View.OnClickListener {
    private Button nextButton;
    EditText phoneEditText;
    ImageView clearImageView;
    private TextView progressText1;
    private TextView progressArrow1;

    /**
     * Request code 1, the find-password path. The keyboard is hidden and nextButton disabled
     * before posting, and case 1 of networkCallBack enables the button again.
     */
    private void requestPhoneVerification(String phone) {
        Utils.hideSoftInput(this);
        nextButton.setEnabled(false);

        JsonObject json = new JsonObject();
        json.addProperty("mobilePhone", phone);
        httpPost(1, "uncancel" + getString(R.string.reg_querengshoujiing),
                IDataManager.getIRequest("001012", 1, json, null));
    }

    /**
     * Must run after setContentView and after loadSourceFromIntent, because it reads sourcePage to
     * choose the title, the first progress label and the hint.
     */
    private void findView() {
        this.phoneEditText = findViewById(R.id.edtPhoneNumber);
        this.clearImageView = findViewById(R.id.imvPwdUn);
        this.nextButton = findViewById(R.id.btnNext);
        this.progressText1 = findViewById(R.id.findpwd_progress_text1);
        this.progressArrow1 = findViewById(R.id.findpwd_progress_arrow1);
        this.progressText1.setTextColor(getResources().getColor(R.color.btn_orange1));
        this.progressArrow1.setTextColor(getResources().getColor(R.color.btn_orange1));

        if (AccountManagementActivity.class.getSimpleName().equals(sourcePage)) {
            initTitleBar(getString(R.string.me_modify_password), null);
            this.progressText1.setText(getString(R.string.modify_password_input_cellphone_number));
            this.phoneEditText.setHint(getString(R.string.reg_hint));
        } else {
            initTitleBar(getString(R.string.reg_FindPwdActivity_title), null);
        }
    }

    /**
     * With no intent, sourcePage is not assigned here. A missing SOURCE extra sets it to null, and
     * the equals checks then take the find-password branches.
     */
    private void loadSourceFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            this.sourcePage = intent.getStringExtra("SOURCE");
        }
    }

    /**
     * This activity is the single click listener for the back arrow, the next button and the clear
     * icon. onClick tells them apart by view id.
     */
    private void bindListeners() {
        this.bar_left.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.clearImageView.setOnClickListener(this);
        this.phoneEditText.addTextChangedListener(new PhoneNumberTextWatcher(this));
    }

    /**
     * Replies arrive tagged with the code given to httpPost: 1 from requestPhoneVerification, 2
     * from checkPhoneAuthorization.
     */
    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        int r;
        IResponse response;
        switch (msg.requestCode) {
            case 1:
                response = msg.result;
                r = response.r;
                // An r of 0 moves on to code entry. 1 shows the server message as a toast, 2
                // offers registration, and any other value offers quick login.
                if (r == 0) {
                    JsonObject attrs = response.attrs;

                    Intent intent = new Intent(this, SetPasswordCommitVerificationCodeActivity.class);
                    intent.putExtra("from", SetPasswordInputCellphoneNumberActivity.class.getSimpleName());
                    intent.putExtra("SOURCE", sourcePage);
                    intent.putExtra("phoneNo", phoneEditText.getText().toString());
                    // Expects attrs to carry loginName whenever r is 0.
                    intent.putExtra("loginName", attrs.get("loginName").getAsString());
                    startActivity(intent);
                    finish();
                } else if (r == 1) {
                    ToastUtil.showToastShort(response.m);
                } else if (r == 2) {
                    // Shows the server message m followed by a registration prompt. Confirming
                    // opens RegisterActivity through RegisterDialogListener.
                    MaterialDialogUtil.showAlert(mContext, msg.result.m + getString(R.string.reg_FindPwdActivity_REG_Title), R.string.reg_FindPwdActivity_REG_BUTTON_TEXT, R.string.cancel, new RegisterDialogListener(this));
                } else {
                    MaterialDialogUtil.showAlert(mContext, R.string.me_verification_cellphone_warning, R.string.confirm, R.string.cancel, new QuickLoginDialogListener(this));
                }
                // Runs after every branch, including those that only open a dialog, so the user
                // can try again.
                nextButton.setEnabled(true);
                break;
            case 2:
                response = msg.result;
                r = response.r;
                // Both 0 and 4 count as success here. Unlike case 1, the login name is taken from
                // the locally stored login config, not from the response.
                if (r == 0 || r == 4) {
                    UserInfo userInfo = LoginConfigDal.loadLoginConfig().getLoginUserInfo();
                    Intent intent = new Intent(this, SetPasswordCommitVerificationCodeActivity.class);
                    intent.putExtra("from", SetPasswordInputCellphoneNumberActivity.class.getSimpleName());
                    intent.putExtra("SOURCE", sourcePage);
                    intent.putExtra("phoneNo", phoneEditText.getText().toString());
                    intent.putExtra("loginName", userInfo.getLoginName());
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showToastShort(response.m);
                }
                nextButton.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode 1 closes this screen too. ResetPasswordFinishRunnable sets 1 when fromPage
        // names this class.
        if (resultCode == 1) {
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                // Empty input and badly formatted numbers stop here with a toast before any
                // request is sent, and nextButton stays enabled.
                String phone = phoneEditText.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToastLong(getString(R.string.reg_findpwd_phone_not_null_toast));
                    return;
                }
                if (!RegexUtil.isMobileNumber(phone)) {
                    ToastUtil.showToastShort(R.string.service_cellphone_format_warning);
                    return;
                }
                // Account management uses the authorization check, request 2. Every other source
                // uses the find-password request, request 1.
                if (AccountManagementActivity.class.getSimpleName().equals(sourcePage)) {
                    checkPhoneAuthorization(phone);
                } else {
                    requestPhoneVerification(phone);
                }
                break;
            case R.id.imvPwdUn:
                // setText also notifies the text watcher attached in bindListeners.
                phoneEditText.setText("");
                break;
            case R.id.bar_left:
                // The back arrow asks for confirmation instead of closing at once, passing
                // sourcePage on to that dialog.
                showCancelConfirmDialog(sourcePage);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password_input_cellphone_number);

        // Order matters: sourcePage must be loaded before findView reads it, and the views must
        // exist before bindListeners attaches to them.
        loadSourceFromIntent();
        findView();
        bindListeners();
    }

    /**
     * Request code 2, the account-management path. It sends isAuthorized as the string "0" with
     * the number, and like requestPhoneVerification it hides the keyboard and disables nextButton
     * until case 2 of networkCallBack runs.
     */
    private void checkPhoneAuthorization(String phone) {
        Utils.hideSoftInput(this);
        nextButton.setEnabled(false);

        JsonObject json = new JsonObject();
        json.addProperty("isAuthorized", "0");
        json.addProperty("mobilePhone", phone);
        httpPost(2, "uncancel正在验证手机号码...",
                IDataManager.getIRequest("002022", 1, json, null));
    }
}
