/*
 * Screen opened when a phone bind comes back with the abnormal-number result: onCreate sets the
 * layout and title, then initViews wires the single button to a DialPhoneClickListener given this
 * activity.
 */
package com.dorravex.OAConnect.ui.register;

import android.os.Bundle;
import android.widget.Button;

import com.dorravex.OAConnect.ui.BaseActivity;
import com.solvotro.yangyiniu.R;

/**
 * 绑定手机号码异常界面
 */

public class LoginBindCellphoneAbnormalActivity extends BaseActivity {

    private Button contactServiceButton;

    /**
     * Must run after setContentView, since findViewById looks the button up in that layout.
     */
    private void initViews() {
        contactServiceButton = (Button) findViewById(R.id.bt_login_bind_cellphone_contact_customer_service);
        contactServiceButton.setOnClickListener(new DialPhoneClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_bind_cellphone_abnormal);
        initTitleBar(getString(R.string.login_bind_cellphone_title), null);
        initViews();
    }

}
