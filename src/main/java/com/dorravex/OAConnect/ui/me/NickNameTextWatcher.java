/*
 * Keeps Me_EditNickName's clearIcon matching the nickname field; clearIcon must be set before the
 * first edit.
 */
package com.dorravex.OAConnect.ui.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the nickname field's clear icon while the field holds text.
 */
class NickNameTextWatcher implements TextWatcher {
    final Me_EditNickName activity;

    NickNameTextWatcher(Me_EditNickName activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Called after every change, programmatic ones too; length 0 hides the icon with GONE, any
     * other length shows it.
     */
    @Override
    public void afterTextChanged(Editable s) {
        //显示清除按钮
        activity.clearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
