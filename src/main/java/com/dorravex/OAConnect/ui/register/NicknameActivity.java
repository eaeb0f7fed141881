/*
 * Nickname entry screen that the user cannot back out of. A tap on Submit validates the text in a
 * fixed order and posts it as request 1, which networkCallBack matches by code. On success the
 * nickname is written into the stored LoginConfig and its login user info, and MainActivity
 * replaces this screen. Back is swallowed by both onBackPressed and onKeyDown, and the hidden left
 * title-bar button only sends the task to the background.
 */
package com.dorravex.OAConnect.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

/**
 * 填写昵称界面,提交成功后进入主页面
 */
public class NicknameActivity extends BaseNetWorkActivity implements View.OnClickListener {
    private EditText edtNickName;
    ImageView imvNNDelIcon;
    private Button btnSubmit;

    void findView() {
        initTitleBar("填写昵称", null);
        // The left button is hidden, yet bindListeners still routes its clicks to the
        // moveTaskToBack branch of onClick.
        bar_left.setVisibility(View.GONE);
        edtNickName = (EditText) findViewById(R.id.edtNickName);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        imvNNDelIcon = (ImageView) findViewById(R.id.imvNNDelIcon);
    }

    void bindListeners() {
        imvNNDelIcon.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        edtNickName.addTextChangedListener(new NicknameTextWatcher(this));
        bar_left.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reg_nickname);
        findView();
        bindListeners();
    }

    public boolean isBlank(EditText editText) {
        return RegexUtil.checkBlank(editText.getText().toString());
    }

    public boolean hasSpecialChars(EditText editText) {
        return RegexUtil.isHasSpecailString(editText.getText().toString());
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_left:
                // Moves the whole task to the background instead of finishing, so this screen is
                // still on top when the app comes back.
                moveTaskToBack(true);
                break;
            case R.id.btnSubmit:
                try {
                    // Checks run in this order: an all-whitespace entry such as "   " trims to ""
                    // and gets the first toast before RegexUtil.checkBlank sees it; the network
                    // check comes last, so an invalid name is reported even offline.
                    if (edtNickName.getText().toString().trim().equals("")) {
                        ToastUtil.showToastShort("请输入昵称");
                    } else if (isBlank(edtNickName)) {
                        ToastUtil.showToastShort("昵称不能含有空格");
                    } else if (hasSpecialChars(edtNickName)) {
                        ToastUtil.showToastShort("昵称不能含有特殊字符");
                    } else if (!NetworkState.getInstance().isNetworkAvailable()) {
                        ToastUtil.showToastShort("网络连接失败，请检查你的网络设置");
                    } else {
                        submitNickname();
                    }

                } catch (Exception e) {
                    // An exception thrown while validating or submitting is only printed, and the
                    // click then has no visible effect.
                    e.printStackTrace();
                }
                break;
            case R.id.imvNNDelIcon:
                edtNickName.setText("");
                break;
        }
    }

    //提交昵称
    private void submitNickname() {
        JsonObject attrsObj = new JsonObject();
        attrsObj.addProperty("nickName", edtNickName.getText().toString());

        // Request code 1 ties this post to the case 1 branch of networkCallBack.
        httpPost(1, getString(R.string.progress_commit), IDataManager.getIRequest("001009", 1, attrsObj, null));
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        switch (msg.requestCode) {
            case 1:
                IResponse res = msg.result;

                // Any non-zero r shows the server message m and leaves the user on this screen to
                // try again.
                if (res.r == 0) {

                    //更新本地用户昵称
                    LoginConfig config = LoginConfigDal.loadLoginConfig();
                    config.setNickname(edtNickName.getText().toString());
                    // Both copies of the nickname, on the config and on its login user info, are
                    // set before the single save.
                    config.getLoginUserInfo().setNickname(config.getNickname());
                    LoginConfigDal.saveLoginConfig(config);

                    goToMain();
                } else {
                    ToastUtil.showToastShort(res.m);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A Back key-down returns true without calling super, so it is consumed; other keys and
        // Back key-ups go to the base handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;

    }

    //进入主页面
    private void goToMain() {
        Intent mainIntent = new Intent(mContext, MainActivity.class);
        startActivity(mainIntent);
        // finish removes this screen, so Back from the main page cannot return to it.
        finish();
    }


}
