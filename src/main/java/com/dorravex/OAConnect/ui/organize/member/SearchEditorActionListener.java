/*
 * Runs a contact search when the keyboard's search action fires, using the trimmed text of the
 * activity's search box. It returns true for the search action even when the text is blank, and
 * false for every other action.
 */
package com.dorravex.OAConnect.ui.organize.member;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 搜索联系人事件监听
 */

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SelectOrganizationMembersActivity activity;

    SearchEditorActionListener(SelectOrganizationMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                String content = activity.searchEditText.getText().toString().trim();
                // Blank input leaves the current list as it is; restoring the full list is done by
                // the text watcher.
                if (!TextUtils.isEmpty(content)) {
                    activity.searchContacts(content);
                }
                return true;
        }
        return false;
    }
}
