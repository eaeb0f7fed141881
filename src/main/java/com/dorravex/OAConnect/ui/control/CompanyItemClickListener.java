/*
 * Handles a tap on a company row: picks the Company from whichever list the adapter is showing and
 * reports it to the selection listener. It then hides the keyboard and closes the popup unless
 * stayOpen is set.
 */
package com.dorravex.OAConnect.ui.control;

import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.model.company.Company;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.util.NetworkState;

class CompanyItemClickListener implements AdapterView.OnItemClickListener {

    final CompanyPopupWindow popup;

    CompanyItemClickListener(CompanyPopupWindow companyPopupWindow) {
        popup = companyPopupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (popup.companySelectedListener != null) {
            // Offline, only the row at position 0 can be chosen; any other row shows a long toast
            // instead.
            if (NetworkState.getInstance().isNetworkAvailable() || position == 0) {
                Company company;
                // The search listeners set searchMode together with the adapter's list, so
                // position indexes the list that is on screen.
                if (popup.searchMode == 0) {
                    company = popup.companies.get(position);
                } else {
                    company = popup.searchResults.get(position);
                }
                if (popup.stayOpen) {
                    popup.companyNameView.setText(company.title);
                }
                popup.companySelectedListener.OnClick(company);
            } else {
                ToastUtil.showToastLong("当前无可用网络，切换失败");
            }
        }
        Utils.hideSoftInputEditText(popup.context, popup.searchEdit);
        if (!popup.stayOpen) {
            popup.dismiss();
        }
    }
}
