/*
 * Receives the company picked in a CompanyPopupWindow and hands it to the fragment's
 * switchUserIdentity, adapting the popup's OnClick callback to the fragment.
 */
package com.dorravex.OAConnect.ui.main.fragment;

import com.dorravex.OAConnect.model.company.Company;
import com.dorravex.OAConnect.ui.control.CompanyPopupWindow;

class CompanySwitchListener implements CompanyPopupWindow.OnCompanySelectedListener {

    final BaseIdentityFragment fragment;

    CompanySwitchListener(BaseIdentityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnClick(Company mItemId) {
        fragment.switchUserIdentity(mItemId);
    }
}
