/*
 * Shows a test page whose title bar has no right icon. Its list holds one arrow row that opens the
 * bank app through BankPayClickListener, followed by a divider line.
 */
package com.dorravex.OAConnect.ui;

import android.widget.LinearLayout;

import com.dorravex.OAConnect.util.UICreator;
import com.solvotro.yangyiniu.R;

public class AppTestActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_app_test;
    }

    @Override
    public void initView() {
        super.initView();
        initTitleBar("欢迎来到测试页", null);

        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        container.addView(UICreator.createItemWithArrow(R.string.open_abc_bank_app, new BankPayClickListener(AppTestActivity.this)));
        container.addView(UICreator.createLine());
    }
}
