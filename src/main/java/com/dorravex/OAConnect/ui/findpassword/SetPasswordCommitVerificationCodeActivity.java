/*
 * Second step of the flow, where the user gets an SMS or voice code for a phone number and
 * verifies it. Tapping get-code validates the number, then posts either request 4 (002022,
 * registration check, when sourcePage is account management) or request 3 (001012, phone check
 * that also returns loginName). A success from either sends request 2 (001013) for the code
 * itself, which starts the shared countdown and counts voice sends per number. Next posts request
 * 1 (001006). On success it opens ResetPasswordActivity with the page names, phone number and
 * loginName, then finishes. The methods share phoneNo, loginName, codeType and sentCountMap across
 * these asynchronous callbacks.
 */
package com.dorravex.OAConnect.ui.findpassword;

import androidx.collection.ArrayMap;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.fragment.login.NormalLoginFragment;
import com.dorravex.OAConnect.ui.me.accountmanger.AccountManagementActivity;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.SpannableUtils;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.util.VerificationCodeUtils;
import com.google.gson.JsonObject;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

public class SetPasswordCommitVerificationCodeActivity extends BaseSetPasswordActivity implements View.OnClickListener {
	EditText codeEdit;
	private EditText phoneEdit;
	ImageView clearIcon;

	private Button nextButton;
	private Button getCodeButton;
	private TextView progressText1;
	private TextView progressArrow1;
	private TextView progressText2;
	private TextView progressArrow2;
	private TextView progressText3;
	private TextView changePhoneLink;
	private TextView voiceVerifyText;
	private TextView phoneText;
    private RelativeLayout bar_left;
	TextView modifyPasswordTitle;
	private RelativeLayout phoneInputLayout;
	/**
	 * Built once in initData and reused by each send; cancelled in onDestroy.
	 */
	private CountDownTimer countDownTimer;

    private String loginName;//收集的数据，后面接口002017需要用
	/**
	 * Read when requestVerificationCode builds request 2, so it must be set before that
	 * response-driven call.
	 */
	private String codeType = "0";//发送短信类型：0:短信,1:语音
    /**
     * Keyed by phone number, so switching to another number starts its voice count from none.
     */
    private ArrayMap<String, Integer> sentCountMap = new ArrayMap<String, Integer>();//各手机号的语音验证码发送次数
	String phoneNo;

	private void findView() {
		progressText1 = (TextView) findViewById(R.id.findpwd_progress_text1);
		progressArrow1 = (TextView) findViewById(R.id.findpwd_progress_arrow1);
		progressText1.setTextColor(getResources().getColor(R.color.black));
		progressArrow1.setTextColor(getResources().getColor(R.color.black));
		progressText2 = (TextView) findViewById(R.id.findpwd_progress_text2);
		progressArrow2 = (TextView) findViewById(R.id.findpwd_progress_arrow2);
		progressText2.setTextColor(getResources().getColor(R.color.btn_orange1));
		progressArrow2.setTextColor(getResources().getColor(R.color.btn_orange1));
		progressText3 = (TextView) findViewById(R.id.findpwd_progress_text3);
		modifyPasswordTitle = (TextView) findViewById(R.id.tv_modify_psd);
		codeEdit = (EditText) findViewById(R.id.edtVC);
		getCodeButton = (Button) findViewById(R.id.btnGetVC);
		voiceVerifyText = (TextView) findViewById(R.id.tv_voice_verification);
		clearIcon = (ImageView) findViewById(R.id.imvDelIcon);
		phoneText = (TextView) findViewById(R.id.txtPhone);
		nextButton = (Button) findViewById(R.id.btnNext);
		changePhoneLink = (TextView) findViewById(R.id.tv_change_cellphone_number);
        phoneInputLayout = (RelativeLayout) findViewById(R.id.rl_input_phone);
        phoneEdit = (EditText) findViewById(R.id.edtPhoneNumber);
		bar_left = (RelativeLayout) findViewById(R.id.bar_left);

        String phone = "";
        String phoneFirst = "";
        // Masking takes the first three and the characters from index seven on, so it needs at
        // least eight characters; 13800001234 shows as 138****1234.
        if (!TextUtils.isEmpty(phoneNo)){
            phoneFirst = phoneNo.substring(0, 3);
            phone = phoneNo.substring(7);
        }
		// From account management the number comes from the intent, so the input row is hidden and
		// only the masked number is shown.
		if (AccountManagementActivity.class.getSimpleName().equals(fromPage) || AccountManagementActivity.class.getSimpleName().equals(sourcePage)) {//从账号管理页面进入时
			phoneText.setVisibility(View.VISIBLE);
            phoneInputLayout.setVisibility(View.GONE);//隐藏手机号码输入框
			phoneText.setText(String.format(getString(R.string.re_pwd_phone_tip), phoneFirst + "****" + phone));// 显示手机号码
            modifyPasswordTitle.setText("修改密码");
            setChangePhoneHint(SpannableUtils.getChangeCellphoneClickableSpan(this));
		}
        // Opened from the login screen, the change-phone hint gets a different clickable span.
        if (NormalLoginFragment.class.getSimpleName().equals(fromPage)){
            setChangePhoneHint(SpannableUtils.unLoginChangePhoneClickableSpan(this));
        }
	}

