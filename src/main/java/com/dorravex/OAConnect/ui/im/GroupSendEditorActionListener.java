/*
 * Treats the keyboard's search action in the group-send editor as a send request: it calls canSend
 * and then updateSendState and consumes the event, while any other action returns false so the
 * editor's default handling applies.
 */
package com.dorravex.OAConnect.ui.im;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class GroupSendEditorActionListener implements TextView.OnEditorActionListener {

    final ChatGroupMsgSendActivity activity;

    GroupSendEditorActionListener(ChatGroupMsgSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.canSend();
            activity.updateSendState();
            return true;
        }
        return false;
    }
}
