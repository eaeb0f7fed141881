/*
 * Focus handler for the quick-bind screen's verification code field. It shows the clear-code icon
 * only when the field gains focus while already holding text, and hides it in every other case.
 */
package com.dorravex.OAConnect.ui.register;

import android.text.TextUtils;
import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {
    final QuickBindCellphoneActivity activity;

    PasswordFocusListener(QuickBindCellphoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus with text shows the icon. Only an empty field or losing focus
        // hides it.
        if (hasFocus) {
            // The text is read once, at the moment focus arrives. Edits made later while focused
            // are not seen here.
            String txt = activity.verificationCodeEdit.getText().toString();
            // For example, an empty field hides the icon and a field holding "12" shows it.
            if (TextUtils.isEmpty(txt) || txt.length() <= 0)
                activity.clearCodeIcon.setVisibility(View.GONE);
            else
                activity.clearCodeIcon.setVisibility(View.VISIBLE);
        } else
            activity.clearCodeIcon.setVisibility(View.GONE);
    }
}