    private void initData(){
        PermissionHelper.requestSmsPermissions(this, new SmsPermissionCallback(this));

        // The timer drives getCodeButton and voiceVerifyText together, so both wait out the same
        // countdown after a send.
        countDownTimer = VerificationCodeUtils.initCountdownTimer(mContext,getCodeButton,voiceVerifyText);
    }

	/**
	 * phoneNo is replaced by the trimmed input only when neither fromPage nor sourcePage is
	 * AccountManagementActivity. Otherwise the number passed in the intent is kept.
	 */
	final void syncPhoneFromInput() {
		// The input row is hidden for account management, so its empty text must not replace the
		// number from the intent.
		if (!AccountManagementActivity.class.getSimpleName().equals(fromPage)
				&& !AccountManagementActivity.class.getSimpleName().equals(sourcePage)) {
			phoneNo = phoneEdit.getText().toString().trim();
		}
	}

	private void loadIntentExtras() {
		Intent intent = getIntent();
		if (null != intent) {
			fromPage = intent.getStringExtra("from");
			sourcePage = intent.getStringExtra("SOURCE");
			phoneNo = intent.getStringExtra("phoneNo");
            loginName = intent.getStringExtra("loginName");
		}
	}

	private void setListener() {
		bar_left.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		clearIcon.setOnClickListener(this);
        voiceVerifyText.setOnClickListener(this);

		codeEdit.addTextChangedListener(new CodeTextWatcher(this));
	}

    /**
     * 请求手机验证码
     */
    private void requestVerificationCode() {
        JsonObject rq = new JsonObject();
        rq.addProperty("mobilePhone", phoneNo);
        // Code source "4" is sent both here and in the verify request 001006, so the two requests
        // use the same code source.
        rq.addProperty("codeSource", "4");//发送验证码业务来源
        rq.addProperty("type", codeType);//发送短信类型：0:短信,1:语音
        httpPost(2, "uncancel发送中...", IDataManager.getIRequest("001013", 1, rq, null));
    }

	//校验短信验证码
	private void submitVerificationCode() {
		JsonObject rq = new JsonObject();
		rq.addProperty("mobilePhone", phoneNo);
		rq.addProperty("verificationCode", codeEdit.getText().toString());
		rq.addProperty("codeSource", "4");//验证码业务来源
		httpPost(1, "uncancel" + getString(R.string.reg_verify_smscode), IDataManager.getIRequest("001006", 1, rq, null));
	}

