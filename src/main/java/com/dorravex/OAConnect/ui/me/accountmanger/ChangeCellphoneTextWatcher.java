/*
 * Attached to the new number field of ChangeCellphoneCommitVerificationCodeActivity, whose code
 * field has its own watcher; this one touches only clearCellphoneIcon, which must be set before
 * any edit.
 */
package com.dorravex.OAConnect.ui.me.accountmanger;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the new number's clear icon while the field holds text.
 */
class ChangeCellphoneTextWatcher implements TextWatcher {
    final ChangeCellphoneCommitVerificationCodeActivity activity;

    ChangeCellphoneTextWatcher(ChangeCellphoneCommitVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Sees the whole new text after each edit, so a cleared field (length 0) sets GONE.
     */
    @Override
    public void afterTextChanged(Editable s) {
        //显示清除按钮
        activity.clearCellphoneIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
