package com.dorravex.OAConnect.ui.fragment.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the account clear button, in place of the history drop-down, while the account field holds text.
 */
class AccountTextWatcher implements TextWatcher {
    final NormalLoginFragment outerFragment;

    AccountTextWatcher(NormalLoginFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        outerFragment.setClearButtonsVisible(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
