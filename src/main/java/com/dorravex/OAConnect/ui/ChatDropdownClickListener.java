/*
 * Click handler for the new-message banner: it hides the banner, scrolls the chat list to a row
 * counted back from the end, and resets the unread count.
 */
package com.dorravex.OAConnect.ui;

import android.view.View;

class ChatDropdownClickListener implements View.OnClickListener {
    private final BaseChatActivity activity;
    private final int position;
    private final int count;
    
    ChatDropdownClickListener(BaseChatActivity activity, int position, int count) {
        this.activity = activity;
        this.position = position;
        this.count = count;
    }
    
    @Override
    public void onClick(View v) {
        activity.vNewMsgLayout.setVisibility(View.GONE);
        // With count 10 and position 3 the list jumps to row 6; a position at or past count goes
        // to row 0.
        if (position >= count) {
            activity.chatList.setSelection(0);
        }
        else {
            activity.chatList.setSelection(count - position - 1);
        }
        activity.noReadCount = 0;
    }
}
