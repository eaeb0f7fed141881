/*
 * Switches between the full list and search results as the search text changes, and shows the
 * clear icon only while there is text.
 */
package com.dorravex.OAConnect.ui.im;

import android.text.Editable;
import android.text.TextWatcher;

class ShiftSendSearchWatcher implements TextWatcher {

    final ShiftSendListActivity_V2 activity;

    ShiftSendSearchWatcher(ShiftSendListActivity_V2 activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text that is blank after trimming counts as empty: the icon is removed and the adapter
        // gets all friends and rooms for the current tab with the flag false.
        if (activity.searchEdit.getText().toString().trim().equals("")) {
            activity.searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
            activity.contactAdapter.setData(activity.friends, activity.rooms,
                    activity.currentTab, false);
        } else {
            activity.searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    activity.deleteIcon, null);
            // Otherwise the trimmed text is searched, so "  ab " queries "ab".
            activity.getSerachData(activity.searchEdit.getText()
                    .toString().trim());
        }
    }
}
