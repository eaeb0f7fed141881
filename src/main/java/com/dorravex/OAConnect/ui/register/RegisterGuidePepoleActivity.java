/*
 * Post-registration screen where the user may enter a referrer's phone number before reaching the
 * main screen. Submit with text posts the number as request 1. Submit with an empty field asks for
 * confirmation first, and cancel posts the field's current text without asking. On success the
 * stored login config is flagged and the main screen opens; on failure a toast asks the user to
 * submit again. The title bar's back area is hidden and the back key does nothing, so back
 * navigation does not leave this screen.
 */
package com.dorravex.OAConnect.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

/**
 * 邀请人提交
 */

public class RegisterGuidePepoleActivity extends BaseNetWorkActivity implements View.OnClickListener {
    private Button submitButton; // 提交
    private Button cancelButton; // 取消
    private EditText invitePhoneEdit; // 邀请人电话号码
    /**
     * Package-visible, so classes in this package such as InvitePhoneTextWatcher can use it.
     */
    ImageView clearInviteIcon;                   // 清除输入手机号图标

    /**
     * 控件实例化
     */
    private void findView() {
        initTitleBar("填写推荐人手机号", null);
        bar_left.setVisibility(View.GONE);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        invitePhoneEdit = (EditText) findViewById(R.id.edtInvitePhone);
        clearInviteIcon = (ImageView) findViewById(R.id.imvDelInvitePhone);
        bar_left.setVisibility(View.GONE);
    }

    /**
     * 绑定事件监听器
     */
    private void bindListeners() {
        clearInviteIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        invitePhoneEdit.addTextChangedListener(new InvitePhoneTextWatcher(this));
    }

    /**
     * 提交推荐人手机号
     */
    final void submitInvite() {
        // Stays disabled until case 1 of networkCallBack turns it back on.
        submitButton.setEnabled(false);
        String inviteUserID = invitePhoneEdit.getText().toString();
        JsonObject jsonObj = new JsonObject();
        // The raw text is sent untrimmed and may be empty when reached through cancel or the
        // confirmation dialog.
        jsonObj.addProperty("invMbl", inviteUserID);
        httpPost(1, "uncancel" + getString(R.string.progress_commit),
                IDataManager.getIRequest("001015", 1, jsonObj, null));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        switch (msg.requestCode) {
            case 1: {
                // Re-enabled before the result is checked, so a failed submit can be retried.
                submitButton.setEnabled(true);
                IResponse result = msg.result;
                if (result.r == 0) {
                    // Load, set, save: the stored config is read, marked as having submitted a
                    // referrer and written back before the main screen opens.
                    LoginConfig config = LoginConfigDal.loadLoginConfig();
                    config.setWebInvMbl(true);
                    LoginConfigDal.saveLoginConfig(config);
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                } else {
                    ToastUtil.showToastShort("提交失败，请重新提交");
                }
                break;
            }
            default:
                break;
        }

    }

    /**
     * 当点击界面内有效部分触发事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imvDelInvitePhone:
                invitePhoneEdit.setText("");
                break;
            case R.id.btnSubmit:
                if (!NetworkState.getInstance().isConnected()) {
                    ToastUtil.showToastShort("网络连接失败，请检查你的网络设置");
                    return;
                }
                if (invitePhoneEdit.getText().toString().trim().equals("")) {
                    // An empty or whitespace-only field does not post straight away. The confirm
                    // dialog's listener receives this activity and decides what follows.
                    MaterialDialogUtil.showAlert(mContext, "您没有填写推荐人手机号，确定提交吗?", R.string.confirm, R.string.cancel,
                            new RegisterGuideDialogClickListener(this));
                } else {
                    submitInvite();
                }
                break;
            case R.id.btnCancel:
                // Cancel also posts, sending whatever text the field holds, with no network check.
                submitInvite();
                break;
            default:
                break;
        }
    }

    // 禁用返回键
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findView, and findView must run before bindListeners,
        // which uses the views it binds.
        setContentView(R.layout.reg_guid_people);
        findView();
        bindListeners();
    }

}
