/*
 * Second registration step: the user asks for an SMS or voice code for the phone number passed
 * from the previous screen, then submits it with the password received alongside. onCreate reads
 * the intent extras before findView, because findView puts the phone number into the tip text. It
 * then attaches listeners, requests permissions and creates the countdown timer. Request 2 sends a
 * code, and a successful reply restarts the countdown and counts voice sends per number. Request 4
 * submits, and on success it saves the login, posts an event and opens the main screen. The
 * location fields start empty and are sent as they stand when submitVerification runs.
 */
package com.dorravex.OAConnect.ui.register;

import androidx.collection.ArrayMap;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.events.EventPoster;
import app.location.LocationService;
import app.manager.LoginManager;

import com.dorravex.OAConnect.data.LoginType;
import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.IndustryUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.VerificationCodeUtils;
import com.google.gson.JsonObject;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

/**
 * 输入手机验证码
 */
public class RegisterCommitVerificationCodeActivity extends BaseRigisterActvity implements View.OnClickListener {

    private Button submitButton;         // 提交按钮
    private TextView phoneText;          // 显示手机号码提示

    /**
     * Package-visible, so classes in this package such as CodeTextWatcher can read it.
     */
    EditText codeEdit;   //验证码

    private Button getCodeButton;        //获取验证码
    private TextView voiceCodeButton;    //语音验证
    ImageView clearCodeIcon;     //清除验证码

    /**
     * Set from the "type" extra, which gives -1 when missing, and stays 0 when there is no intent.
     * Get-code, voice and submit all act only when it is 1.
     */
    private int verificationType = 0;    // 1：注册

    /**
     * Created in initData and cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * These location fields are package-visible. submitVerification sends whatever they hold at
     * that moment, empty strings by default.
     */
    String longitude = "";
    String latitude = "";
    String desc = "";
    String province = "";
    String city = "";
    String district = "";

    // 获取验证码发送类型 0.文字验证 1.语音验证
    private String codeSendType = "0";


    /**
     * 登录密码
     */
    private String loginPwd;

    /**
     * 手机号码
     */
    private String phoneNo;
    /**
     * 一个手机号发送语音信息调用次数统计
     */
    private ArrayMap<String, Integer> sendCountMap = new ArrayMap<String, Integer>();

    /**
     * 控件实例化
     */
    private void findView() {
        submitButton = (Button) findViewById(R.id.btnSubmit);
        phoneText = (TextView) findViewById(R.id.txtVCPhone);
        codeEdit = (EditText) findViewById(R.id.edtVC);
        getCodeButton = (Button) findViewById(R.id.btnGetVC);
        voiceCodeButton = (TextView) findViewById(R.id.tv_voice_verification);
        clearCodeIcon = (ImageView) findViewById(R.id.imvDelIcon);
        // Uses phoneNo, so readIntentExtras must already have run.
        phoneText.setText(String.format(getString(R.string.vc_tip), phoneNo));
    }

    private void initData() {
        // 权限处理
        PermissionHelper.requestPermissionsForActivity(this, new RegisterCommitCallPermission(this));
        // The call and SMS permission requests each have their own callback. Results come back
        // through onRequestPermissionsResult below.
        PermissionHelper.requestSmsPermissions(this, new RegisterCommitSmsPermission(this));
        // 倒计时
        countDownTimer = VerificationCodeUtils.initCountdownTimer(mContext, getCodeButton, voiceCodeButton);
    }

    /**
     * 注册验证码提交
     */
    private void submitVerification() {
        // Stays disabled until case 4 of networkCallBack turns it back on.
        submitButton.setEnabled(false);
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("mobilePhone", phoneNo);
        jsonObj.addProperty("verificationCode", codeEdit.getText().toString());
        jsonObj.addProperty("loginPwd", loginPwd);
        // Besides the code and password, the body carries device identity, location and OS
        // details.
        jsonObj.addProperty("imei", DeviceUtil.getImei());
        IndustryUtil.addProperty(jsonObj);
        jsonObj.addProperty("longitude", longitude);
        jsonObj.addProperty("latitude", latitude);
        jsonObj.addProperty("desc", desc);
        jsonObj.addProperty("province", province);               // 省
        jsonObj.addProperty("city", city);                       // 市
        jsonObj.addProperty("district", district);               // 区
        jsonObj.addProperty("os", "android");
        jsonObj.addProperty("osRelease", DeviceUtil.getSystemRelease());                          // 操作系统版本号
        jsonObj.addProperty("deviceModel", DeviceUtil.getMODEL());                         // 设备型号
        // Request code 4 must match case 4 in networkCallBack.
        httpPost(4, "验证中...uncancel", IDataManager.getIRequest("001008", 4,
                jsonObj, null));
    }

    private void setListener() {
        clearCodeIcon.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        voiceCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        codeEdit.addTextChangedListener(new CodeTextWatcher(this));
    }

