/*
 * Page for binding and unbinding WeChat and QQ accounts. initViewData loads the current binding
 * state (request 1) and shows which login type is active. A tap on an unbound platform starts
 * OAuth through UMShareAPI. A tap on a bound one records the platform in loginState.unBindType and
 * opens a bottom list, where item 0 sends an unbind (request 3). Replies update the buttons and
 * the shared loginState. A bind reply (request 2) relies on shareMedia, which buildBindParams sets
 * when the bind request is built.
 */
package com.dorravex.OAConnect.ui.me.accountmanger;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.data.LoginType;
import com.dorravex.OAConnect.model.aaccount.ThirdLoginStateModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.dialog.bottom.BottomListDialog;
import com.google.gson.JsonObject;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.view.button.statebutton.StateButton;
import com.solvotro.yangyiniu.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;
import java.util.Map;

public class ThirdAccountSettingActivity extends BaseNetWorkActivity implements
        View.OnClickListener, BottomListDialog.BottomListDialogListener{

    private TextView loginTypeText;
    private StateButton bindWxButton, bindQqButton;

    /**
     * Obtained in initViewData before any click can reach startOauth or fetchPlatformInfo.
     */
    private UMShareAPI shareApi;
    /**
     * Platform of the latest bind request; networkCallBack reads it to pick which button to
     * update.
     */
    private SHARE_MEDIA shareMedia;
    /**
     * Starts as a fresh model, so clicks before the first reply read a non-null object. A reply to
     * request 1 replaces it entirely.
     */
    private ThirdLoginStateModel loginState;
    private boolean loginFlag = false;

    private BottomListDialog unbindDialog;
    private String loginTypeName = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_third_account_setting;
    }

    @Override
    public void initView() {
        super.initView();
        initTitleBar(R.string.bind_other_settings, null);
        loginTypeText = (TextView) findViewById(R.id.tv_login_type);
        bindWxButton = (StateButton) findViewById(R.id.btn_bind_wx);
        bindQqButton = (StateButton) findViewById(R.id.btn_bind_qq);
    }

    @Override
    public void initViewData() {
        super.initViewData();

        shareApi = UMShareAPI.get(mContext);
        // Created before loadBindState so that onClick never dereferences null while the state
        // request is still pending.
        loginState = new ThirdLoginStateModel();
        loadBindState();

        String loginType = LoginConfigDal.loadLoginConfig().getLoginType().toString();
        // The saved login type is compared by string form. Anything other than WX or QQ is
        // labelled as an account login.
        if (LoginType.WX.toString().equals(loginType)) {
            loginTypeName = getString(R.string.wx_login);
        } else if (LoginType.QQ.toString().equals(loginType)) {
            loginTypeName = getString(R.string.qq_login);
        } else {
            loginTypeName = getString(R.string.account_login);
        }

        loginTypeText.setText(loginTypeName);

        bindWxButton.setOnClickListener(this);
        bindQqButton.setOnClickListener(this);
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {

        switch (msg.requestCode) {
            case 1:
                IResponse iResponse = msg.result;
                if (iResponse.r == 0) {
                    // Only r == 0 replaces the model from attrs and redraws both buttons; an error
                    // leaves the old state and shows the message.
                    loginState = JsonUtils.fromJsonObject(iResponse.attrs.toString(), ThirdLoginStateModel.class);
                    updateBindButton(bindWxButton, loginState.isWeixin());
                    updateBindButton(bindQqButton, loginState.isQq());
                } else {
                    ToastUtil.showToastShort(iResponse.m);
                }
                break;

            case 2:
                IResponse bindResponse = msg.result;
                if (bindResponse.r == 0) {
                    // Any platform other than WEIXIN maps to the QQ button here.
                    StateButton bindButton = (shareMedia == SHARE_MEDIA.WEIXIN) ? bindWxButton : bindQqButton;
                    updateBindButton(bindButton, true);

                    if (shareMedia == SHARE_MEDIA.WEIXIN) {
                        loginState.setWeixin(true);
                    } else {
                        loginState.setQq(true);
                    }
                } else {
                    ToastUtil.showToastShort(bindResponse.m);
                }
                break;
            case 3:
                IResponse unbindResponse = msg.result;
                if (unbindResponse.r == 0) {

                    // unBindType was set in onClick before the dialog opened, so it names the
                    // platform that was just unbound.
                    boolean isWX = loginState.unBindType.equals(loginState.wxStr);
                    StateButton unbindButton = isWX ? bindWxButton : bindQqButton;

                    updateBindButton(unbindButton, false);
                    if (isWX) {
                        loginState.setWeixin(false);
                    } else {
                        loginState.setQq(false);
                    }

                } else {
                    ToastUtil.showToastShort(unbindResponse.m);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so that it can finish an authorization started by
        // startOauth.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBottomListItemListener(int position) {
        // Returns without action if no unbind dialog was ever created.
        if (unbindDialog == null) {
            return;
        }
        unbindDialog.dismiss();
        // Only the first list item triggers the unbind; any other item just closes the dialog.
        if (position == 0) {
            unbindThirdAccount(loginState.unBindType.endsWith(loginState.wxStr));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bind_wx:
                // A bound platform leads to the unbind choice; an unbound one starts OAuth only
                // when the client app is installed, and otherwise shows a warning.
                if (loginState.isWeixin()) {
                    loginState.unBindType = loginState.wxStr;
                    showUnbindDialog();
                } else {
                    if (shareApi.isInstall(AppContext.getConfig().getCurrentActivity(), SHARE_MEDIA.WEIXIN)) {
                        startOauth(SHARE_MEDIA.WEIXIN);
                    } else {
                        ToastUtil.showToastLong(getString(R.string.login_no_wx_client_warning));
                    }
                }
                break;

            case R.id.btn_bind_qq:
                if (loginState.isQq()) {
                    loginState.unBindType = loginState.qqStr;
                    showUnbindDialog();
                } else {
                    if (shareApi.isInstall(AppContext.getConfig().getCurrentActivity(), SHARE_MEDIA.QQ)) {
                        startOauth(SHARE_MEDIA.QQ);
                    } else {
                        ToastUtil.showToastLong(getString(R.string.login_no_qq_client_warning));
                    }
                }
                break;
        }
    }

    public void loadBindState() {
        // Request 103034 takes no parameters; its reply is handled under request code 1.
        httpPost(1, mContext.getString(R.string.loading),
                IDataManager.getIRequest("103034", 1, null, null));
    }

    public void showUnbindDialog() {
        String[] strings = getResources().getStringArray(R.array.unbind_list);
        unbindDialog = new BottomListDialog(mContext, R.style.PhotoSelectDialog, Arrays.asList(strings));
        unbindDialog.setBottomListDialogListener(this);
        unbindDialog.show();
    }

    private void updateBindButton(StateButton button, boolean isLogined) {
        // Made visible in both states, so a button shows once any state has been applied to it.
        button.setVisibility(View.VISIBLE);
        if (isLogined) {
            button.setText(R.string.login_binded_other);
            button.setTextColor(ContextCompat.getColor(mContext, R.color.cl_gray2));
            button.setBackgroundResource(R.color.transparent);
        } else {
            button.setText(R.string.login_bind_cellphone_btn);
            button.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            // The unbound style sets a normal background colour. The bound style instead replaces
            // the background with a transparent resource.
            button.setNormalBackgroundColor(ContextCompat.getColor(mContext, R.color.button_unselected_orange_backcolor));
        }
    }

    private JsonObject buildBindParams(SHARE_MEDIA platform, Map<String, String> platformInfo) {

        // Stored here as a side effect, so a later bind reply knows which button to mark.
        shareMedia = platform;
        String type = "";
        // Any platform other than WEIXIN or QQ sends an empty type.
        if (shareMedia == SHARE_MEDIA.WEIXIN) {
            type = "weixin";
        } else if (shareMedia == SHARE_MEDIA.QQ) {
            type = "qq";
        }
        // The ids come from the platform-info map. Gson writes a JSON null for a missing key.
        String openId = platformInfo.get("openid");
        String unionId = platformInfo.get("unionid");

        JsonObject params = new JsonObject();
        params.addProperty("type", type);
        params.addProperty("unionid", unionId);
        params.addProperty("openid", openId);

        return  params;
    }

    public void bindThirdAccount(SHARE_MEDIA platform, Map<String, String> platformInfo) {
        // Reply is handled under request code 2.
        httpPost(2, mContext.getString(R.string.loading),
                IDataManager.getIRequest("103036", 1,
                        buildBindParams(platform, platformInfo), null));
    }

    /**
     * 发起授权请求
     */
    private void startOauth(SHARE_MEDIA platform) {
        // ThirdAccountAuthListener receives the outcome of the authorization.
        shareApi.doOauthVerify(AppContext.getConfig().getCurrentActivity(), platform, new ThirdAccountAuthListener(this));
    }

    /**
     * 解绑
     */
    public void unbindThirdAccount(boolean isWX) {
        // Any value of false sends "qq", so this only distinguishes WeChat from QQ.
        String type = "";
        if (isWX) {
            type = "weixin";
        } else {
            type = "qq";
        }
        JsonObject params = new JsonObject();
        params.addProperty("type", type);

        // Reply is handled under request code 3.
        httpPost(3, mContext.getString(R.string.loading),
                IDataManager.getIRequest("103035", 1, params, null));
    }

    void fetchPlatformInfo(SHARE_MEDIA platform) {
        // Platform info is requested against the current foreground activity, with
        // UserInfoAuthListener receiving the result.
        shareApi.getPlatformInfo(AppContext.getConfig().getCurrentActivity(), platform, new UserInfoAuthListener(this));
    }
}
