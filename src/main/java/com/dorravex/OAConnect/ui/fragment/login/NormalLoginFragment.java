/*
 * Drives the account-and-password login screen, plus QQ and WEIXIN sign-in through UMShareAPI,
 * inside a host that must be both a LoginActivity and a SynchronizedActivity, because the code
 * casts to each. onCreateView inflates once and runs findViews, setListener and initViewData in
 * that order, so the widgets and the saved login history exist before any listener or helper uses
 * them. Each login path posts through httpPost under its own request code: 1 for password, 3 for
 * third-party, 4 for the parsed token request. networkCallBack branches on that code to save the
 * user, start sync or open a follow-up screen. Fields such as rowSign, loginRequest, attrsJson,
 * domainsJson and passwordWeak carry state from the sending method to its callback.
 */
package com.dorravex.OAConnect.ui.fragment.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.data.dao.LoginConfigDal;
import app.data.dao.LoginHistoryStore;
import app.manager.LoginManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.data.LoginType;
import com.dorravex.OAConnect.manager.permissions.PermissionsHelper;
import com.dorravex.OAConnect.model.LogOutConfigModel;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.eventbus.domain.MsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.ShanyanCancelEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.network.http.ReporterHttp;
import com.dorravex.OAConnect.ui.fragment.BaseNetworkFragment;
import com.dorravex.OAConnect.ui.LoginActivity;
import com.dorravex.OAConnect.ui.SynchronizedActivity;
import com.dorravex.OAConnect.ui.findpassword.SetPasswordCommitVerificationCodeActivity;
import com.dorravex.OAConnect.ui.fragment.login.logout.LoginAccountPopup;
import com.dorravex.OAConnect.ui.register.QuickBindCellphoneActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.dorravex.OAConnect.util.SpannableStringUtils;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.System.Encrypt.EncrypMD5;
import com.dorravex.System.jniEncryptInterface;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.KeyboardUtils;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

/**
 * 密码登录
 */
@SuppressLint("ValidFragment")
public class NormalLoginFragment extends BaseNetworkFragment implements View.OnClickListener {

    /**
     * The location fields start as empty strings, but initViewData overwrites them from the
     * arguments Bundle, and Bundle.getString gives null for a missing key; every login request
     * copies them in.
     */
    private String longitude = "";// 用户经纬度
    private String latitude = "";
    private String desc = "";// 经纬度描述
    private String province = "";// 省
    private String city = "";// 城市
    private String district = "";// 地区
    /**
     * Time of the last accepted QQ or WEIXIN tap. Both buttons share it, so a tap on either one
     * within 1000 ms of the last accepted tap is ignored.
     */
    private long lastClickTime;
    private EditText accountEdit;
    private EditText passwordEdit;
    private ImageView delAccountView;
    /**
     * First entry of the login history, chosen by fillAccountName; it pre-fills the account box
     * only when it is a NORMAL entry with a non-empty name.
     */
    private LogOutConfigModel selectedLogOutConfig;
    /**
     * Saved login history from LoginHistoryStore, loaded in initViewData and reloaded each time
     * the drop-down opens. setClearButtonsVisible and fillAccountName read its size, so it must be
     * loaded before either runs.
     */
    private List<LogOutConfigModel> logOutConfigs;
    private UMShareAPI shareApi;
    /**
     * Time of the last accepted submit tap, or 0 after a tap was rejected; see the submit case in
     * onClick.
     */
    private long lastSubmitTime = 0;
    private boolean passwordVisible = false;
    private TextView otherUserView;
    private TextView findPwdView;
    private TextView forgetPwdView;
    private ImageView pwdLookView;
    private boolean agreeChecked = false;
    private ImageView agreeSelectView;
    private TextView shanyanView;
    private TextView weixinView;
    private TextView qqView;
    private View lineView;
    private Button submitButton;

    ImageView delPasswordView;

    private MaterialDialog loginProgressDialog;
    /**
     * Unhashed signature value from the last password request, kept so that a signature error in
     * networkCallBack can be reported with it.
     */
    private String rowSign;
    /**
     * Last password-login request, kept for that same error report.
     */
    private JsonObject loginRequest;
    /**
     * True when the strength check on the submitted password reports weak; it is saved per archive
     * after a successful password login.
     */
    private boolean passwordWeak;
    private RelativeLayout loginDropLayout;
    /**
     * Third-party request parts built by postThirdPartyLogin. networkCallBack case 3 reads the
     * platform from attrsJson and forwards both parts to the bind-phone screen, so both must be
     * set before that request is sent.
     */
    private JsonObject attrsJson;
    private JsonObject domainsJson;
    private LinearLayout agreeLayout;
    private TextView agreementView;