	@Override
	protected void networkCallBack(AsyncTaskMessage msg) {
		switch (msg.requestCode) {
			case 1://短信校验回调
				IResponse result = msg.result;
				if (result.r == 0) {
					// The number is synced again so a typed number, not a stale one, is passed on;
					// SOURCE is carried so the next screen's dialog still follows the original
					// page.
					Utils.hideSoftInput(this);
					Intent intent = new Intent(this, ResetPasswordActivity.class);
					intent.putExtra("from", SetPasswordCommitVerificationCodeActivity.class.getSimpleName());
					intent.putExtra("SOURCE", sourcePage);
                    syncPhoneFromInput();
					intent.putExtra("phoneNo", phoneNo);
                    intent.putExtra("loginName", loginName);
					startActivity(intent);
					finish();
				} else {
					ToastUtil.showToastShort(result.m);
				}
				break;
            case 2://获取验证码回调
                IResponse sendCodeResponse = msg.result;
                // The server's r of 0 or 4 both count as a sent code.
                if (sendCodeResponse.r == 0 || sendCodeResponse.r == 4) {
                    ToastUtil.showToastShort("发送成功");
                    VerificationCodeUtils.runCountDownTimer(mContext,getCodeButton,voiceVerifyText,countDownTimer);
                    // Only voice sends are counted; e.g. a third successful voice send for one
                    // number leaves it at 3 in the map.
                    if("1".equals(codeType) && !TextUtils.isEmpty(phoneNo)){//当发如果是语音验证码时
                        if(sentCountMap.containsKey(phoneNo)){//如果map中存在该电话号
                            int count = sentCountMap.get(phoneNo) +1;
                            sentCountMap.put(phoneNo,count);
                        }else{
                            sentCountMap.put(phoneNo,1);
                        }
                    }
                } else {
                    ToastUtil.showToastShort(sendCodeResponse.m);
                }
                break;
            case 3://获取验证码之验证手机号
                IResponse phoneCheckResponse = msg.result;
                if (phoneCheckResponse.r == 0){
					// The loginName returned here is kept for the later 002017 request in
					// ResetPasswordActivity.
					loginName = phoneCheckResponse.attrs.get("loginName").getAsString();
                    requestVerificationCode();
                }else if(phoneCheckResponse.r == 1){
                	ToastUtil.showToastShort(phoneCheckResponse.m);
				}else if (phoneCheckResponse.r == 2){//未注册时
                    MaterialDialogUtil.showAlert(mContext, msg.result.m + getString(R.string.reg_FindPwdActivity_REG_Title), R.string.reg_FindPwdActivity_REG_BUTTON_TEXT, R.string.cancel,
                            new OpenRegisterDialogListener(this));
                }else{
                    MaterialDialogUtil.showAlert(mContext, R.string.me_verification_cellphone_warning, R.string.confirm, R.string.cancel,
                            new OpenQuickLoginDialogListener(SetPasswordCommitVerificationCodeActivity.this));
                }
            break;
			case 4://验证手机号码是否注册过
				IResponse registeredCheckResponse = msg.result;
				// As with code sending, r 0 or 4 lets the flow go on to request the code.
				if (registeredCheckResponse.r == 0 || registeredCheckResponse.r == 4) {
					requestVerificationCode();
				} else {
					ToastUtil.showToastShort(registeredCheckResponse.m);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 is passed up to this screen's caller before finishing; result code 2 only
		// finishes.
		if (resultCode == 1) {
			setResult(1);
			finish();
		}
		if (resultCode == 2) {
			finish();
		}
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_left:
			showCancelConfirmDialog(TextUtils.isEmpty(sourcePage) ? fromPage : sourcePage);
			break;
		case R.id.btnGetVC:
            syncPhoneFromInput();
            // Checks run in order: the number is non-empty, then has mobile format, and only then
            // is a network request chosen.
            if (TextUtils.isEmpty(phoneNo)) {
                ToastUtil.showToastLong(getString(R.string.reg_findpwd_phone_not_null_toast));
            }else if(!RegexUtil.isMobileNumber(phoneNo)){
                ToastUtil.showToastShort(R.string.service_cellphone_format_warning);
            }else{
                if (AccountManagementActivity.class.getSimpleName().equals(sourcePage)) {
                    checkPhoneRegistered(phoneNo);
                } else {
                    requestSmsCode(phoneNo);
                }
                // The code request itself goes out later from the request 3 or 4 callback, so the
                // SMS type is in place by then.
                codeType = "0";//短信验证
            }
			break;
		case R.id.btnNext:
			// An empty or all-space code is rejected here before request 001006 is sent.
			if (TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
				ToastUtil.showToastLong(getString(R.string.reg_smscode_notNull));
			} else {
				submitVerificationCode();
			}
			break;
		case R.id.imvDelIcon:
			codeEdit.setText("");
			break;
        case R.id.tv_voice_verification:// 语音验证码的点击事件
            if (!NetworkState.getInstance().isNetworkAvailable()) { // 网络不给力
                ToastUtil.showToastShort(getString(R.string.chat_net_fail));
            }else {
                syncPhoneFromInput();
                codeType = "1";
                if (sentCountMap.containsKey(phoneNo)){//如果已经发送过验证码出去了
                    // A number whose voice count has reached 3 gets the limit dialog, and its
                    // count resets to 0, so the next tap shows the voice dialog again.
                    if(sentCountMap.get(phoneNo) == 3){//如果将要发送的验证码是第三次，将不发送手机验证码
                        VerificationCodeUtils.showVoiceVerificationCallLimitedDialog(mContext);
                        sentCountMap.put(phoneNo,0);
                        break;
                    }
                    // A number already in the map gets CommitCodeCallback, while a first voice
                    // request gets CommitCodeRetryCallback.
                    VerificationCodeUtils.showVoiceVerificationDialog(mContext, new CommitCodeCallback(this));
                }else {
                    VerificationCodeUtils.showVoiceVerificationDialog(mContext, new CommitCodeRetryCallback(this));
                }
            }
            break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_password_commit_verification_code);
		loadIntentExtras();

		findView();

		setListener();
        initData();
	}

    @Override
   	public void onDestroy() {
	    // Cancelling stops the timer from updating buttons of a destroyed screen.
	    if (countDownTimer !=null){
            countDownTimer.cancel();// 销毁计时器
        }

        VerificationCodeUtils.stopSmsRadarService(this);
        super.onDestroy();
    }

	//验证手机是否注册
	private void checkPhoneRegistered(String mobile_phone) {
		Utils.hideSoftInput(this);
		JsonObject paramData = new JsonObject();
		paramData.addProperty("isAuthorized","0");
		paramData.addProperty("mobilePhone",mobile_phone);
		httpPost(4, "uncancel正在验证手机号码...", IDataManager.getIRequest("002022", 1, paramData, null));
	}

	/**
	 * Posts request 3; its response supplies loginName before the code is requested.
	 */
	final void requestSmsCode(String mobile_phone) {
		Utils.hideSoftInput(this);
		JsonObject paramData = new JsonObject();
        paramData.addProperty("mobilePhone", mobile_phone);
		httpPost(3, "uncancel" + getString(R.string.reg_querengshoujiing), IDataManager.getIRequest("001012", 1, paramData, null));
	}

    /**
     * The sub text is formatted into the full tip, and SpannableUtils makes that sub part
     * clickable with the given span before the link view is shown.
     */
    private void setChangePhoneHint(ClickableSpan clickableSpan) {
        String changePhoneHitSub = getString(R.string.me_losephone_tips_sub);
        String changePhoneHit = String.format(getString(R.string.me_losephone_tips), changePhoneHitSub);
        SpannableUtils.setTextSpan(changePhoneHitSub, changePhoneHit, changePhoneLink, clickableSpan);
        changePhoneLink.setVisibility(View.VISIBLE);
    }

}
