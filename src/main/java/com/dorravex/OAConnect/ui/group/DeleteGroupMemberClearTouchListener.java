/*
 * Acts as the clear button on the member search box: a finger lift within the rightmost 127 pixels
 * of a non-empty box empties it, drops search results and hides the keyboard.
 */
package com.dorravex.OAConnect.ui.group;

import android.view.MotionEvent;
import android.view.View;

import com.dorravex.OAConnect.util.Utils;

class DeleteGroupMemberClearTouchListener implements View.OnTouchListener {
    DeleteGroupmemberActivity activity;

    DeleteGroupMemberClearTouchListener(DeleteGroupmemberActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            if (x > v.getWidth() - 127) {
                if (!activity.searchEdit.getText().toString().equals("")) {
                    activity.searchEdit.setText("");
                    // Passing the event on lets the field still process the touch after it is
                    // cleared.
                    activity.searchEdit.onTouchEvent(event);
                    activity.searchResults.clear();
                    Utils.hideSoftInputEditText(activity.mContext, activity.searchEdit);
                    return true;
                }
            }
        }
        return false;
    }
}
