/*
 * Partner of ChangeCellphoneTextWatcher on the same activity, driving clearCodeIcon from the code
 * field's length; the icon must be set before the first edit.
 */
package com.dorravex.OAConnect.ui.me.accountmanger;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the verification code's clear icon while the field holds text.
 */
class ChangeCodeTextWatcher implements TextWatcher {
    final ChangeCellphoneCommitVerificationCodeActivity activity;

    ChangeCodeTextWatcher(ChangeCellphoneCommitVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * An empty code gives GONE, so the icon takes no room; one digit or more gives VISIBLE.
     */
    @Override
    public void afterTextChanged(Editable s) {
        //显示清除按钮
        activity.clearCodeIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
