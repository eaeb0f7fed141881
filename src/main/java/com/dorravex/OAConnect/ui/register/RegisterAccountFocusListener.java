/*
 * Keeps the phone field's clear icon in step with focus: the icon shows only while the field is
 * focused and holds text, and it hides whenever focus leaves, whatever the text.
 */
package com.dorravex.OAConnect.ui.register;

import android.text.TextUtils;
import android.view.View;

/**
 * Description: focus handling for account input in the register flow.
 */
class RegisterAccountFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    RegisterAccountFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The text is read fresh on each focus gain, so text typed earlier decides the icon at
            // once.
            String ph = activity.phoneEdit.getText().toString();
            if (!TextUtils.isEmpty(ph) && ph.length() > 0) {
                activity.clearPhoneIcon.setVisibility(View.VISIBLE);
            } else {
                activity.clearPhoneIcon.setVisibility(View.GONE);
            }
        } else {
            activity.clearPhoneIcon.setVisibility(View.GONE);
        }
    }
}
