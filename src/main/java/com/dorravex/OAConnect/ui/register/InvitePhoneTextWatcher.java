/*
 * Drives RegisterGuidePepoleActivity's clearInviteIcon during onTextChanged, with the other
 * callbacks empty; clearInviteIcon must be set before the invite phone field's first edit.
 */
package com.dorravex.OAConnect.ui.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the invite phone clear icon while the field holds text.
 */
class InvitePhoneTextWatcher implements TextWatcher {
    final RegisterGuidePepoleActivity activity;

    InvitePhoneTextWatcher(RegisterGuidePepoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length of the full current text decides; start, before and count are unused, so a
        // paste and a keystroke are handled alike.
        if (s.length() > 0) {
            activity.clearInviteIcon.setVisibility(View.VISIBLE);
        } else {
            activity.clearInviteIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
