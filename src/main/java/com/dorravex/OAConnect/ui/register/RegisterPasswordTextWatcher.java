/*
 * Updates the password screen after each edit. The clear icon follows whether the field holds any
 * characters at all, and a strength label is recomputed from the trimmed text through
 * Utils.checkPasswordStrength.
 */
package com.dorravex.OAConnect.ui.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dorravex.OAConnect.util.Utils;

/**
 * Description: shows the password strength while the password input is edited.
 */
class RegisterPasswordTextWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterPasswordTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        //显示清除按钮
        if (s.length() > 0) {
            activity.clearPasswordIcon.setVisibility(View.VISIBLE);
        } else {
            activity.clearPasswordIcon.setVisibility(View.GONE);
        }
        //检测密码强弱
        String passwordStr = activity.passwordEdit.getText().toString().trim();
        // The icon and the strength can disagree: three spaces count as length 3 for the icon but
        // are checked here as an empty string.
        String result = Utils.checkPasswordStrength(passwordStr);
        activity.strengthText.setText(result);
    }
}
