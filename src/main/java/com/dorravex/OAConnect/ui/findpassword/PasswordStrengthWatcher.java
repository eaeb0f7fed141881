/*
 * Reacts to edits of ResetPasswordActivity's new-password field. After each change it shows or
 * hides newPwdClearIcon depending on whether any text remains, then recomputes the strength label
 * from the field's current contents.
 */
package com.dorravex.OAConnect.ui.findpassword;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dorravex.OAConnect.util.Utils;

class PasswordStrengthWatcher implements TextWatcher {
    final ResetPasswordActivity activity;

    PasswordStrengthWatcher(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            activity.newPwdClearIcon.setVisibility(View.VISIBLE);
        } else {
            activity.newPwdClearIcon.setVisibility(View.GONE);
        }
        // This reads newPwdEdit rather than the editable passed in, and trims it, so leading and
        // trailing spaces do not affect the strength shown. An all-space entry is checked as an
        // empty string.
        activity.passwordStrengthText.setText(Utils.checkPasswordStrength(activity.newPwdEdit.getText().toString().trim()));
    }
}
