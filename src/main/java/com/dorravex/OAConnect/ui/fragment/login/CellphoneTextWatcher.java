/*
 * Each text change reads only the new length and sets the host fragment's clearCellphoneButton to
 * shown or gone.
 */
package com.dorravex.OAConnect.ui.fragment.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the cellphone clear button while the field holds text.
 */
class CellphoneTextWatcher implements TextWatcher {
    final QuickLoginFragment outerFragment;

    CellphoneTextWatcher(QuickLoginFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            outerFragment.clearCellphoneButton.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so once the last character is deleted and the length is
            // 0, the button also gives its layout space back.
            outerFragment.clearCellphoneButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
