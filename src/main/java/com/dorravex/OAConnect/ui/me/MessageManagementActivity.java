/*
 * Builds the message settings screen in code with UICreator: two arrow rows that open the
 * new-message and chat settings screens, then a video switch row. The switch starts from the
 * stored user's netSwitch value. A change is sent to service 102001 under code 5; on success the
 * new value is saved locally and the switch view is clicked so it shows the new state.
 */
package com.dorravex.OAConnect.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.UserInfo;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UICreator;
import com.dorravex.OAConnect.util.UMengUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

public class MessageManagementActivity extends BaseNetWorkActivity implements View.OnClickListener {

    LinearLayout container;
    /**
     * Holds "true" or "false" as text, the form the toggle row is built from.
     */
    private String netSwitchState;
    public LoginConfig loginConfig;
    UICreator.IUICreatorListener toggleListener = new VideoPromptSwitchListener(this);
    String switchValue;
    SwitchCompat switchView;

    /**
     * netSwitch "0" becomes "false" and any other value "true"; netSwitch must be non-null, since
     * equals is called on it.
     */
    private void intiView() {
        loginConfig = LoginConfigDal.loadLoginConfig();
        netSwitchState = loginConfig.getLoginUserInfo().getNetSwitch();
        LogUtils.info("state_video-----------------" + netSwitchState);
        if (netSwitchState.equals("0")) {
            netSwitchState = "false";
        } else {
            netSwitchState = "true";
        }
        LinearLayout layout = (LinearLayout) findViewById(R.id.container);
        //新消息提示
        layout.addView(UICreator.createItemWithArrow(R.string.me_new_message_title, this));
        layout.addView(UICreator.createLineLeftRight());
        //聊天设置
        layout.addView(UICreator.createItemWithArrow(R.string.me_setting_im, this));
        layout.addView(UICreator.createLineLeftRight());
        //视频开关
        layout.addView(UICreator.createItemLayoutToggle(this.inflater, R.string.me_text_video_off, netSwitchState, this.toggleListener));
        layout.addView(UICreator.createLine());
    }

    /**
     * Sends netSwitch as a boolean that is true when switchValue is "0", so "0" sends true and "1"
     * sends false; switchValue must be non-null here.
     */
    final void uploadNetSwitch() {
        JsonObject attrs = new JsonObject();
        attrs.addProperty("netSwitch", switchValue.equals("0"));
        httpPost(5, "", IDataManager.getIRequest("102001", 1, attrs, null));
    }

    @Override
    protected void networkCallBack(final AsyncTaskMessage message) {
        IResponse requestModel;
        switch (message.requestCode) {
            // On success the chosen value is written into the cached user info and saved, and
            // performClick then flips the switch view, so the switch changes only after the server
            // accepts the request; on failure the server message is shown.
            case 5:
                container.setClickable(true);
                requestModel = message.result;
                if (requestModel.r == 0) {
                    UserInfo loginUserInfo = loginConfig.getLoginUserInfo();
                    loginUserInfo.setNetSwitch(switchValue);
                    loginConfig.setLoginUserInfo(loginUserInfo);
                    LoginConfigDal.saveLoginConfig(loginConfig);
                    switchView.performClick();
                } else {
                    ToastUtil.showToastShort(requestModel.m);
                }
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        // The tag must hold the decimal id of the row's title string; it is compared against the
        // string resource ids used to build the rows, and other ids fall through with no action.
        int viewId = Integer.parseInt(v.getTag().toString());
        switch (viewId) {
            case R.string.me_setting_im://IM设置
                UMengUtil.onEventClick(mContext, getString(R.string.home_my), "消息设置_聊天设置");
                Intent intentIm = new Intent(mContext, Me_IM_SettingActivity.class);
                startActivity(intentIm);
                break;
            case R.string.me_new_message_title://新消息提示
                UMengUtil.onEventClick(mContext, getString(R.string.home_my), "消息设置_新消息提示");
                Intent intent = new Intent(mContext, Me_New_Message_Config.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_management);
        initTitleBar("消息设置", null);
        intiView();
    }
}
