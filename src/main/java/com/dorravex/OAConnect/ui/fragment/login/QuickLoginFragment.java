/*
 * Runs the phone-number-and-code login page. The code and voice buttons check the number and post
 * a code request under request code 1. The login button posts a signed login request under request
 * code 2, and networkCallBack handles both replies. The voice path goes through a confirmation
 * dialog whose callback calls sendSmsCode with voicePhone, and codeType, set just before the
 * request, tells the request which kind of code was asked for and tells the reply handler whether
 * to count it. Setup in initData runs once, after the view exists and the page is visible, and
 * onDestroy tears down the timer and SMS listener that setup starts.
 */
package com.dorravex.OAConnect.ui.fragment.login;

import androidx.collection.ArrayMap;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.manager.LoginManager;
import com.dorravex.OAConnect.data.LoginType;
import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.model.eventbus.domain.MsgEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.LoginActivity;
import com.dorravex.OAConnect.ui.SynchronizedActivity;
import com.dorravex.OAConnect.ui.fragment.BaseNetworkFragment;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.IndustryUtil;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.VerificationCodeUtils;
import com.dorravex.System.jniEncryptInterface;
import com.google.gson.JsonObject;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

/**
 * description: 登录页面的快速登录<p>
 */
public class QuickLoginFragment extends BaseNetworkFragment implements View.OnClickListener {

    /**
     * Package-visible so the focus listeners, text watchers and permission callback in this
     * package can toggle the clear buttons and read the fields directly.
     */
    ImageView clearCellphoneButton;
    ImageView clearCodeButton;
    private Button smsCodeButton;
    private TextView voiceButton;
    private Button loginButton;
    /**
     * Created in initData and null until then, which is why onDestroy checks it before cancelling.
     */
    private CountDownTimer countDownTimer;

    /**
     * Number for the current voice request, captured at click time. The dialog callbacks and the
     * reply handler then use the same key even if the field is edited in between.
     */
    String voicePhone = "";

    private String codeType = "0"; //1语音   0短信
    EditText cellphoneEdit;
    EditText codeEdit;

    /**
     * Location values copied from the fragment arguments in initData and sent only with the login
     * request.
     */
    private String longitude="";
    private String latitude="";
    private String desc="";
    private String province="";
    private String city="";
    private String district="";

