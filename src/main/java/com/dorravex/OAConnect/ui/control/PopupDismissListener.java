/*
 * Runs however the company popup closes: it sets the Activity window back to full opacity and
 * hides the keyboard from the search box.
 */
package com.dorravex.OAConnect.ui.control;

import android.widget.PopupWindow;

import com.dorravex.OAConnect.util.Utils;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final CompanyPopupWindow popup;

    PopupDismissListener(CompanyPopupWindow companyPopupWindow) {
        popup = companyPopupWindow;
    }

    @Override
    public void onDismiss() {
        popup.setWindowAlpha(1.0f);
        Utils.hideSoftInputEditText(popup.context, popup.searchEdit);
    }
}
