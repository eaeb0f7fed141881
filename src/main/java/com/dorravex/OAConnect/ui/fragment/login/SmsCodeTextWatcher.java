/*
 * Each text change sets QuickLoginFragment's clearCodeButton from the length of the new text,
 * checked again on every edit.
 */
package com.dorravex.OAConnect.ui.fragment.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the verification code clear button while the field holds text.
 */
class SmsCodeTextWatcher implements TextWatcher {
    final QuickLoginFragment outerFragment;

    SmsCodeTextWatcher(QuickLoginFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            outerFragment.clearCodeButton.setVisibility(View.VISIBLE);
        } else {
            // Deleting the last character gives length 0 and hides the button with GONE, so its
            // layout space is released as well.
            outerFragment.clearCodeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
