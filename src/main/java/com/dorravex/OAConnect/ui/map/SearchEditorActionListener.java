/*
 * Editor action listener with two paths. The Go action hides the soft keyboard and requests
 * suggestions for the current text at once; any other action only clears searchPending.
 */
package com.dorravex.OAConnect.ui.map;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dorravex.OAConnect.util.Utils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final PigMapTradeActivity activity;

    SearchEditorActionListener(PigMapTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_GO) {
            Utils.hideSoftInput(activity.mContext);
            // searchPending is cleared on both paths, so a delayed suggestion task from earlier
            // typing does nothing when it fires.
            activity.searchPending = false;
            activity.requestKeywordSuggest(activity.searchEdit.getText().toString());
            // Returning true consumes Go; for other actions, returning false lets default handling
            // run.
            return true;
        }
        activity.searchPending = false;
        return false;
    }
}
