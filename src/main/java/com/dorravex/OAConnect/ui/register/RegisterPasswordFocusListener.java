/*
 * Applies the same rule as the phone field to the password field: its clear icon shows only while
 * the field has focus and is non-empty, and it hides as soon as focus moves away.
 */
package com.dorravex.OAConnect.ui.register;

import android.text.TextUtils;
import android.view.View;

/**
 * Description: focus handling for password input in the register flow.
 */
class RegisterPasswordFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    RegisterPasswordFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The icon test uses the untrimmed text, so a password made only of spaces still shows
            // the icon.
            String text = activity.passwordEdit.getText().toString();
            if (!TextUtils.isEmpty(text) && text.length() > 0) {
                activity.clearPasswordIcon.setVisibility(View.VISIBLE);
            } else {
                activity.clearPasswordIcon.setVisibility(View.GONE);
            }
        } else {
            activity.clearPasswordIcon.setVisibility(View.GONE);
        }
    }
}
