/*
 * Watches the search box: empty text returns the popup to the full list, its height and searchMode
 * 0, while any other text only shows the clear button, because filtering waits for the search
 * action.
 */
package com.dorravex.OAConnect.ui.control;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final CompanyPopupWindow popup;

    SearchTextWatcher(CompanyPopupWindow companyPopupWindow) {
        popup = companyPopupWindow;
    }

    public void afterTextChanged(Editable text) {
        // Because of the trim, input of only spaces counts as cleared.
        String keyword = popup.searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            popup.clearButton.setVisibility(View.GONE);
            CompanyPopupWindow.updateListHeight(popup, popup.companies.size());
            popup.adapter.setCompanies(popup.companies);
            popup.searchMode = 0;
            return;
        }
        popup.clearButton.setVisibility(View.VISIBLE);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
