/*
 * Clears the invite search box when a touch ends over its right edge, where the search watcher
 * draws the clear icon.
 */
package com.dorravex.OAConnect.ui.group;

import android.view.MotionEvent;
import android.view.View;

import com.dorravex.OAConnect.util.Utils;

class ChatInviteTouchListener implements View.OnTouchListener {
    final ChatInviteFriActivity_V2 activity;

    ChatInviteTouchListener(ChatInviteFriActivity_V2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP) {
            // The touch counts only if it ends in the rightmost 127 pixels while the box has text.
            // The text is then cleared, the search result list emptied and the keyboard hidden,
            // and true consumes the event. Any other touch returns false, so the edit text handles
            // it normally.
            if(((int) event.getX() > (v.getWidth() - 127)) && (!(activity.inviteEditText.getText().toString()).equals(""))) {
                activity.inviteEditText.setText("");
                activity.inviteEditText.onTouchEvent(event);
                activity.searchResultList.clear();
                Utils.hideSoftInputEditText(activity.mContext, activity.inviteEditText);
                return true;
            }
        }
        return false;
    }
}
