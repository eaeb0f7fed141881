/*
 * Lets the user enter a phone number to bind, prefilled from the stored login config, and posts it
 * as request 002022 with isAuthorized "0". A reply with r 0 or 4 opens the verification screen for
 * result in bind mode (from=8), passing the trimmed number as i1 and 200 as i2. When that screen
 * returns RESULT_OK, this one passes RESULT_OK to its own caller and finishes. The back key and
 * the title-bar back button both show the bind-specific exit dialog.
 */
package com.dorravex.OAConnect.ui.me.accountmanger;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.google.gson.JsonObject;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

/**
 * 绑定手机号码
 */
@SuppressWarnings("deprecation")
public class BindCellPhoneNumberActivity extends BaseSetCellphoneNumberActivity implements View.OnClickListener {

    private EditText phoneEdit;
    ImageView clearIcon;
    private Button submitButton;

    private void findView() {
        phoneEdit = (EditText) findViewById(R.id.edp);
        clearIcon = (ImageView) findViewById(R.id.imvDelIcon1);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        // The prefill comes from the cached login user, not from a server reply, and the cursor is
        // placed after the last digit.
        String mobilephone = LoginConfigDal.loadLoginConfig().getLoginUserInfo().getmobilePhone();
        if (!TextUtils.isEmpty(mobilephone)) {
            phoneEdit.setText(mobilephone);
            phoneEdit.setSelection(mobilephone.length());
        }
    }

    private void submitPhoneNumber() {
        JsonObject object = new JsonObject();
        object.addProperty("isAuthorized", "0");
        // The number is sent as typed, with only surrounding spaces trimmed.
        object.addProperty("mobilePhone", phoneEdit.getText().toString().trim());

        httpPost(1, "uncancel正在验证手机号码...", IDataManager.getIRequest("002022", 1, object, null));
    }

    private void setListener() {
        bar_left.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new PhoneNumberTextWatcher(this));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        switch (msg.requestCode) {
            case 1:
                IResponse response = msg.result;
                // r 4 is handled the same as success, so the user still reaches code entry.
                if (response.r == 0 || response.r == 4) {
                    Intent intent = new Intent(this, BindCellphoneCommitVerificationCodeActivity.class);
                    intent.putExtra("from", 8);//绑定手机的请求
                    intent.putExtra("i1", phoneEdit.getText().toString().trim());
                    // i2 = 200 makes the verification screen, on success, update ShareUtilUser and
                    // post an EventBus event instead of opening AccountManagementActivity.
                    intent.putExtra("i2", 200);
                    // Request code 100 is the one onActivityResult checks.
                    startActivityForResult(intent, 100);
                } else {
                    ToastUtil.showToastShort(response.m);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful verification closes this screen. Any other result leaves the user here
        // to edit the number.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imvDelIcon1:
                phoneEdit.setText("");
                break;
            case R.id.btnSubmit:
                // Input that is empty after trimming is refused with a toast, and nothing is
                // posted.
                if (!TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    submitPhoneNumber();
                } else {
                    ToastUtil.showToastShort("手机号不能为空");
                }
                break;
            case R.id.bar_left:
                showExitConfirmDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // Hides the keyboard for the phone field on every pause, including when the verification
        // screen opens.
        Utils.hideSoftInputEditText(mContext, phoneEdit);
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_cellphone_number);
        initTitleBar(R.string.me_yanzheng_text, null);
        findView();
        setListener();
    }

    /**
     * Neither branch calls super for the back key. showExitConfirmDialog resolves to this class's
     * override, the same as in the base class.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirmDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Replaces the base dialog with a different message and a FinishBindNumberDialogCallback bound
     * to this activity.
     */
    @Override
    public void showExitConfirmDialog() {
        MaterialDialogUtil.showAlert(mContext, R.string.reg_alert_dialog_content,
                R.string.confirm, R.string.cancel, new FinishBindNumberDialogCallback(this));
    }

}
