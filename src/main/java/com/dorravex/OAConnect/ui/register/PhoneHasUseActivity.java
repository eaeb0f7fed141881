/*
 * Screen for a phone number that is already registered, showing the number in a prompt and
 * offering two ways on. Login posts a type 5 MsgEvent carrying the number, opens LoginActivity and
 * closes this screen; the forgot-password link opens the verification-code flow with the number
 * while this screen stays open. Because isOpenEventBus returns true, a type 0 MsgEvent also
 * finishes it.
 */
package com.dorravex.OAConnect.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorravex.OAConnect.model.eventbus.domain.MsgEvent;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.ui.LoginActivity;
import com.dorravex.OAConnect.ui.findpassword.SetPasswordCommitVerificationCodeActivity;
import com.dorravex.OAConnect.ui.me.accountmanger.AccountManagementActivity;
import com.dorravex.OAConnect.util.UMengUtil;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * 手机号码已经被使用
 */

public class PhoneHasUseActivity extends BaseActivity implements View.OnClickListener {

    private Button loginButton;
    private String phoneNo;
    private TextView promptText;
    private TextView forgetPasswordText;

    private void findView() {
        loginButton = (Button) findViewById(R.id.btnLogin);
        promptText = (TextView) findViewById(R.id.tv_register_cellphone_prompt);
        forgetPasswordText = (TextView) findViewById(R.id.tv_register_forget_password);
        // Expects the launching Intent to carry extras with a phoneNo string; the number is kept
        // for both click paths.
        phoneNo = this.getIntent().getExtras().getString("phoneNo");
        promptText.setText(String.format(getString(R.string.hun_tip), phoneNo));
    }

    private void bindListeners() {
        loginButton.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                // The event is posted before LoginActivity starts, so it reaches only subscribers
                // already registered at this moment.
                EventBus.getDefault().post(new MsgEvent(phoneNo, "", new Date(), 5));
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_register_forget_password:
                UMengUtil.onEventClick(this, "zc_zhmm");
                intent = new Intent(mContext, SetPasswordCommitVerificationCodeActivity.class);
                // The from extra carries AccountManagementActivity's simple class name, not this
                // activity's.
                intent.putExtra("from", AccountManagementActivity.class.getSimpleName());
                intent.putExtra("phoneNo", phoneNo);
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reg_phonehasuse);
        initTitleBar("注册", null);
        findView();
        bindListeners();
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    /**
     * Called by EventBus on the main thread; events of any type other than 0 are ignored.
     */
    public void onEventMainThread(MsgEvent event) {
        if (event.type == 0) {
            finish();
        }
    }
}
