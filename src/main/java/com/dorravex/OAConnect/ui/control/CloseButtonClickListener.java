/*
 * Dismisses the company popup on click; initViews attaches it to the blank2 view, and dismissal
 * then runs PopupDismissListener.
 */
package com.dorravex.OAConnect.ui.control;

import android.view.View;

class CloseButtonClickListener implements View.OnClickListener {
    final CompanyPopupWindow popup;

    CloseButtonClickListener(CompanyPopupWindow companyPopupWindow) {
        popup = companyPopupWindow;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
