/*
 * Clears the search box when a touch ends near its right edge, where ShiftSendSearchWatcher shows
 * deleteIcon while text is present.
 */
package com.dorravex.OAConnect.ui.im;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import com.dorravex.OAConnect.ui.BaseActivity;
import com.solvotro.yangyiniu.R;

class ShiftSendSearchTouchListener implements View.OnTouchListener {

    final ShiftSendListActivity_V2 activity;

    ShiftSendSearchTouchListener(ShiftSendListActivity_V2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // touch on the clear icon at the right end of the search box
            if ((int) event.getX() > v.getWidth() - 127) {
                if (!activity.searchEdit.getText().toString().equals("")) {
                    activity.searchEdit.setText("");
                    // The event is forwarded to the box with its input type set to TYPE_NULL, then
                    // the original type is restored.
                    int inType = activity.searchEdit.getInputType();
                    activity.searchEdit.setInputType(InputType.TYPE_NULL);
                    activity.searchEdit.onTouchEvent(event);
                    activity.searchEdit.setInputType(inType);
                    activity.searchEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                            null);
                    ((BaseActivity) activity).bar_title.setText(activity.getString(R.string.xuanzherenyuan));
                    // The touch is consumed only when text was cleared; other touches, and edge
                    // taps on an empty box, return false for normal handling.
                    return true;
                }
            }
        }
        return false;
    }
}
