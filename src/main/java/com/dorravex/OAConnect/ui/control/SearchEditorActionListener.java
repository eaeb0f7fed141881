/*
 * Runs a company search when the keyboard's search action fires. It keeps the companies whose
 * title contains the trimmed text, case-sensitively, and on any match shows them with a fitting
 * list height and sets searchMode to 1.
 */
package com.dorravex.OAConnect.ui.control;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dorravex.OAConnect.model.company.Company;
import com.dorravex.OAConnect.util.ToastUtil;

import java.util.ArrayList;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final CompanyPopupWindow popup;

    SearchEditorActionListener(CompanyPopupWindow companyPopupWindow) {
        popup = companyPopupWindow;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Other actions return false so default handling proceeds.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            int i = 0;
            String searchTerm = popup.searchEdit.getText().toString().trim();
            popup.searchResults = new ArrayList<>();
            // With a null or empty company list, the action is consumed with no results and no
            // toast.
            if (!(popup.companies == null || popup.companies.size() <= 0)) {
                for (i = 0; i < popup.companies.size(); i++) {
                    Company company = popup.companies.get(i);
                    if (company.title.contains(searchTerm)) {
                        popup.searchResults.add(company);
                    }
                }
                if (popup.searchResults.size() > 0) {
                    CompanyPopupWindow.updateListHeight(popup, popup.searchResults.size());
                    popup.adapter.setCompanies(popup.searchResults);
                    popup.searchMode = 1;
                } else {
                    // When nothing matches, the adapter and searchMode stay as they were and a
                    // short toast is shown.
                    ToastUtil.showToastShort("没有找到结果");
                }
            }
            return true;
        }
        return false;
    }
}