    // number of voice verification calls per phone number
    private ArrayMap<String, Integer> voiceCallCounts = new ArrayMap<>();
    /**
     * Makes initData run once, whichever of onCreateView and setUserVisibleHint first sees a
     * visible page with a built view.
     */
    private boolean dataLoaded = false;

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    // 5: phone number passed to the login page
    public void onEventMainThread(MsgEvent event){
        // Fills the phone field from a type-5 event only while the activity's pager shows page 1.
        // This assumes the host is a LoginActivity, and it skips the fill if the views are not
        // bound yet.
        if(event.type==5){
            ViewPager pager = ((LoginActivity) mContext).isLoginPage();
            if(pager!=null&&pager.getCurrentItem()==1
                    ){
                String mid = event.mid;
                if (cellphoneEdit != null) {
                    cellphoneEdit.setText(mid);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pages built off screen skip initData in onCreateView. This catches the moment they
        // become visible, and the view check keeps it from running before bindViews.
        if (isVisibleToUser && !dataLoaded && view != null) {
            initData();
            dataLoaded = true;
        }
    }

    @Override
    public void initData() {
        // Arguments must be present, because the bundle is used without a null check.
        Bundle bundle = getArguments();
        longitude=bundle.getString("LONGITUDE");
        latitude=bundle.getString("LATITUDE");
        desc=bundle.getString("DESC");
        province = bundle.getString("PROVINCE");
        city = bundle.getString("CITY");
        district = bundle.getString("DISTRICT");
        // 发送验证mm，动态获取监听短信的权限
        PermissionHelper.requestSinglePermissionFromFragment(this, new SmsPermissionCallback(this));
        // Built after bindViews has set smsCodeButton and voiceButton, which the timer is handed.
        countDownTimer = VerificationCodeUtils.initCountdownTimer(mContext, smsCodeButton, voiceButton);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to PermissionHelper, through which initData made the SMS permission
        // request, so that request's callback can be told.
        PermissionHelper.onRequestPermissionsResult(permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a non-empty CELLPHONE_NUMBER extra replaces the phone field's
        // text each time the page comes back.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            String phoneNum = intent.getStringExtra("CELLPHONE_NUMBER");
            if (!TextUtils.isEmpty(phoneNum)) {
                cellphoneEdit.setText(phoneNum);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused, so the bindings, the listeners and the first
        // initData check happen only on the first call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_login_quick, container, false);
            bindViews();
            setListener();

            if (getUserVisibleHint() && !dataLoaded) {
                initData();
                dataLoaded = true;
            }
        }
        breakParent();
        return view;
    }

    private void bindViews() {
        cellphoneEdit = (EditText) findViewById(R.id.et_cellphone_number);
        clearCellphoneButton = (ImageView) findViewById(R.id.iv_delete_cellphone_number);
        codeEdit = (EditText) findViewById(R.id.et_sms_verification_code);
        clearCodeButton = (ImageView) findViewById(R.id.iv_delete_sms_verification_code);
        smsCodeButton = (Button) findViewById(R.id.bt_sms_verification_code);
        voiceButton = (TextView) findViewById(R.id.tv_voice_verification);
        loginButton = (Button) findViewById(R.id.bt_quick_login);
    }

    private void setListener() {
        clearCellphoneButton.setOnClickListener(this);
        clearCodeButton.setOnClickListener(this);
        smsCodeButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        cellphoneEdit.setOnFocusChangeListener(new CellphoneFocusListener(this));

        codeEdit.setOnFocusChangeListener(new SmsCodeFocusListener(this));

        cellphoneEdit.addTextChangedListener(new CellphoneTextWatcher(this));

        codeEdit.addTextChangedListener(new SmsCodeTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        String cellphoneNum;
        switch (v.getId()) {
            // Checks run in the order empty number, number format, empty code, connectivity, and
            // the first failure shows a toast and returns.
            case R.id.bt_quick_login:
                cellphoneNum = cellphoneEdit.getText().toString();
                if (TextUtils.isEmpty(cellphoneNum)) {
                    ToastUtil.showToastShort(getString(R.string.reg_hint));
                    return;
                }

                if (!RegexUtil.isMobileNumber(cellphoneNum)) {
                    ToastUtil.showToastShort(getString(R.string.quick_login_cellphone_number_format_warning));
                    return;
                }

                String smsCode = codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtil.showToastShort(getString(R.string.quick_login_input_verification_code_warning));
                    return;
                }
                if(!NetworkState.getInstance().isConnected()){
                    ToastUtil.showToastShort(getString(R.string.chat_net_fail));
                    return;
                }
                // Disabled to block repeat taps. The request-2 branch of networkCallBack turns it
                // back on whether login succeeds or fails.
                loginButton.setEnabled(false);
                quickLogin(cellphoneNum, smsCode);
                break;
            case R.id.bt_sms_verification_code:
                cellphoneNum = cellphoneEdit.getText().toString();
                if (TextUtils.isEmpty(cellphoneNum)) {
                    ToastUtil.showToastShort(getString(R.string.reg_hint));
                    return;
                }

                if (!RegexUtil.isMobileNumber(cellphoneNum)) {
                    ToastUtil.showToastShort(getString(R.string.quick_login_cellphone_number_format_warning));
                    return;
                }
                if(!NetworkState.getInstance().isConnected()){
                    ToastUtil.showToastShort(getString(R.string.chat_net_fail));
                    return;
                }

                // Kept in a field because both sendSmsCode and the request-1 reply handler read
                // it.
                codeType = "0";
                sendSmsCode(cellphoneNum);
                break;
            case R.id.iv_delete_cellphone_number 	:
                cellphoneEdit.setText("");
                break;
            case R.id.iv_delete_sms_verification_code:
                codeEdit.setText("");
                break;
            case R.id.tv_voice_verification:
                voicePhone = cellphoneEdit.getText().toString();
                if (TextUtils.isEmpty(voicePhone)) {
                    ToastUtil.showToastShort(getString(R.string.reg_hint));
                    return;
                }
                if (!RegexUtil.isMobileNumber(voicePhone)) {
                    ToastUtil.showToastShort(getString(R.string.quick_login_cellphone_number_format_warning));
                    return;
                }
                if(!NetworkState.getInstance().isConnected()){
                    ToastUtil.showToastShort(getString(R.string.chat_net_fail));
                    return;
                }
                codeType = "1";
                // Each successful voice request adds one to this number's count in
                // networkCallBack. At 3, the next tap shows the limit dialog and resets the count
                // to 0 without sending. For example, after three successful sends the fourth tap
                // is refused and the fifth goes through again. A number with no entry yet gets
                // VoiceCallback instead.
                if(voiceCallCounts.containsKey(voicePhone)){
                    int count = voiceCallCounts.get(voicePhone);
                    if(count == 3){
                        VerificationCodeUtils.showVoiceVerificationCallLimitedDialog(mContext);
                        voiceCallCounts.put(voicePhone, 0);
                        return;
                    }
                    VerificationCodeUtils.showVoiceVerificationDialog(mContext, new VoiceCallbackWithHistory(this));
                } else{
                    VerificationCodeUtils.showVoiceVerificationDialog(mContext, new VoiceCallback(this));
                }

                break;
            default:break;
        }
    }

    /**
     * Posts the code request under request code 1, which networkCallBack matches. codeType must be
     * set before the call because it picks SMS or voice. Package-visible so the voice dialog
     * callbacks can call it.
     */
    final void sendSmsCode(String smsPhone) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobilePhone", smsPhone);
        jsonObject.addProperty("codeSource", "8");
        jsonObject.addProperty("type", codeType);
        httpPost(1, "uncancel发送中...", IDataManager.getIRequest("001013", 1, jsonObject, null));
    }

    private void quickLogin(String phoneNumber, String smsCode) {
        JsonObject jsonObject = new JsonObject();
        // One timestamp string is both signed natively and sent as its own field, so the signed
        // value and the sent value always agree.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = jniEncryptInterface.getInstance().jnisign(mContext,timestamp);
        jsonObject.addProperty("sign", sign);
        jsonObject.addProperty("timestamp", timestamp);
        jsonObject.addProperty("mobilePhone", phoneNumber);
        jsonObject.addProperty("verifyCode", smsCode);
        jsonObject.addProperty("imei", DeviceUtil.getImei());
        // IndustryUtil adds its properties to the same object before the location and device
        // fields are added.
        IndustryUtil.addProperty(jsonObject);
        jsonObject.addProperty("longitude", longitude);
        jsonObject.addProperty("latitude",latitude);
        jsonObject.addProperty("desc", desc);
        jsonObject.addProperty("province", province);
        jsonObject.addProperty("city", city);
        jsonObject.addProperty("district", district);
        jsonObject.addProperty("os", "android");
        jsonObject.addProperty("osRelease", DeviceUtil.getSystemRelease());
        jsonObject.addProperty("deviceModel", DeviceUtil.getMODEL());
        // Request code 2 routes the reply to the login branch of networkCallBack.
        httpPost(2, "登录中...uncancel", IDataManager.getIRequest("001020", 2, jsonObject, null));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage message) {
        switch (message.requestCode) {
            case 1:
                IResponse result = message.result;
                int resultCode = result.r;
                // Results 0 and 4 both count as sent. Any other code shows the server's message
                // from m and starts no countdown.
                if (resultCode == 0 || resultCode == 4) {
                    ToastUtil.showToastShort("发送成功");
                    VerificationCodeUtils.runCountDownTimer(mContext, smsCodeButton, voiceButton, countDownTimer);
                    ((LoginActivity)mContext).setCodeSent(true);

                    // Only voice requests with a captured number are counted. The first success
                    // stores 1 and later ones add one, which feeds the limit check in onClick.
                    if("1".equals(codeType) && !TextUtils.isEmpty(voicePhone)){
                        if(voiceCallCounts.containsKey(voicePhone)){
                            int count = voiceCallCounts.get(voicePhone);
                            count++;
                            voiceCallCounts.put(voicePhone, count);
                        }else{
                            voiceCallCounts.put(voicePhone, 1);
                        }
                    }
                } else {
                    ToastUtil.showToastShort(result.m);
                }
                break;
            case 2:
                IResponse tempResult = message.result;
                int code = tempResult.r;
                if (code == 0) {
                    // Reads the phone field again, so the number saved is the field's text when
                    // the reply arrives. The host must be a SynchronizedActivity for the sync call
                    // that follows.
                    LoginManager.newInstance(mContext).saveLoginUser(message, cellphoneEdit.getText().toString(),LoginType.QUICK);
                    ((SynchronizedActivity)getActivity()).startSync();
                } else {
                    ToastUtil.showToastLong(tempResult.m);
                }

                // Re-enabled on every outcome so a failed login can be retried.
                if(loginButton!=null) loginButton.setEnabled(true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Stops the SMS listening service that SmsPermissionCallback starts once the permission is
        // granted.
        VerificationCodeUtils.stopSmsRadarService(mContext);
        super.onDestroy();
    }
}
