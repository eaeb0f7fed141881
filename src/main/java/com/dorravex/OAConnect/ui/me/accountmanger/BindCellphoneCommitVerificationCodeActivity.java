/*
 * Handles the code-entry step in two modes chosen by the from extra. Mode 7 changes the bound
 * phone, using codeSource "5" and request 002021. Mode 8 binds a phone, using codeSource "6" and
 * request 002022 with isAuthorized "0". Code requests share request code 1 and start the countdown
 * on r 0 or 4. Submitting posts 001006 as request code 2; success either completes the bind or, in
 * change mode, moves on to ChangeCellphoneCommitVerificationCodeActivity. Successful voice-code
 * requests are counted per phone number to limit repeated calls.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.model.eventbus.domain.MsgEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.SpannableUtils;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.util.VerificationCodeUtils;
import com.google.gson.JsonObject;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * 验证验证码
 */
@SuppressWarnings("deprecation")
public class BindCellphoneCommitVerificationCodeActivity extends BaseSetCellphoneNumberActivity implements
        View.OnClickListener {

    EditText codeEdit;
    private Button submitButton;
    private TextView phoneTipText;
    ImageView clearIcon;
    private Button getCodeButton;
    private TextView tipsText;
    private CountDownTimer countDownTimer;
    private TextView voiceVerifyText;

    /**
     * 7 means change number and 8 means bind number; it is 0 when the extra is absent. Any other
     * value shows no mode-specific layout, and a successful submit then leads nowhere.
     */
    int source; // 请求来源
    /**
     * 200 when the bind screen started this one. It decides whether a successful bind updates
     * ShareUtilUser or opens AccountManagementActivity.
     */
    private int authFlag;
    private LinearLayout primaryLayout;
    private LinearLayout secondaryLayout;
    private String phoneNumber;

    /**
     * Set just before each code request and read again in the request-1 callback to decide whether
     * the request counts as a voice call.
     */
    private String verifyType = "0";  //"语言验证码类型: 0-不是语音验证码，1-是语音验证码"
    /**
     * Set only by updateTipsForSource, and only for source 7 or 8.
     */
    private String codeSource;   //验证码来源: 5-修改绑定手机验证码,6-绑定手机验证码

    /**
     * Counts successful voice-code requests per number. It grows only in the request-1 callback
     * and is reset to 0 when the limit dialog is shown.
     */
    private androidx.collection.ArrayMap<String, Integer> voiceCallCounts = new androidx.collection.ArrayMap<>(); // 每个手机号的语音验证次数

    private void findView() {
        primaryLayout = (LinearLayout) findViewById(R.id.lin1);
        secondaryLayout = (LinearLayout) findViewById(R.id.lin2);
        bar_title = (TextView) findViewById(R.id.bar_title);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        phoneTipText = (TextView) findViewById(R.id.txtVCPhone);
        codeEdit = (EditText) findViewById(R.id.edtVC);
        getCodeButton = (Button) findViewById(R.id.btnGetVC);
        clearIcon = (ImageView) findViewById(R.id.imvDelIcon);
        tipsText = (TextView) findViewById(R.id.tips);
        voiceVerifyText = (TextView) findViewById(R.id.tv_voice_verification);

        // Substitutes the sub-text into the full tip, then makes that sub-text clickable with the
        // change-cellphone span.
        String tempString = getString(R.string.me_losephone_tips_sub);
        String tips = String.format(getString(R.string.me_losephone_tips), tempString);
        SpannableUtils.setTextSpan(tempString, tips,
                tipsText, SpannableUtils.getChangeCellphoneClickableSpan(this));
    }

    private void initData() {
        PermissionHelper.requestSmsPermissions(this, new SmsPermissionCallback(this));
        // The timer is created once here and reused by every successful code request.
        countDownTimer = VerificationCodeUtils.initCountdownTimer(mContext, getCodeButton, voiceVerifyText);
    }

    private void submitVerificationCode() {
        JsonObject object = new JsonObject();
        object.addProperty("mobilePhone", phoneNumber);
        object.addProperty("verificationCode", codeEdit.getText().toString().trim());
        object.addProperty("codeSource", codeSource);
        // Request code 2 routes the reply to the submission branch of networkCallBack.
        httpPost(2, "正在验证中...", IDataManager.getIRequest("001006", 1, object, null));
    }

    private void setListener() {
        bar_left.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        voiceVerifyText.setOnClickListener(this);
        codeEdit.addTextChangedListener(new VerificationCodeTextWatcher(this));
    }


    /**
     * 请求验证码
     */
    final void requestVerificationCode() {
        JsonObject object = new JsonObject();
        object.addProperty("mobilePhone", phoneNumber);
        object.addProperty("type", verifyType);   //验证码类型 0-不是语音验证码，1-是语音验证码
        // Uses the same request code 1 as the binding variant, so both replies share one callback
        // branch.
        httpPost(1, "uncancel正在获取...", IDataManager.getIRequest("002021", 1, object, null));
    }

    /**
     * 绑定手机时请求验证码
     */
    final void requestVerificationCodeForBinding() {
        JsonObject object = new JsonObject();
        object.addProperty("mobilePhone", phoneNumber);
        object.addProperty("isAuthorized","0");
        object.addProperty("type", verifyType);   //验证码类型 0-不是语音验证码，1-是语音验证码
        httpPost(1, "uncancel正在获取...", IDataManager.getIRequest("002022", 1, object, null));
    }

    /**
     * 从启动他的活动取值
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // Missing extras leave source 0, authFlag 0 and a null phone number.
        if (null != intent) {
            source = intent.getIntExtra("from", 0);
            authFlag = intent.getIntExtra("i2", 0);
            phoneNumber = intent.getStringExtra("i1");
        }
    }

    /**
     * 更新提示
     */
    private void updateTipsForSource() {
        String prefix = "";
        String suffix = "";
        // Masks the middle digits: 13812345678 gives prefix 138 and suffix 5678, shown as
        // 138****5678. An empty number leaves both parts empty, so only **** is shown.
        if (!TextUtils.isEmpty(phoneNumber)) {
            prefix = phoneNumber.substring(0, 3);
            suffix = phoneNumber.substring(7);
        }
        switch (source) {
            case 7: // 更换手机号码
                // Change mode keeps the primary layout and the clickable tip, and keeps the empty
                // title set in onCreate.
                secondaryLayout.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                codeSource = "5";
                phoneTipText.setText(String.format(getString(R.string.re_pwd_phone_tip), prefix + "****" + suffix));
                break;
            case 8: // 绑定手机号
                // Bind mode replaces the empty title from onCreate and shows the secondary layout
                // instead of the primary one.
                bar_title.setText(getString(R.string.me_yanzheng_text));
                primaryLayout.setVisibility(View.GONE);
                secondaryLayout.setVisibility(View.VISIBLE);
                tipsText.setVisibility(View.GONE);
                codeSource = "6";  //验证码来源: 6-绑定手机验证码
                phoneTipText.setText(String.format(getString(R.string.re_pwd_sms_phone), prefix + "****" + suffix));
                break;
            default:
                break;
        }
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        switch (msg.requestCode) {
            case 1:
                IResponse response = msg.result;
                if (response.r == 0 ||
                        response.r == 4) {
                    // r 4 also counts as sent, so the countdown runs in both cases.
                    VerificationCodeUtils.runCountDownTimer(mContext, getCodeButton, voiceVerifyText, countDownTimer);
                    // Only voice requests are counted. After three successful voice requests for
                    // one number its count is 3, and the next voice click shows the limit dialog.
                    if ("1".equals(verifyType) && !TextUtils.isEmpty(phoneNumber)) {
                        if (voiceCallCounts.containsKey(phoneNumber)) {
                            int counts = voiceCallCounts.get(phoneNumber) + 1;
                            voiceCallCounts.put(phoneNumber, counts);
                        } else {
                            voiceCallCounts.put(phoneNumber, 1);
                        }
                    }
                } else {
                    ToastUtil.showToastShort(response.m);
                }
                break;
            case 2:
                IResponse subResponse = msg.result;
                if (subResponse.r == 0) {
                    if (source == 8) {
                        ToastUtil.showToastShort("手机号绑定成功");
                        setResult(RESULT_OK);
                        // With authFlag 200, the waiting bind screen gets RESULT_OK, the cached
                        // flag and number are updated, and a MsgEvent with 2 as its last argument
                        // is posted. Otherwise a new AccountManagementActivity is opened.
                        if (authFlag == 200) {
                            ShareUtilUser.setInt("isAuthorized", 1);
                            ShareUtilUser.setString("mobilePhone", phoneNumber);

                            EventBus.getDefault().post(new MsgEvent("", "", new Date(), 2));
                        } else {
                            Intent intent = new Intent(this, AccountManagementActivity.class);
                            startActivity(intent);
                        }
                        finish();
                    } else if (source == 7) {
                        setResult(RESULT_OK);
                        Intent intent = new Intent(this, ChangeCellphoneCommitVerificationCodeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    ToastUtil.showToastShort(subResponse.m);
                }
                break;
            case 3:
                IResponse subResponse1 = msg.result;
                if (subResponse1.r != 0) {
                    ToastUtil.showToastShort(subResponse1.m);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        NetworkState networkState;
        switch (v.getId()) {
            case R.id.imvDelIcon:
                codeEdit.setText("");
                break;
            case R.id.btnSubmit:
                if (!TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
                    submitVerificationCode();
                } else {
                    ToastUtil.showToastShort("验证码不能为空");
                }
                break;
            case R.id.btnGetVC:
                networkState = NetworkState.getInstance();
                // Both request buttons return here when offline, before verifyType is touched.
                if (!networkState.isConnected()) {
                    ToastUtil.showToastShort(getString(R.string.chat_net_fail));
                    return;
                }
                // Resetting to "0" makes sure an SMS request made after a voice one is not counted
                // as a voice call.
                verifyType = "0";
                switch (source) {
                    case 7: // 更换手机号码
                        requestVerificationCode();
                        break;
                    case 8:
                        requestVerificationCodeForBinding();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.tv_voice_verification:
                networkState = NetworkState.getInstance();
                if (!networkState.isConnected()) {
                    ToastUtil.showToastShort(getString(R.string.chat_net_fail));
                    return;
                }
                verifyType = "1";
                // A count of exactly 3 shows the limit dialog and resets the count to 0, so the
                // following click offers a voice call again. Lower counts, and numbers with no
                // entry yet, show the voice dialog with two different callbacks.
                if (voiceCallCounts.containsKey(phoneNumber)) {
                    int counts = voiceCallCounts.get(phoneNumber);
                    if (counts == 3) {
                        VerificationCodeUtils.showVoiceVerificationCallLimitedDialog(mContext);
                        voiceCallCounts.put(phoneNumber, 0);
                    } else {
                        VerificationCodeUtils.showVoiceVerificationDialog(mContext, new BindVoiceVerificationCallback(this));
                    }
                } else {
                    VerificationCodeUtils.showVoiceVerificationDialog(mContext, new BindVoiceVerificationFallbackCallback(this));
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are also forwarded to PermissionHelper, which handled the request made in
        // initData.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(permissions, grantResults);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_cellphone_commit_verification_code);
        // The title starts empty; bind mode sets one in updateTipsForSource.
        initTitleBar("", null);
        // Order matters here. Extras and views must be ready before updateTipsForSource uses
        // source, phoneNumber and the layouts. initData comes last because it needs getCodeButton
        // and voiceVerifyText.
        readIntentExtras();
        findView();
        setListener();
        updateTipsForSource();
        initData();
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown so it stops ticking after the screen is gone, then stops the SMS
        // radar service through VerificationCodeUtils.
        if (countDownTimer != null)
            countDownTimer.cancel();
        VerificationCodeUtils.stopSmsRadarService(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Utils.hideSoftInputEditText(mContext, codeEdit);
        super.onPause();
    }
}
