/*
 * Toggles ResetPasswordActivity's rePwdClearIcon on every text change of the field this watcher is
 * attached to: visible while the text is non-empty, GONE once it is empty.
 */
package com.dorravex.OAConnect.ui.findpassword;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ClearButtonVisibilityWatcher implements TextWatcher {
    final ResetPasswordActivity activity;

    ClearButtonVisibilityWatcher(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // GONE rather than INVISIBLE also frees the icon's layout space once the field is cleared.
        if (s.length() > 0) {
            activity.rePwdClearIcon.setVisibility(View.VISIBLE);
        } else {
            activity.rePwdClearIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
