/*
 * Package-level focus listener built by QuickLoginFragment; it reads the fragment's cellphoneEdit
 * and toggles its clearCellphoneButton on each focus change.
 */
package com.dorravex.OAConnect.ui.fragment.login;

import android.text.TextUtils;
import android.view.View;

/**
 * Shows the clear button of the cellphone field only while it has focus and holds text.
 */
class CellphoneFocusListener implements View.OnFocusChangeListener{
    final QuickLoginFragment outerFragment;

    CellphoneFocusListener(QuickLoginFragment outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            String text = outerFragment.cellphoneEdit.getText().toString();
            // isEmpty already covers zero length, so the button shows for any non-empty text,
            // including spaces, because the text is not trimmed.
            if(!TextUtils.isEmpty(text) && text.length() >0){
                outerFragment.clearCellphoneButton.setVisibility(View.VISIBLE);
            }else{
                outerFragment.clearCellphoneButton.setVisibility(View.GONE);
            }
        }else{
            outerFragment.clearCellphoneButton.setVisibility(View.GONE);
        }
    }
}
