/*
 * Starts a group search when the keyboard's search action fires and consumes that action; any
 * other action returns false. Blank input sends nothing, because startSearch checks the keyword
 * itself.
 */
package com.dorravex.OAConnect.ui.group;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchGroupEditorActionListener implements TextView.OnEditorActionListener {
    final SearchGroupActivity activity;

    SearchGroupEditorActionListener(SearchGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.startSearch();
            return true;
        }
        return false;
    }
}
