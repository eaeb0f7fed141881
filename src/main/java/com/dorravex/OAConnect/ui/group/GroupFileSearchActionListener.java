/*
 * Reloads the group-file list when the keyboard's search key is pressed in the search field.
 */
package com.dorravex.OAConnect.ui.group;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class GroupFileSearchActionListener implements TextView.OnEditorActionListener {

    final GroupFileActivity activity;

    GroupFileSearchActionListener(GroupFileActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true stops the editor's default action from running.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 键盘搜索键的ID:3 搜索的动作
            activity.reloadFiles();
            return true;
        }
        // Other editor actions return false, so the field handles them as usual.
        return false;
    }
}
