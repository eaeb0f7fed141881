/*
 * Reacts to a company picked from the popup. It stores the company on the WebViewActivity, posts a
 * request under request code 8 carrying a companyId, and then closes the popup.
 */
package com.dorravex.OAConnect.ui;

import com.dorravex.OAConnect.model.company.Company;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.ui.control.CompanyPopupWindow;
import com.google.gson.JsonObject;

class CompanySelectListener implements CompanyPopupWindow.OnCompanySelectedListener {

    final WebViewActivity activity;
    final CompanyPopupWindow popup;

    CompanySelectListener(WebViewActivity activity, CompanyPopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void OnClick(Company company) {
        activity.selectedCompany = company;
        JsonObject params = new JsonObject();
        // Only a company whose type is 1 sends its own id. Any other type sends "0".
        String id = "0";
        if (company.getType() == 1) {
            id = company.getId();
        }
        params.addProperty("companyId", id);
        this.activity.httpPost(8, null,
                IDataManager.getIRequest("103046", 1, params, null));
        this.popup.dismiss();
    }
}
