/*
 * Updates the group search box after each edit. Blank or all-space text resets page to 0, turns
 * the search state off and removes the clear icon. Other text turns the search state on, pads the
 * right side by 10dp and shows clearIcon, which SearchGroupClearTouchListener removes again when
 * tapped.
 */
package com.dorravex.OAConnect.ui.group;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorravex.OAConnect.util.Utils;

class SearchGroupTextWatcher implements TextWatcher {
    SearchGroupActivity activity;

    SearchGroupTextWatcher(SearchGroupActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        String str = activity.searchEdit.getText().toString().trim();
        if (str.equals("")) { // searchEdit为空
            activity.page=0;
            activity.updateSearchTvState(false);
            activity.searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else { // searchEdit不为空
            activity.updateSearchTvState(true);
            activity.searchEdit.setPadding(0, 0, Utils.dip2px(activity.mContext, 10), 0);
            activity.searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.clearIcon, null);
        }
    }
}
