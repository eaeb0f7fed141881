/*
 * Drives RegisterActivity's clearPhoneIcon in onTextChanged, leaving the other callbacks empty;
 * clearPhoneIcon must be set before the phone field's first edit.
 */
package com.dorravex.OAConnect.ui.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the phone clear icon while the field holds text.
 */
class RegisterPhoneTextWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterPhoneTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Also runs for a programmatic setText, so clearing the field in code hides the icon with
        // GONE.
        if (s.length() > 0) {
            activity.clearPhoneIcon.setVisibility(View.VISIBLE);
        } else {
            activity.clearPhoneIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
