package com.dorravex.OAConnect.ui.group;

import android.view.KeyEvent;
import android.widget.TextView;

class GroupFileSearchActionListener implements TextView.OnEditorActionListener {

    final GroupFileActivity activity;

    GroupFileSearchActionListener(GroupFileActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 equals EditorInfo.IME_ACTION_SEARCH. Returning true stops the editor's default action
        // from running.
        if (actionId == 3) {
            // 键盘搜索键的ID:3 搜索的动作
            activity.reloadFiles();
            return true;
        }
        return false;
    }
}
