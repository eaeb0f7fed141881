/*
 * Lets the user enter a new password twice and submit it as the last step of a three-step flow.
 * onCreate reads the phone number, login name and origin page from the intent, then lays out and
 * wires the views. A submit sends request code 1 through httpPost, and onNetworkMessage handles
 * that reply. On success the activity closes itself 1.5 seconds later.
 */
package com.dorravex.OAConnect.ui.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.SynchronizedActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.google.gson.JsonObject;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

/**
 * 修改密码
 */
public class SettingPasswordActivity extends SynchronizedActivity implements View.OnClickListener {
    /**
     * These are labels of a three-step progress bar. findView paints steps one and two black and
     * step three orange, marking this screen as the final step.
     */
    private TextView progressText1, progressArrow1;
    private TextView progressText2, progressArrow2;
    private TextView progressText3;
    private TextView skipText;
    private RelativeLayout bar_left;

    private EditText newPwdEdit, reNewPwdEdit;
    ImageView newPwdClearIcon, rePwdClearIcon;
    private Button submitButton;

    private Handler handler = new Handler();
    /**
     * The "" defaults are used only when there is no intent. Otherwise getStringExtra replaces
     * them, and it returns null for a missing extra.
     */
    private String phoneNum = "", loginName = "";

    /**
     * No shown code changes this, so every request sends true.
     */
    private boolean hasCheckedCode = true;
    /**
     * When this is "PAGE_FROM_FRAGMENT_ME", the back button shows and skip is hidden. Any other
     * value, including "", does the reverse.
     */
    private String fromPage;

    /**
     * Must run after setContentView and after fromPage is read in onCreate, because the visibility
     * choices below depend on fromPage.
     */
    private void findView() {
        progressText1 = findViewById(R.id.findpwd_progress_text1);
        progressArrow1 = findViewById(R.id.findpwd_progress_arrow1);
        bar_left = findViewById(R.id.bar_left);
        progressText1.setTextColor(getResources().getColor(R.color.black));
        progressArrow1.setTextColor(getResources().getColor(R.color.black));

        progressText2 = findViewById(R.id.findpwd_progress_text2);
        progressArrow2 = findViewById(R.id.findpwd_progress_arrow2);
        progressText2.setTextColor(getResources().getColor(R.color.black));
        progressArrow2.setTextColor(getResources().getColor(R.color.black));

        progressText3 = findViewById(R.id.findpwd_progress_text3);
        progressText3.setTextColor(getResources().getColor(R.color.btn_orange1));

        skipText = findViewById(R.id.tvSkip);
        skipText.setVisibility("PAGE_FROM_FRAGMENT_ME".equals(fromPage) ? View.GONE : View.VISIBLE);

        bar_left.setVisibility("PAGE_FROM_FRAGMENT_ME".equals(fromPage) ? View.VISIBLE : View.GONE);

        newPwdEdit = findViewById(R.id.edtNewPwd);
        reNewPwdEdit = findViewById(R.id.edtReNewPwd);

        newPwdClearIcon = findViewById(R.id.imvNNDelIcon);
        rePwdClearIcon = findViewById(R.id.imvRPDelIcon);

        submitButton = findViewById(R.id.btnSubmit);
    }

    private void bindListeners() {
        submitButton.setOnClickListener(this);
        newPwdClearIcon.setOnClickListener(this);
        rePwdClearIcon.setOnClickListener(this);
        skipText.setOnClickListener(this);
        bar_left.setOnClickListener(this);

        // The two fields get different watcher classes. Each receives this activity.
        newPwdEdit.addTextChangedListener(new NewPwdTextWatcher(this));
        reNewPwdEdit.addTextChangedListener(new PasswordTextWatcher(this));
    }

    /**
     * The keyboard is hidden before the request starts. The new password is trimmed, matching the
     * trimmed comparison in onClick.
     */
    private void submitPassword() {
        Utils.hideSoftInput(this);
        JsonObject params = new JsonObject();
        params.addProperty("mobilePhone", phoneNum);
        params.addProperty("loginName", loginName);
        params.addProperty("loginPwd", newPwdEdit.getText().toString().trim());
        params.addProperty("hasCheckedCode", hasCheckedCode);
        // Request code 1 is the value that onNetworkMessage checks to recognize this reply.
        httpPost(1,//
                getString(R.string.re_pwd_update_progress), IDataManager.getIRequest("002017", 1, params, null));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back and skip both just close the screen without submitting anything.
            case R.id.bar_left:
            case R.id.tvSkip:
                finish();
                break;
            case R.id.btnSubmit:
                // Connectivity is checked first, so no validation or request happens while
                // offline.
                if (NetworkState.getInstance().isNetworkAvailable() == false) {
                    ToastUtil.showToastShort(getString(R.string.re_pwd_newpwd__net_fail));
                    return;
                }
                // This check trims the text, so a password of only spaces is treated as empty.
                if (newPwdEdit.getText().toString().trim().equals("") || reNewPwdEdit.getText().toString().trim().equals("")) {
                    ToastUtil.showToastShort("密码不能为空");
                    return;
                }


                // Compared after trimming, so "ab " matches "ab"; the trimmed new password is
                // what gets sent.
                if (!newPwdEdit.getText().toString().trim().equals(reNewPwdEdit.getText().toString().trim())) {
                    ToastUtil.showToastShort("密码必须一致");
                    return;
                }
                submitPassword();
                break;
            case R.id.imvNNDelIcon:
                newPwdEdit.setText("");
                break;
            case R.id.imvRPDelIcon:
                reNewPwdEdit.setText("");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // The extras stay at their field defaults if there is no intent. fromPage is forced to ""
        // so that later comparisons never see null.
        Intent intent = getIntent();
        if (intent != null) {
            phoneNum = intent.getStringExtra("phoneNum");
            loginName = intent.getStringExtra("loginName");
            fromPage = intent.getStringExtra("from");
            if (fromPage == null) fromPage = "";
        }
        findView();
        bindListeners();
    }

    @Override
    protected void onNetworkMessage(AsyncTaskMessage msg) {
        // Only the reply to request code 1 is handled. Replies with other codes are ignored.
        if (msg.requestCode == 1) {
            IResponse iResponse = msg.result;
            // r == 0 is treated as success. Any other value shows the server's message m as a
            // short toast.
            if (iResponse.r == 0) {
                // The success toast appears only when showScore returns false for the response
                // attributes.
                if (!showScore(iResponse.attrs))
                    ToastUtil.showToastLong(R.string.re_pwd_update_success);
                // The close is posted on the handler created with the activity, 1500 ms later, so
                // the success feedback is visible before the screen goes away.
                handler.postDelayed(new FinishActivityRunnable(this), 1500);
            } else {
                ToastUtil.showToastShort(iResponse.m);
            }
            return;
        }
    }

}
