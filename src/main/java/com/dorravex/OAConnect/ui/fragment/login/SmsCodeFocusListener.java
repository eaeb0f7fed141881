package com.dorravex.OAConnect.ui.fragment.login;

import android.text.TextUtils;
import android.view.View;

/**
 * Hides the clear button of the verification code field when it loses focus or is empty.
 */
class SmsCodeFocusListener implements View.OnFocusChangeListener{
    /**
     * Held so the listener reaches the fragment's current code field and clear button.
     */
    final QuickLoginFragment outerFragment;

    SmsCodeFocusListener(QuickLoginFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // With focus and text present, the button shows; only empty input or lost focus hides
        // it.
        if(hasFocus){
            String text = outerFragment.codeEdit.getText().toString();
            if(TextUtils.isEmpty(text) || text.length() <=0){
                outerFragment.clearCodeButton.setVisibility(View.GONE);
            }else{
                outerFragment.clearCodeButton.setVisibility(View.VISIBLE);
            }
        }else{
            outerFragment.clearCodeButton.setVisibility(View.GONE);
        }
    }
}
