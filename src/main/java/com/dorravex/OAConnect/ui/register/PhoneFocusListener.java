/*
 * Focus handler for the quick-bind phone field that keeps the clear-phone icon visible only while
 * the field is focused and non-empty, hiding it otherwise.
 */
package com.dorravex.OAConnect.ui.register;

import android.text.TextUtils;
import android.view.View;

class PhoneFocusListener implements View.OnFocusChangeListener {
    final QuickBindCellphoneActivity activity;

    PhoneFocusListener(QuickBindCellphoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            String txt = activity.phoneEdit.getText().toString();
            // Both tests must pass to show the icon; losing focus always hides it, whatever the
            // text.
            if (!TextUtils.isEmpty(txt) && txt.length() > 0)
                activity.clearPhoneIcon.setVisibility(View.VISIBLE);
            else
                activity.clearPhoneIcon.setVisibility(View.GONE);
        } else
            activity.clearPhoneIcon.setVisibility(View.GONE);
    }
}
