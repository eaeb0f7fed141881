/*
 * Screen for changing the bound phone number: the user enters a new number, asks for a code by SMS
 * or by voice call, and submits number and code. Both requests go through httpPost with a request
 * code (1 = request a code, 2 = submit), and networkCallBack routes each reply by that code. For
 * the voice path, onClick stores the number in the cellphone field and sets codeType before
 * showing the prompt, because the prompt's callback reads both when it calls
 * requestVerificationCode. voiceCallCounts counts successful voice requests per number to enforce
 * a call limit.
 */
package com.dorravex.OAConnect.ui.me.accountmanger;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.util.VerificationCodeUtils;
import com.google.gson.JsonObject;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

public class ChangeCellphoneCommitVerificationCodeActivity extends BaseSetCellphoneNumberActivity implements View.OnClickListener{

    private EditText cellphoneEdit,verificationCodeEdit;
    private Button submitButton, getCodeButton;
    private TextView voiceVerificationText;

    /**
     * Created once in initData and restarted after each successful code request; cancelled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;

    ImageView clearCellphoneIcon;
    ImageView clearCodeIcon;

    /**
     * Set only by the voice button, because ChangeVoiceVerificationCallback and
     * ChangeVoiceVerificationRetryCallback read the number from this field rather than from the
     * input box.
     */
    String cellphone = "";
    /**
     * requestVerificationCode sends this value as "type", so each click handler sets it before any
     * request is made.
     */
    private String codeType = "0";//0短信验证 1 语音验证
    /**
     * Maps a phone number to its count of successful voice-code requests; onClick reads it to
     * decide when to show the limit dialog.
     */
    private androidx.collection.ArrayMap<String, Integer> voiceCallCounts = new androidx.collection.ArrayMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_cellphone_commit_verification_code);

        initTitleBar(R.string.me_xin_t, null);

        findView();
        setListener();
        initData();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so its ticks no longer update views of a destroyed page.
        if (countDownTimer != null)
            countDownTimer.cancel();

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Closes the keyboard before the page leaves the foreground.
        Utils.hideSoftInputEditText(mContext, cellphoneEdit);
        super.onPause();
    }

    private void findView() {
        cellphoneEdit = (EditText) findViewById(R.id.edp);
        verificationCodeEdit = (EditText) findViewById(R.id.edtVC);
        clearCellphoneIcon = (ImageView) findViewById(R.id.imvDelIcon);
        clearCodeIcon = (ImageView) findViewById(R.id.imvDelIcon1);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        getCodeButton = (Button) findViewById(R.id.btnGetVC);
        voiceVerificationText = (TextView) findViewById(R.id.tv_voice_verification);
    }

    private void initData() {
        // The timer is bound to the get-code button and the voice link, which runCountDownTimer
        // later drives.
        countDownTimer = VerificationCodeUtils.initCountdownTimer(mContext, getCodeButton, voiceVerificationText);
    }


    private void setListener() {
        bar_left.setOnClickListener(this);

        clearCellphoneIcon.setOnClickListener(this);
        clearCodeIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        voiceVerificationText.setOnClickListener(this);

        verificationCodeEdit.addTextChangedListener(new ChangeCodeTextWatcher(this));

        cellphoneEdit.addTextChangedListener(new ChangeCellphoneTextWatcher(this));
    }

    /**
     * 提交验证码
     */
    private void submitVerificationCode(final String cellphone, final String verificationCode) {
        // codeSource is always "6" for this page, whatever codeType was used to obtain the code.
        JsonObject params = new JsonObject();
        params.addProperty("mobilePhone", cellphone);
        params.addProperty("verificationCode", verificationCode);
        params.addProperty("codeSource", "6");
        // Request code 2 sends the reply to the first branch of networkCallBack.
        httpPost(2, "uncancel" + getString(R.string.reg_verify_smscode), IDataManager.getIRequest("001006", 1, params, null));
    }

    /**
     * 请求验证码
     *
     * @param cellphone
     */
    final void requestVerificationCode(final String cellphone) {
        // isAuthorized is always "1"; type carries codeType, so the same call serves SMS ("0") and
        // voice ("1").
        JsonObject params = new JsonObject();
        params.addProperty("mobilePhone", cellphone);
        params.addProperty("isAuthorized", "1");
        params.addProperty("type", codeType);

        // Request code 1 sends the reply to the second branch of networkCallBack.
        httpPost(1, "uncancel正在获取...", IDataManager.getIRequest("002022", 1, params, null));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {

        switch (msg.requestCode) {
            case 2:
                IResponse res = msg.result;
                // On r == 0 the page opens AccountManagementActivity and finishes; any other
                // result shows the server message and leaves the form as it is.
                if (res.r == 0) {
                    ToastUtil.showToastShort("手机号绑定成功");
                    Intent intent = new Intent(this, AccountManagementActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showToastShort(res.m);
                }
                break;
            case 1:
                IResponse iResponse = msg.result;
                // Both r == 0 and r == 4 start the countdown; any other code only shows the server
                // message.
                if (iResponse.r == 0 || iResponse.r == 4) {
                    VerificationCodeUtils.runCountDownTimer(mContext, getCodeButton, voiceVerificationText, countDownTimer);

                    // Only voice requests are counted. An SMS request sets codeType to "0", so a
                    // reply to it never changes the map. Example: three successful voice requests
                    // for one number give a count of 3.
                    if ("1".equals(codeType) && !TextUtils.isEmpty(cellphone)) {
                        if (voiceCallCounts.containsKey(cellphone)) {
                            int count = voiceCallCounts.get(cellphone) + 1;
                            voiceCallCounts.put(cellphone, count);
                        } else {
                            voiceCallCounts.put(cellphone, 1);
                        }
                    }
                } else {
                    ToastUtil.showToastShort(iResponse.m);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_left:
                showExitConfirmDialog();
                break;
            case R.id.tv_voice_verification:
                //语音拨打电话
                cellphone = cellphoneEdit.getText().toString();
                if (TextUtils.isEmpty(cellphone)) {
                    ToastUtil.showToastShort(getString(R.string.service_cellphone_empty_warning));
                    return;
                } else if (!RegexUtil.isMobileNumber(cellphone)) {
                    ToastUtil.showToastShort(getString(R.string.service_cellphone_format_warning));
                    return;
                } else if (!NetworkState.getInstance().isConnected()) {
                    ToastUtil.showToastShort(getString(R.string.chat_net_fail));
                    return;
                }
                // Set before the dialog opens so the request that the callback sends asks for a
                // voice code.
                codeType="1";
                if (voiceCallCounts.containsKey(cellphone)) {
                    int count = voiceCallCounts.get(cellphone);
                    // Once a number reaches 3 successful voice requests, the next tap shows the
                    // limit dialog and sends nothing. Resetting the count to 0 lets the tap after
                    // that proceed again.
                    if (count == 3) {
                        VerificationCodeUtils.showVoiceVerificationCallLimitedDialog(mContext);
                        voiceCallCounts.put(cellphone, 0);
                        return;
                    }
                    // The number already has a count below 3, so the prompt opens with
                    // ChangeVoiceVerificationCallback.
                    VerificationCodeUtils.showVoiceVerificationDialog(mContext, new ChangeVoiceVerificationCallback(this));
                } else {
                    // First voice attempt for this number; the prompt opens with
                    // ChangeVoiceVerificationRetryCallback, which sends the same request.
                    VerificationCodeUtils.showVoiceVerificationDialog(mContext, new ChangeVoiceVerificationRetryCallback(this));
                }
                break;
            case R.id.btnSubmit:
                // Both fields are trimmed here, unlike the get-code paths, and either one being
                // empty blocks the submit.
                final String phone = cellphoneEdit.getText().toString().trim();
                String verificationCode = verificationCodeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verificationCode)) {
                    ToastUtil.showToastShort(R.string.phone_code_not_null);
                    return;
                }
                if (!RegexUtil.isMobileNumber(phone)) {
                    ToastUtil.showToastShort(R.string.service_cellphone_format_warning);
                    return;
                }
                submitVerificationCode(phone, verificationCode);
                break;
            case R.id.btnGetVC:

                final String phoneNumber = cellphoneEdit.getText().toString();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showToastShort(getString(R.string.service_cellphone_empty_warning));
                    return;
                } else if (!RegexUtil.isMobileNumber(phoneNumber)) {
                    ToastUtil.showToastShort(getString(R.string.service_cellphone_format_warning));
                    return;
                } else if (!NetworkState.getInstance().isConnected()) {
                    ToastUtil.showToastShort(getString(R.string.chat_net_fail));
                    return;
                }
                // Switches back to SMS so this request is not counted as a voice call.
                codeType="0";
                requestVerificationCode(phoneNumber);
                break;
            case R.id.imvDelIcon1:
                verificationCodeEdit.setText("");
                break;
            case R.id.imvDelIcon:
                cellphoneEdit.setText("");
                break;

        }
    }
}
