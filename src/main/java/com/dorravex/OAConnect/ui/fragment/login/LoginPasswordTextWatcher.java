/*
 * Reacts to each edit by setting NormalLoginFragment's delPasswordView from whether the new text
 * is empty.
 */
package com.dorravex.OAConnect.ui.fragment.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the password clear button while the password field holds text.
 */
class LoginPasswordTextWatcher implements TextWatcher {
    final NormalLoginFragment outerFragment;

    LoginPasswordTextWatcher(NormalLoginFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only emptiness matters: one character shows the view as surely as many; at length 0 it
        // becomes GONE and frees its layout space.
        if (s.length() > 0) {
            outerFragment.delPasswordView.setVisibility(View.VISIBLE);
        } else {
            outerFragment.delPasswordView.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
