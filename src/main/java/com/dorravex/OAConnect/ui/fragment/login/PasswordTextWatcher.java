/*
 * Shows the clear icon for the re-entered password on the password-setting activity while the
 * watched field has text. It hides the icon when the field is empty.
 */
package com.dorravex.OAConnect.ui.fragment.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 *password text 监听
 */
class PasswordTextWatcher implements TextWatcher {

    final SettingPasswordActivity activity;

    PasswordTextWatcher(SettingPasswordActivity activity) {
        this.activity = activity;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs after every edit, so deleting the last character hides the icon at once. GONE also
        // removes the space the icon takes up.
        if (s.length() > 0) {
            activity.rePwdClearIcon.setVisibility(View.VISIBLE);
        } else {
            activity.rePwdClearIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
