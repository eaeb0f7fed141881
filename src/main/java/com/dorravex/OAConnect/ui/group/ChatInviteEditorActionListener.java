/*
 * Runs a contact search when the keyboard's search action fires, passing the trimmed text of the
 * invite box to the activity's loadContacts.
 */
package com.dorravex.OAConnect.ui.group;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ChatInviteEditorActionListener implements TextView.OnEditorActionListener {
    final ChatInviteFriActivity_V2 activity;

    ChatInviteEditorActionListener(ChatInviteFriActivity_V2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = activity.inviteEditText.getText().toString().trim();
            // A blank keyword loads nothing, yet the search action is still consumed by returning
            // true. Any other action returns false, so the default handling applies.
            if (!TextUtils.isEmpty(keyword)) {
                activity.loadContacts(keyword);
            }
            return true;
        }
        return false;
    }
}
