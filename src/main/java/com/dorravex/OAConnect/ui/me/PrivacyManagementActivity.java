/*
 * Privacy settings screen with two toggles built by UICreator: one for the public card and one for
 * friend-add verification, each with its own listener. The listeners call requestPublicChange or
 * requestPassChange. Each of these remembers the pending value and posts it with request code 3 or
 * 4. networkCallBack handles the matching code. When r is 0 it stores the value locally, flips the
 * on-screen switch with performClick, and shows a score or success toast. Otherwise it shows the
 * server message. The switch therefore changes only after the server accepts.
 */
package com.dorravex.OAConnect.ui.me;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.OAConnect.model.UserInfo;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UICreator;
import com.dorravex.System.System_ConfigManager;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

/**
 * 描述: 隐私管理
 */
public class PrivacyManagementActivity extends BaseNetWorkActivity {

    public LoginConfig loginConfig;
    LinearLayout cardContainer;
    private String isPublic;
    SwitchCompat publicSwitch;
    /**
     * Both listeners are created during field initialisation, before onCreate, and keep a
     * reference to this activity.
     */
    UICreator.IUICreatorListener publicToggleListener = new PrivacyCardSwitchListener(this);
    LinearLayout verifyContainer;
    SwitchCompat verifySwitch;
    UICreator.IUICreatorListener verifyToggleListener = new FriendVerifySwitchListener(this);
    /**
     * pendingPass and pendingPublic hold the last value sent, so the callback can store it on
     * success. A second request made before the reply arrives overwrites the value.
     */
    private String pendingPass;
    private String pendingPublic;
    private String verifyAddFriendValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_management);
        this.initTitleBar("隐私设置", null);
        this.intiView();
    }

    final void requestPassChange(String value) {
        this.pendingPass = value;
        this.postUpdate("isPass", value, 4);
    }

    final void requestPublicChange(String flag) {
        this.pendingPublic = flag;
        this.postUpdate("isPublic", flag, 3);
    }

    private void intiView() {
        // The login config is loaded once per view build and kept for saveUserPublic to modify and
        // write back.
        this.loginConfig = LoginConfigDal.loadLoginConfig();
        UserInfo loginUser = this.loginConfig.getLoginUserInfo();
        if (loginUser != null) {
            this.isPublic = loginUser.getisPublic();
            // A server value of "1" becomes "true" and any other non-null value becomes "false";
            // this string form is what the toggle factory receives. A null value is passed on
            // unchanged.
            if (this.isPublic != null) {
                if (this.isPublic.equals("1")) {
                    this.isPublic = "true";
                } else {
                    this.isPublic = "false";
                }
            }
        }
        System_Config_Model vt = System_ConfigManager.getInstance().getModel("isVerifyNewAddFriend");
        // If no "isVerifyNewAddFriend" config is saved, the verify toggle receives null.
        if (vt != null) {
            this.verifyAddFriendValue = vt.getSystem_Value();
        }
        LinearLayout containerLayout = (LinearLayout) findViewById(R.id.container);
        containerLayout.addView(UICreator.createItemLayoutToggle(inflater, R.string.me_card_off, this.isPublic, this.publicToggleListener));
        containerLayout.addView(UICreator.createLineLeftRight());
        containerLayout.addView(UICreator.createItemLayoutToggle(inflater, R.string.me_text_add_off, this.verifyAddFriendValue, this.verifyToggleListener));
        containerLayout.addView(UICreator.createLine());
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage message) {
        switch (message.requestCode) {
            case 3:
                // Re-enables the container. cardContainer and publicSwitch are dereferenced here,
                // so they must be set before a code 3 reply arrives.
                this.cardContainer.setClickable(true);
                IResponse result = message.result;
                if (result.r == 0) {
                    this.saveUserPublic(this.pendingPublic);
                    // The switch is toggled programmatically only after the server confirms and
                    // the value has been saved locally.
                    this.publicSwitch.performClick();
                    // The generic success toast appears only when showScore returns false for the
                    // response attrs.
                    if (!this.showScore(message.result.attrs)) {
                        ToastUtil.showToastShort(this.getResources().getString(R.string.me_setting_kaiguan_success));
                    }
                } else {
                    ToastUtil.showToastShort(result.m);
                }
                break;
            case 4:
                this.verifyContainer.setClickable(true);
                IResponse verifyChangeResponse = message.result;
                if (verifyChangeResponse.r == 0) {
                    System_Config_Model model = System_ConfigManager.getInstance().getModel("isVerifyNewAddFriend");
                    if (model != null) {
                        // A sent value of "1" is stored as "true", and anything else as "false".
                        if (this.pendingPass.equals("1")) {
                            model.setSystem_Value("true");
                        } else {
                            model.setSystem_Value("false");
                        }
                    } else {
                        // When no config exists yet, a new "isVerifyNewAddFriend" entry is built
                        // with value "true" and the System type.
                        model = new System_Config_Model();
                        model.System_Name = "isVerifyNewAddFriend";
                        model.System_Enable = "true";
                        model.System_Type = "System";
                        model.System_Value = "true";
                    }
                    System_ConfigManager.getInstance().save_System_Config(model);
                    if (!showScore(message.result.attrs)) {
                        ToastUtil.showToastShort(this.getResources().getString(R.string.me_setting_kaiguan_success));
                    }
                    // In this branch the switch is clicked after the toast, while the public-card
                    // branch clicks it before.
                    this.verifySwitch.performClick();
                } else {
                    ToastUtil.showToastShort(verifyChangeResponse.m);
                }
                break;
        }
    }

    private void postUpdate(String key, String val, int requestCode) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(key, val);
        // Both updates use the same "002012" request, with a single key/value pair as the JSON
        // body. requestCode routes the reply to the right case in networkCallBack.
        this.httpPost(requestCode, this.getString(R.string.progress_xiugai), IDataManager.getIRequest("002012", 1, jsonObject, null));
    }

    private void saveUserPublic(String value) {
        LogUtils.info(value + "------------------");
        UserInfo userinfo = this.loginConfig.getLoginUserInfo();
        // Stores the value exactly as sent, not the "true"/"false" form intiView derives, then
        // writes back the whole login config.
        userinfo.setisPublic(value);
        this.loginConfig.setLoginUserInfo(userinfo);
        LoginConfigDal.saveLoginConfig(this.loginConfig);
    }
}
