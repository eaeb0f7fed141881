/*
 * Binds a phone number to an account that signed in through WeChat or QQ, completing that login.
 * initData reads the pending bind request (attrsObj) and its domains from the launching Intent as
 * JSON strings, then requests SMS permissions and builds the countdown timer. The user asks for an
 * SMS or voice code (request 1), then submits phone and code, which are added to attrsObj and
 * posted as request 2; networkCallBack dispatches on those request codes. Shared state links the
 * steps: codeType and lastPhone describe the latest send, sendCountMap counts voice sends per
 * number, and codeSent makes Back ask before leaving.
 */
package com.dorravex.OAConnect.ui.register;

import androidx.collection.ArrayMap;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.manager.LoginManager;
import app.events.EventPoster;

import com.dorravex.OAConnect.data.LoginType;
import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.model.eventbus.domain.MsgEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.VerificationCodeUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * 微信或QQ绑定手机号码界面
 */
public class QuickBindCellphoneActivity extends BaseNetWorkActivity implements View.OnClickListener {

    EditText phoneEdit;
    EditText verificationCodeEdit;

    ImageView clearPhoneIcon;
    ImageView clearCodeIcon;

    private Button sendCodeButton;
    private Button bindButton;

    /**
     * 语音验证
     */
    private TextView voiceVerificationText;

    /**
     * Created in initData from the send button and voice text, started on each successful send,
     * and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Base body of the bind request, parsed from the attrsObj extra; bindCellphone adds the phone,
     * code and code source to this same object. Null when either extra is missing or empty.
     */
    private JsonObject attrsObj;
    /**
     * Sent as the domains part of the bind request; set together with attrsObj or not at all.
     */
    private JsonObject domainsObj;

