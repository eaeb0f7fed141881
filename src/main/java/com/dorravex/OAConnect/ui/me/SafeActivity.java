/*
 * Security settings screen. After setting the title bar, it adds one arrow row for fingerprint
 * settings, handled by SafeFingerprintClickListener, followed by a divider line.
 */
package com.dorravex.OAConnect.ui.me;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.util.UICreator;
import com.solvotro.yangyiniu.R;

/**
 * 描述: 安全设置
 */
public class SafeActivity extends BaseActivity {

    private LinearLayout parentLayout;

    private void initSettingItems() {
        // The rows are appended to ll_parent, so this must run after setContentView.
        parentLayout = (LinearLayout) findViewById(R.id.ll_parent);

        parentLayout.addView(UICreator.createItemWithArrow(R.string.me_fingerprint_setting, new SafeFingerprintClickListener(this)));
        parentLayout.addView(UICreator.createLine());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);

        initTitleBar(getString(R.string.me_common_safe_setting), null);
        initSettingItems();
    }
}