    final void initSmsListener() {
        // Location is requested only while connected. Offline, nothing is started and the location
        // fields keep their current values.
        if (NetworkState.getInstance().isConnected()) {
            //启动定位服务
            LocationService.getInstance().requestLocation(new RegisterCommitLocationCallback(this));
        }
    }

    /**
     * 提取传参
     */
    private void readIntentExtras() {
        Intent i = getIntent();
        // With no intent, phoneNo and loginPwd stay null and verificationType stays 0, so every
        // gated action does nothing.
        if (i != null) {
            phoneNo = i.getStringExtra("phoneNo");
            loginPwd = i.getStringExtra("phonePwd");
            verificationType = i.getIntExtra("type", -1);
        }
    }

    /**
     * 请求验证码
     */
    final void requestVerificationCode() {
        // Reads codeSendType, so the caller must set it first. onClick sets it to "0" for SMS or
        // "1" for voice just before each request.
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("mobilePhone", phoneNo);
        jsonObj.addProperty("type", codeSendType);
        httpPost(2, "uncancel发送中...", IDataManager.getIRequest("001005", 1,
                jsonObj, null));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        switch (msg.requestCode) {

            case 2: {
                IResponse result = msg.result;
                // Codes 0 and 4 both count as a successful send and restart the countdown on both
                // buttons.
                if (result.r == 0 || result.r == 4) {
                    ToastUtil.showToastShort("发送成功");
                    VerificationCodeUtils.runCountDownTimer(mContext, getCodeButton, voiceCodeButton, countDownTimer);
                    // 获取验证来源为语音验证码并且手机号非空
                    if ("1".equals(codeSendType) && !TextUtils.isEmpty(phoneNo)) {
                        if (sendCountMap.containsKey(phoneNo)) {
                            sendCountMap.put(phoneNo, sendCountMap.get(phoneNo) + 1);
                        } else {
                            sendCountMap.put(phoneNo, 1);
                        }
                    }
                } else {
                    ToastUtil.showToastShort(result.m);
                }
            }
            break;

            case 4: {
                IResponse result = msg.result;
                if (result.r == 0) {
                    // The login is saved under phoneNo as a normal login before the event is
                    // posted and the main screen is opened.
                    LoginManager.newInstance(mContext).saveLoginUser(msg, phoneNo, LoginType.NORMAL);
                    EventPoster.postLoginCode999();
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                } else {
                    ToastUtil.showToastShort(result.m);
                }
                // Re-enabled after both outcomes, including after finish has been called on
                // success.
                submitButton.setEnabled(true);
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly. It hides the keyboard and shows the cancel
        // dialog.
        hideSoftKeyboard();
        showCancelDialog();
    }

    /**
     * 当点击界面内有效部分触发事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imvDelIcon:
                codeEdit.setText("");
                break;
            case R.id.btnGetVC:
                // Both code buttons check the network first and then do nothing unless
                // verificationType is 1.
                if (!NetworkState.getInstance().isConnected()) {
                    ToastUtil.showToastShort(getString(R.string.chat_net_fail));
                    return;
                }
                if (verificationType == 1) {
                    //注册流程
                    codeSendType = "0";
                    requestVerificationCode();
                }
                break;
            case R.id.tv_voice_verification:
                if (!NetworkState.getInstance().isConnected()) {
                    ToastUtil.showToastShort(getString(R.string.chat_net_fail));
                    return;
                }
                if (verificationType == 1) {
                    //注册流程
                    codeSendType = "1";
                    // The voice counter is checked only here. At exactly 3 the limit dialog shows
                    // and the counter drops to 0, so after three voice sends the fourth tap is
                    // blocked and the fifth goes through.
                    if (sendCountMap.containsKey(phoneNo)) {
                        if (sendCountMap.get(phoneNo) == 3) {
                            VerificationCodeUtils.showVoiceVerificationCallLimitedDialog(mContext);
                            sendCountMap.put(phoneNo, 0);
                            return;
                        }
                        // A number seen before gets the voice callback. A number with no recorded
                        // voice send gets the retry callback.
                        VerificationCodeUtils.showVoiceVerificationDialog(mContext, new RegisterCodeVoiceCallback(this));
                    } else {
                        VerificationCodeUtils.showVoiceVerificationDialog(mContext, new RegisterCodeRetryCallback(this));
                    }
                }
                break;
            case R.id.btnSubmit:
                // The empty-code check runs before the type check, so an empty code shows the
                // toast even when the type is not 1.
                if (codeEdit.getText().toString().trim().equals("")) {
                    ToastUtil.showToastShort("请输入验证码");
                    return;
                }

                if (verificationType == 1) {
                    submitVerification();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 页面初始化
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_commit_verification_code);
        initTitleBar("填写验证码", null);
        readIntentExtras();
        findView();
        setListener();
        initData();
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled and the SMS radar service stopped before super.onDestroy, so
        // neither keeps running after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        VerificationCodeUtils.stopSmsRadarService(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to PermissionHelper, which was given the callbacks in initData.
        PermissionHelper.onRequestPermissionsResult(permissions, grantResults);
    }
}
