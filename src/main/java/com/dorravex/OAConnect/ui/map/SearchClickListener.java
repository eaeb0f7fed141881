/*
 * Search button handler with two outcomes: text in the search box runs a keyword search, and an
 * empty box shows a toast instead.
 */
package com.dorravex.OAConnect.ui.map;

import android.view.View;

import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

class SearchClickListener implements View.OnClickListener {
    final PigMapTradeActivity activity;

    SearchClickListener(PigMapTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (StringUtil.notEmpty(activity.searchEdit.getText().toString())) {
            // Clearing searchPending means any delayed suggestion task queued by typing does
            // nothing when it fires. Setting isSearchLocation marks this as a location search
            // before searchKeyword runs.
            activity.searchPending = false;
            activity.isSearchLocation = true;
            activity.searchKeyword(activity.searchEdit.getText().toString());
        } else {
            ToastUtil.showToastShort(R.string.map_pig_search_not_data_toast);
        }
    }
}
