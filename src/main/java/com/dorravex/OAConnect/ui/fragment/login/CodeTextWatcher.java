/*
 * On every text change the new length alone decides whether QuickLoginActivity's clearCodeIcon is
 * shown or gone.
 */
package com.dorravex.OAConnect.ui.fragment.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the verification code clear icon while the field holds text.
 */
class CodeTextWatcher implements TextWatcher {
    final QuickLoginActivity activity;

    CodeTextWatcher(QuickLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            activity.clearCodeIcon.setVisibility(View.VISIBLE);
        } else {
            // An emptied field, length 0, hides the icon with GONE, so it stops taking room in the
            // layout as well.
            activity.clearCodeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