    private boolean defaultUseShanyan;
    /**
     * Config loaded on each submit; it gets the typed name and password before the request goes
     * out.
     */
    private LoginConfig loginConfig;


    /**
     * Reads the location values and the defaultUseShanyan flag from the arguments, which must be
     * non-null, and loads the history. It then hides the clear icon, which shows the drop-down if
     * history exists, and pre-fills the account from the newest NORMAL history entry.
     */
    private void initViewData() {
        Bundle date = getArguments();
        longitude = date.getString("LONGITUDE");
        latitude = date.getString("LATITUDE");
        desc = date.getString("DESC");
        province = date.getString("PROVINCE");
        city = date.getString("CITY");
        district = date.getString("DISTRICT");
        defaultUseShanyan = date.getBoolean("defaultUseShanyan");
        logOutConfigs = LoginHistoryStore.getInstance().getLoginNameList();

        setClearButtonsVisible(false);
        fillAccountName("");
    }

    private void setListener() {
        otherUserView.setOnClickListener(this);
        findPwdView.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);
        delAccountView.setOnClickListener(this);
        delPasswordView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        shanyanView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        weixinView.setOnClickListener(this);
        pwdLookView.setOnClickListener(this);
        loginDropLayout.setOnClickListener(this);
        agreeLayout.setOnClickListener(this);

