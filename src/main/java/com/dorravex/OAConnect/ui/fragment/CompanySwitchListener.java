/*
 * Forwards a company picked in the company popup to the home fragment, which switches the user's
 * identity to that company.
 */
package com.dorravex.OAConnect.ui.fragment;

import com.dorravex.OAConnect.model.company.Company;
import com.dorravex.OAConnect.ui.control.CompanyPopupWindow;

class CompanySwitchListener implements CompanyPopupWindow.OnCompanySelectedListener {
  final FragmentNewHome home;

  CompanySwitchListener(FragmentNewHome home) {
    this.home = home;
  }

  @Override
  public void OnClick(Company company) {
    home.switchUserIdentity(company);
  }
}
