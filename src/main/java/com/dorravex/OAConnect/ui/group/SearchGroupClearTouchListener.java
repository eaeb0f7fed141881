/*
 * Treats a finger lift within 127 pixels of the search box's right edge as a tap on its clear icon
 * when the box has text: it empties the box and removes the icon.
 */
package com.dorravex.OAConnect.ui.group;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

class SearchGroupClearTouchListener implements View.OnTouchListener {
    SearchGroupActivity activity;

    SearchGroupClearTouchListener(SearchGroupActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            if (x > v.getWidth() - 127) {
                if (!activity.searchEdit.getText().toString().equals("")) {
                    activity.searchEdit.setText("");
                    int inType = activity.searchEdit.getInputType();
                    // The field gets the touch while its input type is TYPE_NULL, and the saved
                    // type is restored right after.
                    activity.searchEdit.setInputType(InputType.TYPE_NULL);
                    activity.searchEdit.onTouchEvent(event);
                    activity.searchEdit.setInputType(inType);
                    activity.searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    return true;
                }
            }
        }
        return false;
    }
}
