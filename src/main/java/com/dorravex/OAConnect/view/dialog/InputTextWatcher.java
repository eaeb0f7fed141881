/*
 * Toggles the remark dialog's clear icon from the field's text; only afterTextChanged acts, and
 * the other two callbacks are left empty.
 */
package com.dorravex.OAConnect.view.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the remark dialog's clear icon only while there is text to clear.
 */
class InputTextWatcher implements TextWatcher {

    final RemarkDialog dialog;

    InputTextWatcher(RemarkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including text set from code, so emptying the field hides the
        // icon and one character shows it.
        dialog.deleteIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
