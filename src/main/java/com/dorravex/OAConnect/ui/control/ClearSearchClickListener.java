/*
 * Clears the popup's search box when tapped; setting empty text also fires SearchTextWatcher,
 * which restores the full company list.
 */
package com.dorravex.OAConnect.ui.control;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final CompanyPopupWindow popup;

    ClearSearchClickListener(CompanyPopupWindow companyPopupWindow) {
        popup = companyPopupWindow;
    }

    @Override
    public void onClick(View v) {
        popup.searchEdit.setText("");
        popup.clearButton.setVisibility(View.GONE);
    }
}
