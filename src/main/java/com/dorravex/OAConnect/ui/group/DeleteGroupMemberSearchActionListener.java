/*
 * Runs the member search when the keyboard's search key is pressed, using the trimmed box text;
 * blank input is skipped.
 */
package com.dorravex.OAConnect.ui.group;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class DeleteGroupMemberSearchActionListener implements TextView.OnEditorActionListener {
    DeleteGroupmemberActivity activity;

    DeleteGroupMemberSearchActionListener(DeleteGroupmemberActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = activity.searchEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                activity.searchMembers(keyword);
            }
            // The search action is consumed even when nothing is searched; other actions return
            // false for default handling.
            return true;
        }
        return false;
    }
}
