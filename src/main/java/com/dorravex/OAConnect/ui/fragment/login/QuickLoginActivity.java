/*
 * Signs a user in with a phone number and a one-time code instead of a password. The user requests
 * a text or voice code (request 1, with codeType choosing the channel), ticks the privacy
 * agreement, then submits. On submit, quickLogin signs a timestamp and sends device and location
 * fields as request 2. After a successful send, onNetworkMessage starts the countdown and counts
 * voice sends per number. After a successful login it saves the user, starts sync, and opens
 * SettingPasswordActivity when isActive is true.
 */
package com.dorravex.OAConnect.ui.fragment.login;

import androidx.collection.ArrayMap;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.manager.LoginManager;
import com.dorravex.OAConnect.data.LoginType;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.network.http.ReporterHttp;
import com.dorravex.OAConnect.ui.SynchronizedActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.IndustryUtil;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.SpannableStringUtils;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.util.VerificationCodeUtils;
import com.dorravex.System.Encrypt.EncrypMD5;
import com.google.gson.JsonObject;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

public class QuickLoginActivity extends SynchronizedActivity implements View.OnClickListener {
    private EditText phoneEdit, codeEdit;
    ImageView clearPhoneIcon, clearCodeIcon;
    private Button submitButton, getCodeButton;
    private TextView voiceVerifyView, agreeTextView;
    private LinearLayout agreeLayout;
    private ImageView agreeIcon;
    private CountDownTimer countDownTimer;
    /**
     * Holds the number read at the latest voice-code tap. It is assigned before the number is
     * validated.
     */
    String voicePhone = ""; // 接收语音手机号
    private String codeType = "0"; // 短信验证码类型，语音（1）或 文字（0）默认0
    /**
     * Number of the latest code request. Voice sends are counted against this number, not the
     * field text, which may change while the request is running.
     */
    private String pendingPhone = ""; // 待验证的手机号
    /**
     * Sent with every login request. They start empty, and this class never changes them.
     */
    private String longitude = "", latitude = "", description = "", province = "", city = "", district = "";
    /**
     * Kept after each login attempt, together with lastSign, so a signature error can be reported
     * with the exact request that failed.
     */
    private JsonObject loginRequest;
    /**
     * The row sign before EncrypMD5.encryption is applied to it.
     */
    private String lastSign;
    //语音次数限制
    private ArrayMap<String, Integer> voiceCallCounts = new ArrayMap<>();
    //协议
    private boolean agreedToPrivacy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_quick);
        initTitleBar(R.string.me_xin_t, null);
        findView();
        setListener();
        initData();
    }

    private void findView() {
        phoneEdit = (EditText) findViewById(R.id.edp);
        codeEdit = (EditText) findViewById(R.id.edtVC);
        clearPhoneIcon = (ImageView) findViewById(R.id.imvDelIcon);
        clearCodeIcon = (ImageView) findViewById(R.id.imvDelIcon1);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        getCodeButton = (Button) findViewById(R.id.btnGetVC);
        voiceVerifyView = (TextView) findViewById(R.id.tv_voice_verification);
        agreeTextView = (TextView) findViewById(R.id.tv_register_agree);
        agreeLayout = (LinearLayout) findViewById(R.id.ll_agree_select);
        agreeIcon = (ImageView) findViewById(R.id.iv_agree_select);
    }

    private void initData() {
        // The timer is created once and reused. It starts only after a successful send and is
        // cancelled in onDestroy.
        countDownTimer = VerificationCodeUtils.initCountdownTimer(mContext, getCodeButton, voiceVerifyView);
    }

    private void setListener() {
        bar_left.setOnClickListener(this);
        clearPhoneIcon.setOnClickListener(this);
        clearCodeIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        voiceVerifyView.setOnClickListener(this);
        agreeLayout.setOnClickListener(this);
        codeEdit.addTextChangedListener(new CodeTextWatcher(this));
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        // Builds the agreement sentence with two clickable spans, one for each agreement title.
        SpannableStringBuilder spannable = SpannableStringUtils.getBuilder("同意", mContext).append(getString(R.string.agreement_part8)).setClickSpan(new PrivacyAgreementSpan(this))
                .append("和").setForegroundColor(AppContext.getColor(R.color.black)).append(getString(R.string.agreement_part9)).setClickSpan(new QuickLoginAgreementSpan(this)).create();
        // A transparent highlight avoids a colored block on tap. LinkMovementMethod is required
        // for the click spans to receive touches.
        agreeTextView.setHighlightColor(Color.TRANSPARENT);
        agreeTextView.setMovementMethod(LinkMovementMethod.getInstance());
        agreeTextView.setText(spannable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_left:
                finish();
                break;

            case R.id.btnGetVC:
                String phoneStr = phoneEdit.getText().toString();
                // Checks run in order: empty, then format, then network. Each failure shows a
                // toast and stops before any request is sent.
                if (TextUtils.isEmpty(phoneStr)) {
                    ToastUtil.showToastShort(getString(R.string.service_cellphone_empty_warning));
                    return;
                }
                if (!RegexUtil.isMobileNumber(phoneStr)) {
                    ToastUtil.showToastShort(getString(R.string.service_cellphone_format_warning));
                    return;
                }

                if (!NetworkState.getInstance().isConnected()) {
                    ToastUtil.showToastShort(getString(R.string.chat_net_fail));
                    return;
                }

                // Must be set before sendVerifyCode, because the request carries codeType and the
                // reply handler reads it again.
                codeType = "0";
                sendVerifyCode(phoneStr);
                break;
            case R.id.btnSubmit:
                String phone = phoneEdit.getText().toString().trim();
                String verCode = codeEdit.getText().toString().trim();

                // Both values are trimmed first, so whitespace-only input counts as empty.
                if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verCode)) {
                    ToastUtil.showToastShort(R.string.phone_code_not_null);
                    return;
                }

                if (!RegexUtil.isMobileNumber(phone)) {
                    ToastUtil.showToastShort(R.string.service_cellphone_format_warning);
                    return;
                }
                // The agreement is checked only after both inputs pass.
                if (!agreedToPrivacy) {
                    ToastUtil.showToastShort("未同意平台隐私协议");
                    return;
                }
                quickLogin(phone, verCode);
                break;

            case R.id.imvDelIcon:
                phoneEdit.setText("");
                break;

            case R.id.imvDelIcon1:
                codeEdit.setText("");
                break;
            case R.id.ll_agree_select:
                agreedToPrivacy = !agreedToPrivacy;
                // The icon follows the flag, so it always shows the current agreement state.
                agreeIcon.setImageResource(agreedToPrivacy ? R.drawable.circle_list_selected : R.drawable.circle_list_normal);
                break;
            case R.id.tv_voice_verification:
                voicePhone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(voicePhone)) {
                    ToastUtil.showToastShort(getString(R.string.service_cellphone_empty_warning));
                    return;
                }
                if (!RegexUtil.isMobileNumber(voicePhone)) {
                    ToastUtil.showToastShort(getString(R.string.service_cellphone_format_warning));
                    return;
                }
                if (!NetworkState.getInstance().isConnected()) {//无网络
                    ToastUtil.showToastShort(getString(R.string.chat_net_fail));
                    return;
                }
                // Set before the dialogs, so a confirmed call sends the voice type.
                codeType = "1";
                // Voice limit: the count for a number goes up by one per successful voice send.
                // When it is exactly 3, the limit dialog is shown, the count resets to 0 and no
                // dialog to call is offered. For example, after three sends the fourth tap shows
                // the limit, and the fifth tap starts over.
                if (voiceCallCounts.containsKey(voicePhone)) {
                    // 判断语音次数是否超过设定通话次数
                    if (voiceCallCounts.get(voicePhone).intValue() == 3) {
                        VerificationCodeUtils.showVoiceVerificationCallLimitedDialog(mContext);
                        voiceCallCounts.put(voicePhone, 0);
                        return;
                    }
                    // 未超过次数限制，需再次确认电话号码并拨打电话
                    VerificationCodeUtils.showVoiceVerificationDialog(mContext, new QuickLoginVoiceCallback(this));

                } else {
                    VerificationCodeUtils.showVoiceVerificationDialog(mContext, new QuickLoginVoiceCallbackAlt(this));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the countdown from ticking on the button after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 停止短信雷达
        VerificationCodeUtils.stopSmsRadarService(mContext);
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        // Hides the keyboard tied to the phone field before the activity pauses.
        Utils.hideSoftInputEditText(mContext, phoneEdit);
        super.onPause();
    }

    /**
     * 发送验证码
     */
    final void sendVerifyCode(String phone) {
        // Remembered so the reply is matched to the number that was actually requested.
        pendingPhone = phone;
        JsonObject param = new JsonObject();
        param.addProperty("mobilePhone", phone);
        param.addProperty("codeSource", "8");
        param.addProperty("type", codeType);
        // Request code 1 sends the reply to the first branch of onNetworkMessage.
        httpPost(1, "uncancel发送中...", IDataManager.getIRequest("001013", 1, param, null));
    }


    /**
     * 快速登录
     */
    private void quickLogin(String phone, String code) {
        JsonObject object = new JsonObject();
        // The timestamp is sent as plain text and is also the input to computeRowSign. The sign
        // field carries the encrypted row sign, while lastSign keeps the row sign before
        // encryption.
        String timestamp = String.valueOf(System.currentTimeMillis());
        lastSign = EncrypMD5.computeRowSign(timestamp);
        object.addProperty("sign", EncrypMD5.encryption(lastSign));
        object.addProperty("timestamp", timestamp);
        object.addProperty("mobilePhone", phone);
        object.addProperty("verifyCode", code);
        object.addProperty("imei", DeviceUtil.getImei());
        IndustryUtil.addProperty(object);
        object.addProperty("longitude", longitude);
        object.addProperty("latitude", latitude);
        object.addProperty("desc", description);
        object.addProperty("province", province);
        object.addProperty("city", city);
        object.addProperty("district", district);
        object.addProperty("os", "android");// 操作系统
        object.addProperty("osRelease", DeviceUtil.getSystemRelease());// 系统版本
        object.addProperty("deviceModel", DeviceUtil.getMODEL());// 设备型号

        // Stored so a later signature error can report this exact request. This uses the login
        // request builder, unlike the code request.
        loginRequest = IDataManager.getLoginIRequest("001020", 2, object, null);
        httpPost(2, "登录中...uncancel", loginRequest);
    }

    @Override
    protected void onNetworkMessage(AsyncTaskMessage msg) {
        switch (msg.requestCode) {
            case 1: // 通过网络发送验证码
                IResponse sendCodeResponse = msg.result;

                if (sendCodeResponse.r == 0) {
                    ToastUtil.showToastShort("发送成功");

                    // The countdown starts only after the server accepts the send, so a failed
                    // send does not start it.
                    VerificationCodeUtils.runCountDownTimer(mContext, getCodeButton, voiceVerifyView, countDownTimer);
                    // Only voice sends are counted. For example, the first voice send stores 1 for
                    // the number and the next one makes it 2; text sends leave the count
                    // unchanged.
                    if ("1".equals(codeType) && !TextUtils.isEmpty(pendingPhone)) {
                        if (voiceCallCounts.containsKey(pendingPhone)) {
                            int voiceCount = voiceCallCounts.get(pendingPhone);
                            voiceCount++;
                            voiceCallCounts.put(pendingPhone, voiceCount);
                        } else {
                            voiceCallCounts.put(pendingPhone, 1);
                        }
                    }
                } else {
                    ToastUtil.showToastShort(sendCodeResponse.m);
                }

                break;
            case 2:
                IResponse result = msg.result;
                if (result.r == 0) {
                    // Expects result.domains to hold a userInfo object with loginName and
                    // isActive. If either key is missing, the getAs call throws.
                    JsonObject userInfoObj = (JsonObject) result.domains.get("userInfo");
                    String loginName = userInfoObj.get("loginName").getAsString();
                    boolean isActive = userInfoObj.get("isActive").getAsBoolean();
                    // isActive 为 true 时进入设置密码页面
                    if (isActive) {
                        LoginManager.newInstance(mContext).saveLoginUser(msg, phoneEdit.getText().toString(), LoginType.QUICK);
                        startSync();
                        Intent intent = new Intent(mContext, SettingPasswordActivity.class);
                        intent.putExtra("loginName", loginName);
                        intent.putExtra("phoneNum", phoneEdit.getText().toString());
                        startActivity(intent);
                    } else {
                        LoginManager.newInstance(mContext).saveLoginUser(msg, phoneEdit.getText().toString(), LoginType.QUICK);
                        startSync();
                    }
                } else {
                    ToastUtil.showToastLong(result.m);
                    // Only failures whose message contains the signature keyword are reported, and
                    // only when this activity has a stored request and sign.
                    if (msg.result.m.contains("签名") && loginRequest != null && !TextUtils.isEmpty(lastSign)) {
                        // 上报接口异常记录
                        ReporterHttp.reportInterfaceError(loginRequest, "1002", msg.result.m, lastSign);
                    }
                }
                // Set enabled after every login reply, whatever the result.
                if (submitButton != null) {
                    submitButton.setEnabled(true);
                }
                break;

            default:
                break;
        }
    }
}
