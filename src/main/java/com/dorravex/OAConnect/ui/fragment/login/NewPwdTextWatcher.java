/*
 * Every text change sets SettingPasswordActivity's newPwdClearIcon from the length of the new
 * text, so the icon tracks the field edit by edit.
 */
package com.dorravex.OAConnect.ui.fragment.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the new password clear icon while the field holds text.
 */
class NewPwdTextWatcher implements TextWatcher {
    final SettingPasswordActivity activity;

    NewPwdTextWatcher(SettingPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            activity.newPwdClearIcon.setVisibility(View.VISIBLE);
        } else {
            // At length 0 the icon is GONE, not INVISIBLE, so it no longer takes layout space.
            activity.newPwdClearIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