    /**
     * Number in the phone field when the voice option was last tapped; it is the key for
     * sendCountMap.
     */
    String lastPhone = "";
    /**
     * Sent as the type of each code request: the SMS button sets "0" and the voice option sets
     * "1".
     */
    private String codeType = "0"; //短信类型 带有语音则设置为1
    /**
     * Successful voice sends per phone number; a count of exactly 3 makes the next voice tap show
     * the limit dialog and reset the count to 0.
     */
    private ArrayMap<String, Integer> sendCountMap = new ArrayMap<>();
    /**
     * Set after the first successful send; from then on Back asks for confirmation instead of
     * leaving.
     */
    private boolean codeSent = false;

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String attrsObjString = intent.getStringExtra("attrsObj");
            String domainsObjString = intent.getStringExtra("domainsObj");
            if (!TextUtils.isEmpty(attrsObjString) && !TextUtils.isEmpty(domainsObjString)) {
                // The casts expect each extra to hold a JSON object; any other JSON type makes the
                // cast throw.
                JsonParser parser = new JsonParser();
                //将json字符串转为JsonObject对象
                attrsObj = (JsonObject) parser.parse(attrsObjString);
                domainsObj = (JsonObject) parser.parse(domainsObjString);
            } else {
                LogUtils.error("绑定手机号jsonObject参数传递失败");
            }
        }

        PermissionHelper.requestSmsPermissions(this, new SmsPermissionCallback(this));
        // Needs sendCodeButton and voiceVerificationText, so initViews must already have run;
        // onCreate calls initData last for that reason.
        countDownTimer = VerificationCodeUtils.initCountdownTimer(mContext, sendCodeButton, voiceVerificationText);
    }

    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.et_cellphone_number);
        clearPhoneIcon = (ImageView) findViewById(R.id.iv_delete_cellphone_number);
        verificationCodeEdit = (EditText) findViewById(R.id.et_sms_verification_code);
        clearCodeIcon = (ImageView) findViewById(R.id.iv_delete_sms_verification_code);
        sendCodeButton = (Button) findViewById(R.id.bt_sms_verification_code);
        voiceVerificationText = (TextView) findViewById(R.id.tv_voice_verification);
        bindButton = (Button) findViewById(R.id.bt_bind_cellphone);
    }

    private void setListener() {
        clearPhoneIcon.setOnClickListener(this);
        clearCodeIcon.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        voiceVerificationText.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        // 右侧删除按钮显示事件
        phoneEdit.setOnFocusChangeListener(new PhoneFocusListener(this));
        verificationCodeEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        verificationCodeEdit.addTextChangedListener(new VerificationCodeTextWatcher(this));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        switch (msg.requestCode) {
            case 1: {
                //0或4:验证码发送成功
                IResponse res = msg.result;
                // Both 0 and 4 count as a successful send; any other r shows the server message
                // and starts no countdown.
                if (res.r == 0 || res.r == 4) {
                    ToastUtil.showToastShort("发送成功");

                    VerificationCodeUtils.runCountDownTimer(mContext, sendCodeButton, voiceVerificationText, countDownTimer);
                    codeSent = true;
                    // Only voice sends are counted, keyed by the number from the last voice tap.
                    // Example: with no entry for a number, the first success stores 1 and the next
                    // two raise it to 3.
                    if ("1".equals(codeType) && !TextUtils.isEmpty(lastPhone)) {
                        if (sendCountMap.containsKey(lastPhone)) {
                            int value = sendCountMap.get(lastPhone) + 1;
                            sendCountMap.put(lastPhone, value);
                        } else {
                            sendCountMap.put(lastPhone, 1);
                        }
                    }
                } else {
                    ToastUtil.showToastShort(res.m);
                }
                break;
            }
            case 2: {
                //绑定手机号
                IResponse response = msg.result;
                int r = response.r;
                if (r == 0) {
                    // platform 1 saves the result as a WX login and 2 as QQ; a missing or other
                    // platform saves nothing but still continues to the main screen.
                    if (null != attrsObj && attrsObj.has("platform")) {
                        int platform = attrsObj.get("platform").getAsInt();
                        if (platform == 1) {
                            LoginManager.newInstance(this).saveLoginResult(msg, LoginType.WX);
                        } else if (platform == 2) {
                            LoginManager.newInstance(this).saveLoginResult(msg, LoginType.QQ);
                        }
                    }
                    EventPoster.postLoginCode999();
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                    EventBus.getDefault().post(new MsgEvent("", "", new Date(), 6));
                    finish();
                } else if (r == -1) {
                    //手机号异常
                    Intent intent = new Intent(this, LoginBindCellphoneAbnormalActivity.class);
                    // This screen is not finished, so Back from the abnormal-number screen returns
                    // here.
                    startActivity(intent);
                } else if (r == -2) {
                    //手机号已经被绑定
                    ToastUtil.showToastLong(getString(R.string.login_bind_cellphone_already_bind_warning));
                } else if (r == -3) {
                    //账号已经被绑定
                    ToastUtil.showToastLong(getString(R.string.login_bind_cellphone_account_already_bind_warning));
                } else {
                    ToastUtil.showToastLong(response.m);
                }
                // Runs for every result code, re-enabling the button that the bind tap disabled
                // while the request was pending.
                if (null != bindButton) {
                    bindButton.setEnabled(true);
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Once a code was sent, leaving depends on the confirmation dialog, whose
        // QuickBindFinishCallback receives this activity.
        if (codeSent) {
            VerificationCodeUtils.showHasSendVerificationCodeDialog(this, new QuickBindFinishCallback(this));
        } else {
            super.onBackPressed();
        }
    }

    //按键响应
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete_cellphone_number:
                //清除手机号
                phoneEdit.setText("");
                break;
            case R.id.iv_delete_sms_verification_code:
                //清除验证码
                verificationCodeEdit.setText("");
                break;
            case R.id.bt_sms_verification_code: {
                //发送短信验证码
                String phone = phoneEdit.getText().toString();
                // The SMS send requires a non-empty number in mobile format and a live network,
                // checked in that order.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToastShort(getString(R.string.reg_hint));
                } else if (!RegexUtil.isMobileNumber(phone)) {
                    ToastUtil.showToastShort(getString(R.string.quick_login_cellphone_number_format_warning));
                } else if (NetworkState.getInstance().isNetworkAvailable()) {
                    // codeType must be set before sendVerificationCode, which copies it into the
                    // request's type field.
                    codeType = "0";
                    sendVerificationCode(phone);
                } else {
                    ToastUtil.showToastShort(getString(R.string.chat_net_fail));
                }
                break;
            }
            case R.id.tv_voice_verification: {
                //语音验证
                lastPhone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(lastPhone)) {
                    ToastUtil.showToastShort(getString(R.string.reg_hint));
                } else if (!RegexUtil.isMobileNumber(lastPhone)) {
                    ToastUtil.showToastShort(getString(R.string.quick_login_cellphone_number_format_warning));
                } else if (NetworkState.getInstance().isNetworkAvailable()) {
                    codeType = "1";
                    if (sendCountMap.containsKey(lastPhone)) {
                        int code = sendCountMap.get(lastPhone);
                        // Example: after three counted voice sends, the fourth tap only shows the
                        // limit dialog and resets the count, and the fifth tap opens the voice
                        // dialog again.
                        if (code == 3) {
                            //超过3次提示联系客服
                            VerificationCodeUtils.showVoiceVerificationCallLimitedDialog(mContext);
                            sendCountMap.put(lastPhone, 0);
                        } else {
                            VerificationCodeUtils.showVoiceVerificationDialog(mContext, new QuickBindVoiceCallback(this));
                        }
                    } else {
                        // A number with no entry yet uses QuickBindVoiceDialogCallback, while a
                        // counted number below 3 uses QuickBindVoiceCallback.
                        VerificationCodeUtils.showVoiceVerificationDialog(mContext, new QuickBindVoiceDialogCallback(this));
                    }
                } else {
                    ToastUtil.showToastShort(getString(R.string.chat_net_fail));
                }
                break;
            }
            case R.id.bt_bind_cellphone: {
                //绑定手机号
                String phone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    //手机号码不能为空
                    ToastUtil.showToastShort(getString(R.string.login_bind_cellphone_input_number_warning));
                } else {
                    String verificationCode = verificationCodeEdit.getText().toString();
                    if (TextUtils.isEmpty(verificationCode)) {
                        //验证码不能为空
                        ToastUtil.showToastShort(getString(R.string.login_bind_cellphone_input_verification_code_warning));
                    } else {
                        //网络判断
                        if (NetworkState.getInstance().isNetworkAvailable()) {
                            //提交绑定手机号
                            bindButton.setEnabled(false);
                            // The button was just disabled; it is re-enabled in networkCallBack
                            // case 2 or in the early return of bindCellphone.
                            bindCellphone(phone, verificationCode);
                        } else {
                            ToastUtil.showToastShort(getString(R.string.chat_net_fail));
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_bind_cellphone);
        initTitleBar(getString(R.string.login_bind_cellphone_title), null);
        initViews();
        setListener();
        initData();
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops it from updating the button and voice text after the screen
        // is gone.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        VerificationCodeUtils.stopSmsRadarService(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A Back press with repeat count 0 is decided here, while held-key repeats go to
        // super.onKeyDown. With a code already sent the dialog is shown and true consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (codeSent) {
                VerificationCodeUtils.showHasSendVerificationCodeDialog(this, new QuickBindFinishDialogCallback(this));
            } else {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to PermissionHelper, which was given the SMS permission
        // request in initData.
        PermissionHelper.onRequestPermissionsResult(permissions, grantResults);
    }

    /**
     * 发送短信验证码
     */
    final void sendVerificationCode(String phone) {
        // A new local object shadows the attrsObj field, so sending codes never changes the stored
        // bind request.
        JsonObject attrsObj = new JsonObject();
        attrsObj.addProperty("mobilePhone", phone);
        attrsObj.addProperty("codeSource", "7");
        attrsObj.addProperty("type", codeType);
        //发送验证码,验证码上传服务器
        httpPost(1, "uncancel发送中...", IDataManager.getIRequest("001013", 1, attrsObj, null));
    }

    /**
     * 提交绑定手机号
     */
    private void bindCellphone(String phone, String verificationCode) {
        // obj is the field itself, so these properties are written into attrsObj and overwritten
        // on each retry.
        JsonObject obj = this.attrsObj;
        // Null when the extras were missing; the button is re-enabled here because no response
        // will arrive to do it.
        if (null == obj) {
            LogUtils.error("绑定手机号jsonObject参数传递失败");
            bindButton.setEnabled(true);
            return;
        }
        obj.addProperty("mobilePhone", phone);
        obj.addProperty("verificationCode", verificationCode);
        obj.addProperty("codeSource", "7");
        // domainsObj is non-null past the check above because both fields are set together.
        // Request code 2 routes the reply to the bind branch of networkCallBack.
        httpPost(2, "绑定中...uncancel", IDataManager.getIRequest("001018", 2, obj, domainsObj));
    }
}
