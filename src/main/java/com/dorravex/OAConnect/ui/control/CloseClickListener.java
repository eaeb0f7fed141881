/*
 * Dismisses the company popup on click; initViews attaches it to the blank1 view, which it makes
 * visible in stayOpen mode.
 */
package com.dorravex.OAConnect.ui.control;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CompanyPopupWindow popup;

    CloseClickListener(CompanyPopupWindow companyPopupWindow) {
        popup = companyPopupWindow;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