        // While the account box has focus, the clear icon shows only when the box holds text.
        // setClearButtonsVisible also swaps the history drop-down, so when history exists the icon
        // and the drop-down never show together.
        accountEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                String str = accountEdit.getText().toString();
                if (TextUtils.isEmpty(str) || str.length() <= 0) {
                    // 隐藏一键删除按钮
                    setClearButtonsVisible(false);
                } else {
                    setClearButtonsVisible(true);
                }
            } else {
                // 隐藏一键删除按钮
                setClearButtonsVisible(false);
            }
        });
        // 密码输入框的焦点设置监听事件
        passwordEdit.setOnFocusChangeListener((v, hasFocus) -> {
            // Same rule for the password clear icon, which has no drop-down to swap.
            if (hasFocus) {
                String str = passwordEdit.getText().toString();
                if (TextUtils.isEmpty(str) || str.length() <= 0) {
                    // 隐藏一键删除按钮
                    delPasswordView.setVisibility(View.GONE);
                } else {
                    delPasswordView.setVisibility(View.VISIBLE);
                }
            } else {
                // 隐藏一键删除按钮
                delPasswordView.setVisibility(View.GONE);
            }
        });
        accountEdit.addTextChangedListener(new AccountTextWatcher(this));
        passwordEdit.addTextChangedListener(new LoginPasswordTextWatcher(this));

        // Builds the agreement sentence from two clickable parts, each with its own span, joined
        // by a black 和. LinkMovementMethod makes the spans respond to taps, and the transparent
        // highlight hides the pressed background.
        SpannableStringBuilder stringBuilder = SpannableStringUtils.getBuilder("同意", mContext)
                .append(getString(R.string.agreement_part8)).setClickSpan(new PrivacyPolicySpan(this))
                .append("和").setForegroundColor(AppContext.getColor(R.color.black))
                .append(getString(R.string.agreement_part9)).setClickSpan(new UserAgreementSpan(this))
                .create();
        agreementView.setHighlightColor(Color.TRANSPARENT);
        agreementView.setMovementMethod(LinkMovementMethod.getInstance());
        agreementView.setText(stringBuilder);
    }

    /**
     * When history exists, the clear icon and the drop-down are alternatives: true shows the icon
     * and hides the drop-down, false does the reverse. With empty history the drop-down stays
     * hidden either way.
     */
    void setClearButtonsVisible(boolean visible) {
        delAccountView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (logOutConfigs.size() > 0) {
            loginDropLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        } else {
            loginDropLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true; the two onEventMainThread handlers below depend on this fragment receiving
     * events.
     */
    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept when the view is re-created, so inflation, lookups, listeners
        // and initial data run only the first time. findViews must come before setListener, which
        // uses every widget it finds.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_login_normal, container, false);
            findViews();
            setListener();
            initViewData();
        }
        breakParent();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Dismisses and forgets any held progress dialog before the base class tears the view
        // down.
        if (loginProgressDialog != null) {
            loginProgressDialog.dismiss();
            loginProgressDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        // Request codes match the senders: 1 from loginWithPassword, 3 from postThirdPartyLogin
        // and 4 from postAuthRequest; any other code is ignored.
        switch (msg.requestCode) {
            case 1:// 普通登录
                IResponse response = msg.result;
                // r == 0 means success. The account is saved as it stands in the box, untrimmed,
                // and getActivity must be a SynchronizedActivity for sync to start.
                if (response.r == 0) {
                    LoginManager.newInstance(mContext).saveLoginUser(msg, accountEdit.getText().toString(), LoginType.NORMAL);
                    ((SynchronizedActivity) getActivity()).startSync();
                    saveLoginTypeFlag(passwordWeak);
                } else {
                    // On failure the server message is shown. If the message mentions 签名 and both
                    // the request and its rowSign are still held, they are reported as an
                    // interface error.
                    MaterialDialogUtil.showConfirm(mContext, response.m, R.string.confirm);
                    //如果是签名失败错误
                    if (msg.result.m.contains("签名") && loginRequest != null && !TextUtils.isEmpty(rowSign)) {
                        //上报接口错误
                        ReporterHttp.reportInterfaceError(loginRequest, "1002", msg.result.m, rowSign);
                    }
                }
                break;
            case 3:// 微信或QQ登录验证是否为第一次登录
                response = msg.result;
                JsonObject obj;
                if (response.r == 0) {
                    obj = response.attrs;
                    // status 1 opens QuickBindCellphoneActivity with the stored attrsJson and
                    // domainsJson. status 2 saves the result under WX for platform 1 or under QQ
                    // for platform 2, the codes postThirdPartyLogin writes, and then starts sync
                    // even if no platform matched. Any other status does nothing.
                    if (obj.has("status")) {
                        int status = obj.get("status").getAsInt();
                        //跳转到快速登录绑定手机页面
                        if (status == 1) {
                            Intent intent = new Intent(mContext, QuickBindCellphoneActivity.class);
                            intent.putExtra("attrsObj", attrsJson.toString());
                            intent.putExtra("domainsObj", domainsJson.toString());
                            startActivity(intent);
                        } else if (status == 2) {// 不是第一次登录
                            if (attrsJson.has("platform")) {
                                //如果为微信
                                if (attrsJson.get("platform").getAsInt() == 1) {
                                    LoginManager.newInstance(mContext).saveLoginResult(msg, LoginType.WX);
                                    //如果为QQ
                                } else if (attrsJson.get("platform").getAsInt() == 2) {
                                    LoginManager.newInstance(mContext).saveLoginResult(msg, LoginType.QQ);
                                }
                            }
                            ((SynchronizedActivity) getActivity()).startSync();
                        }
                    }
                } else {
                    ToastUtil.showToastLong(response.m);
                }

                break;
            case 4:// 闪验授权
                response = msg.result;
                // A failure shows the message and returns. On success, domains must hold a
                // userInfo object with mobilePhone, loginName and isActive. The user is saved
                // under the phone number and sync starts; an active user is also sent to
                // SettingPasswordActivity with both values.
                if (response.r != 0) {
                    ToastUtil.showToastLong(response.m);
                    return;
                }
                JsonObject userInfo = (JsonObject) response.domains.get("userInfo");
                String cellphone = userInfo.get("mobilePhone").getAsString();
                String loginName = userInfo.get("loginName").getAsString();
                if (userInfo.get("isActive").getAsBoolean()) {
                    //闪验登录
                    LoginManager.newInstance(mContext).saveLoginUser(msg, cellphone, LoginType.QUICK);
                    //登录成功开始同步
                    ((SynchronizedActivity) getActivity()).startSync();
                    //跳转设置密码页面
                    Intent intent = new Intent(mContext, SettingPasswordActivity.class);
                    intent.putExtra("loginName", loginName);
                    intent.putExtra("phoneNum", cellphone);
                    startActivity(intent);
                } else {
                    //闪验登录
                    LoginManager.newInstance(mContext).saveLoginUser(msg, cellphone, LoginType.QUICK);
                    //登录成功开始同步
                    ((SynchronizedActivity) getActivity()).startSync();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The share API is obtained at attach time, so it exists before any click handler or
        // fetchPlatformInfo uses it.
        shareApi = UMShareAPI.get(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_login_drop:
                // The history is reloaded on each open so the popup lists current entries; picking
                // a name only replaces the account text.
                KeyboardUtils.hideKeyboard(AppContext.getConfig().getTopActivity());
                logOutConfigs = LoginHistoryStore.getInstance().getLoginNameList();
                LoginAccountPopup popupLoginAccount = new LoginAccountPopup(mContext, logOutConfigs);
                popupLoginAccount.setOnLoginNameSelectedListener(name -> {
                    accountEdit.setText(name);
                });
                popupLoginAccount.showAsDropDown(lineView);
                break;
            case R.id.ll_agree_select:
                // Flips the agreement flag that submitLogin requires and swaps the icon to match.
                agreeChecked = !agreeChecked;
                agreeSelectView.setImageResource(agreeChecked ? R.drawable.circle_list_selected : R.drawable.circle_list_normal);
                break;
            case R.id.login_forget_pwd_textview:
                // Opens QuickLoginActivity and then backs out of the current screen.
                startActivity(new Intent(mContext, QuickLoginActivity.class));
                getActivity().onBackPressed();
                break;
            case R.id.login_other_user_textview:
                UMengUtil.onEventClick(mContext, "dl_qhyh");
                clearLoginFields();
                break;
            case R.id.login_sumit_btn:
                // Worked case for the submit debounce: an accepted tap at 1000 ms sets the stamp.
                // A tap at 1200 ms (200 ≤ 300) is dropped and clears the stamp to 0. A tap at 1250
                // ms then passes, because 1250 − 0 > 300.
                long currentSubmitTime = System.currentTimeMillis();
                if (currentSubmitTime - lastSubmitTime > 300) {
                    lastSubmitTime = currentSubmitTime;
                    submitLogin();
                } else {
                    lastSubmitTime = 0;
                }
                break;
            case R.id.login_user_findpwd_textview:
                UMengUtil.onEventClick(mContext, "dl_zhmm");
                // Empties both inputs, then opens the reset flow with this class's simple name in
                // the from extra.
                clearInputs();
                Intent resetPassword = new Intent(mContext,
                        SetPasswordCommitVerificationCodeActivity.class);
                resetPassword.putExtra("from", NormalLoginFragment.class.getSimpleName());
                startActivity(resetPassword);
                break;
            case R.id.pwdlook:
                togglePasswordVisibility();
                break;
            case R.id.tv_login_shanyan:
                if (!DeviceUtil.hasSimCard(mContext)) {
                    ToastUtil.showToastLong("未检测到SIM卡");
                    return;
                }
                break;
            case R.id.imvDelAccount:
                // 一键删除账号
                accountEdit.setText("");
                break;
            case R.id.imvDelPassword:
                // 一键删除密码
                passwordEdit.setText("");
                break;
            case R.id.tv_login_qq: //QQ登录
                // A tap within 1000 ms of the last accepted QQ or WEIXIN tap is ignored. Otherwise
                // authorization starts only if the client app is installed, and a warning toast is
                // shown if it is not.
                if (System.currentTimeMillis() - lastClickTime <= 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                if (shareApi.isInstall(getActivity(), SHARE_MEDIA.QQ)) {
                    loginWithThirdParty(SHARE_MEDIA.QQ);
                } else {
                    ToastUtil.showToastLong(getString(R.string.login_no_qq_client_warning));
                }
                break;
            case R.id.tv_login_weixin:
                if (System.currentTimeMillis() - lastClickTime <= 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                if (shareApi.isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
                    loginWithThirdParty(SHARE_MEDIA.WEIXIN);
                } else {
                    ToastUtil.showToastLong(getString(R.string.login_no_wx_client_warning));
                }
                break;
        }
    }


    /**
     * Type 5 fills the account with event.mid, but only while the host LoginActivity returns a
     * pager that is on page 0; mContext must be a LoginActivity. Other types are ignored.
     */
    public void onEventMainThread(MsgEvent event) {
        switch (event.type) {
            case 5:
                ViewPager pager = ((LoginActivity) mContext).isLoginPage();
                if (pager != null && pager.getCurrentItem() == 0) {
                    fillAccountName(event.mid);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the first history entry when one exists. Example with a first entry alice of type
     * NORMAL: an empty account gives alice and account bob gives bob, and in both cases the
     * other-user link turns blue and enabled. If that entry is not NORMAL or has no name, only a
     * non-empty account is filled and the link is left alone. The cursor goes to the end of any
     * filled text.
     */
    private void fillAccountName(String account) {
        if (logOutConfigs.size() > 0) {
            //获取第一条数据
            selectedLogOutConfig = logOutConfigs.get(0);
        }

        if (selectedLogOutConfig != null && !TextUtils.isEmpty(selectedLogOutConfig.getLogOutName())
                && selectedLogOutConfig.getLoginType().equals(LoginType.NORMAL)) {
            if (!TextUtils.isEmpty(account)) {
                if (account.equals(selectedLogOutConfig.getLogOutName())) {
                    accountEdit.setText(selectedLogOutConfig.getLogOutName());
                    accountEdit.setSelection(selectedLogOutConfig.getLogOutName().length());
                } else {
                    accountEdit.setText(account);
                    accountEdit.setSelection(account.length());
                }
            } else {
                accountEdit.setText(selectedLogOutConfig.getLogOutName());
                accountEdit.setSelection(selectedLogOutConfig.getLogOutName().length());
            }
            otherUserView.setTextColor(getResources().getColor(R.color.login_light_blue));
            otherUserView.setEnabled(true);
        } else {
            if (!TextUtils.isEmpty(account)) {
                accountEdit.setText(account);
                accountEdit.setSelection(account.length());
            }
        }
    }

    /**
     * Looks up the widgets, clears focus from both inputs and asks the input method to hide the
     * keyboard for each, then looks up the agreement row. setListener and initViewData use every
     * field set here.
     */
    private void findViews() {
        submitButton = (Button) findViewById(R.id.login_sumit_btn);
        accountEdit = (EditText) findViewById(R.id.login_accounts_edittext);
        passwordEdit = (EditText) findViewById(R.id.login_password_edittext);
        delAccountView = (ImageView) findViewById(R.id.imvDelAccount);
        delPasswordView = (ImageView) findViewById(R.id.imvDelPassword);
        otherUserView = (TextView) findViewById(R.id.login_other_user_textview);
        findPwdView = (TextView) findViewById(R.id.login_user_findpwd_textview);
        forgetPwdView = (TextView) findViewById(R.id.login_forget_pwd_textview);
        pwdLookView = (ImageView) findViewById(R.id.pwdlook);
        shanyanView = (TextView) findViewById(R.id.tv_login_shanyan);
        qqView = (TextView) findViewById(R.id.tv_login_qq);
        weixinView = (TextView) findViewById(R.id.tv_login_weixin);
        loginDropLayout = (RelativeLayout) findViewById(R.id.rl_login_drop);
        lineView = findViewById(R.id.lineView);

        //隐藏键盘
        accountEdit.clearFocus();
        passwordEdit.clearFocus();
        InputMethodManager accountInputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        accountInputManager.hideSoftInputFromWindow(accountEdit.getWindowToken(), 0);
        InputMethodManager passwordInputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        passwordInputManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);

        //同意协议
        agreeLayout = (LinearLayout) findViewById(R.id.ll_agree_select);
        agreeSelectView = (ImageView) findViewById(R.id.iv_agree_select);
        agreementView = (TextView) findViewById(R.id.tv_register_agree);
    }

    /**
     * Checks, in order, a non-empty trimmed account, a non-empty trimmed password and the
     * agreement flag, stopping with a short toast at the first failure. It then records the name
     * and password on the loaded LoginConfig and sends the request. The password counts as weak
     * when the strength text contains 弱. Trimming means " abc " is sent as "abc".
     */
    private void submitLogin() {
        String account = accountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToastShort("用户名不能为空");
            return;
        }
        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToastShort("密码不能为空");
            return;
        }
        if (agreeChecked != true) {
            ToastUtil.showToastShort("未同意平台隐私协议");
            return;
        }
        loginConfig = LoginConfigDal.loadLoginConfig();
        loginConfig.setWebLoginPassword(password);
        loginConfig.setWebLoginName(account);
        loginWithPassword(account, password);
        passwordWeak = Utils.checkPasswordStrength(password).contains("弱");
    }

    /**
     * 清空输入框内容
     */
    private void clearInputs() {
        accountEdit.setText("");
        passwordEdit.setText("");
    }

    /**
     * 是否显示密码
     */
    private void togglePasswordVisibility() {
        // Switches between the visible-password and password input types and swaps the eye icon;
        // after each switch the cursor is put back at the end of the text.
        if (!passwordVisible) {
            pwdLookView.setBackgroundResource(R.drawable.register_password_show_ic);
            passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            passwordEdit.setSelection(passwordEdit.getText().toString().length());
            passwordVisible = true;
        } else {
            pwdLookView.setBackgroundResource(R.drawable.register_password_hide_ic);
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordEdit.setSelection(passwordEdit.getText().toString().length());
            passwordVisible = false;
        }
    }

    /**
     * Takes down the base class's progress dialog, if any, when the cancel event arrives.
     */
    public void onEventMainThread(ShanyanCancelEvent event) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * 第三方登录
     */
    private void loginWithThirdParty(SHARE_MEDIA type) {
        // Starts OAuth for the given platform and sends the result to AuthorizeListener, which is
        // given this fragment.
        shareApi.doOauthVerify(getActivity(), type, new AuthorizeListener(this));
    }

    /**
     * 提交授权成功后得到的信息
     *
     * @param accessTokenMesaage
     */
    private void postAuthRequest(String accessTokenMesaage) {
        // The string must parse as a JSON object, or Gson throws. Label, device and location
        // fields are added, and it is posted as request code 4, which networkCallBack handles in
        // case 4.
        JsonObject loginInfo = new JsonParser().parse(accessTokenMesaage).getAsJsonObject();
        loginInfo.addProperty("labels", ShareUtilMain.getString("USER_LABEL_IDS", ""));
        loginInfo.addProperty("imei", DeviceUtil.getImei());
        loginInfo.addProperty("longitude", longitude);
        loginInfo.addProperty("latitude", latitude);
        loginInfo.addProperty("desc", desc);
        loginInfo.addProperty("os", "android");
        loginInfo.addProperty("osRelease", DeviceUtil.getSystemRelease());
        loginInfo.addProperty("deviceModel", DeviceUtil.getMODEL());
        loginInfo.addProperty("province", province);
        loginInfo.addProperty("city", city);
        loginInfo.addProperty("district", district);

        httpPost(4, "登录中...uncancel",
                IDataManager.getIRequest("103057", 1,
                        loginInfo, null));
    }


    /**
     * 密码登录
     */
    private void loginWithPassword(String loginName, String password) {
        // Newlines are stripped from both values. A millisecond timestamp feeds
        // EncrypMD5.computeRowSign; that result is kept in rowSign, and only its
        // EncrypMD5.encryption output is sent as sign, alongside the timestamp. Both name and
        // password pass through jniencrypt before they are added.
        String strAccount = loginName.replaceAll("\n", "");
        String strPassword = password.replaceAll("\n", "");
        JsonObject loginInfo = new JsonObject();
        String timestamp = String.valueOf(System.currentTimeMillis());
        rowSign = EncrypMD5.computeRowSign(timestamp);
        loginInfo.addProperty("sign", EncrypMD5.encryption(rowSign));
        loginInfo.addProperty("timestamp", timestamp);
        loginInfo.addProperty("loginName",
                jniEncryptInterface.getInstance().jniencrypt(strAccount, mContext));
        loginInfo.addProperty("loginPwd",
                jniEncryptInterface.getInstance().jniencrypt(strPassword, mContext));
        loginInfo.addProperty("imei", DeviceUtil.getImei());
        loginInfo.addProperty("labels", ShareUtilMain.getString("USER_LABEL_IDS", ""));
        // 添加位置信息
        loginInfo.addProperty("longitude", longitude);
        loginInfo.addProperty("latitude", latitude);
        loginInfo.addProperty("desc", desc);
        loginInfo.addProperty("province", province);
        loginInfo.addProperty("city", city);
        loginInfo.addProperty("district", district);
        loginInfo.addProperty("os", "android");
        loginInfo.addProperty("osRelease", DeviceUtil.getSystemRelease());
        loginInfo.addProperty("deviceModel", DeviceUtil.getMODEL());

        // The request is kept in loginRequest so that a signature failure can be reported, then
        // posted as request code 1.
        loginRequest = IDataManager.getLoginIRequest("001002", 4,
                loginInfo, null);
        httpPost(1, "登录中...uncancel", loginRequest);
    }


    /**
     * Greys out and disables the other-user link, focuses the account box and empties both inputs;
     * fillAccountName re-enables the link when it fills from a NORMAL history entry.
     */
    private void clearLoginFields() {
        otherUserView.setTextColor(getResources().getColor(R.color.cl_gray1));
        otherUserView.setEnabled(false);
        accountEdit.requestFocus();
        accountEdit.setText("");
        passwordEdit.setText("");
    }

    /**
     * 保存弱密码提示标志
     *
     * @param value 是否为弱密码
     */
    private void saveLoginTypeFlag(boolean value) {
        // The flag is stored per archive under a14 plus the archive id and reads as 2 when absent.
        // A stored 3 is never overwritten; otherwise a weak password writes 1 and any other writes
        // 2. Example: an absent key with a weak password reads 2 and then writes 1.
        String key = "a14" + LoginConfigDal.loadLoginConfig().getArchiveId();
        int result = ShareUtilMain.getInt(key, 2);
        if (result == 3) {
            return;
        }
        if (value) {
            ShareUtilMain.setInt(key, 1);
        } else {
            ShareUtilMain.setInt(key, 2);
        }
    }

    /**
     * 获取登录用户信息
     */
    void fetchPlatformInfo(SHARE_MEDIA platform) {
        // Asks UMShareAPI for the user's profile on that platform and sends the result to
        // UserInfoListener, which is given this fragment.
        shareApi.getPlatformInfo(getActivity(), platform, new UserInfoListener(this));
    }

    /**
     * 上传第三方登录信息至服务器
     *
     * @param platform 登录平台
     * @param info     登录用户信息
     */
    void postThirdPartyLogin(SHARE_MEDIA platform, Map<String, String> info) {
        // Platform code 1 is WEIXIN and 2 is QQ, the same codes networkCallBack case 3 checks; any
        // other platform leaves platform unset. Both parts are stored in fields before request
        // code 3 is posted, because case 3 reuses them.
        attrsJson = new JsonObject();
        if (platform == SHARE_MEDIA.WEIXIN) {
            attrsJson.addProperty("platform", 1);
        } else if (platform == SHARE_MEDIA.QQ) {
            attrsJson.addProperty("platform", 2);
        }
        attrsJson.addProperty("labels", ShareUtilMain.getString("USER_LABEL_IDS", ""));
        attrsJson.addProperty("imei", DeviceUtil.getImei());
        // 添加位置信息
        attrsJson.addProperty("longitude", longitude);
        attrsJson.addProperty("latitude", latitude);
        attrsJson.addProperty("desc", desc);
        attrsJson.addProperty("province", province);
        attrsJson.addProperty("city", city);
        attrsJson.addProperty("district", district);
        attrsJson.addProperty("os", "android");
        attrsJson.addProperty("osRelease", DeviceUtil.getSystemRelease());
        attrsJson.addProperty("deviceModel", DeviceUtil.getMODEL());
        // 信息
        domainsJson = new JsonObject();
        JsonObject infoJson = new JsonObject();
        // QQ、微信共有信息
        infoJson.addProperty("openid", info.get("openid"));
        infoJson.addProperty("nickname", info.get("name"));
        // 微信专有信息
        if (platform == SHARE_MEDIA.WEIXIN) {
            infoJson.addProperty("unionid", info.get("unionid"));
            // For WEIXIN, sex is 0 only when gender is exactly 女; any other value, including a
            // missing one, gives 1.
            infoJson.addProperty("sex", "女".equals(info.get("gender")) ? 0 : 1);
            infoJson.addProperty("headimgurl", info.get("iconurl"));
            // QQ专有信息
        } else if (platform == SHARE_MEDIA.QQ) {
            infoJson.addProperty("gender", info.get("gender"));
            // QQ gets the same iconurl in both figure fields.
            infoJson.addProperty("figureurl_qq_1", info.get("iconurl"));
            infoJson.addProperty("figureurl_qq_2", info.get("iconurl"));
        }
        domainsJson.add("info", infoJson);
        httpPost(3, "登录中...uncancel",
                IDataManager.getIRequest("001017", 2, attrsJson,
                        domainsJson));
    }

    /**
     * 请求电话权限
     */
    private void requestPermissions(boolean isSanyanChecked, boolean networkAvailable) {
        // Requests phone permission through PermissionsHelper and gives
        // CallPhonePermissionCallback this fragment and the networkAvailable flag.
        PermissionsHelper.requestPhonePermission(mContext, new CallPhonePermissionCallback(this, networkAvailable));
    }
}
