/*
 * Clears the member search box when a finger lifts inside its right edge, hides the soft keyboard,
 * and otherwise leaves the touch to the view's normal handling.
 */
package com.dorravex.OAConnect.ui.organize.member;

import android.view.MotionEvent;
import android.view.View;

import com.dorravex.OAConnect.util.Utils;

class ClearTextTouchListener implements View.OnTouchListener {
    final SelectOrganizationMembersActivity activity;

    ClearTextTouchListener(SelectOrganizationMembersActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The hit zone is the rightmost 127 pixels, so on a 720-pixel field a release past x
            // 593 counts; an empty box falls through to false and normal handling.
            if ((int) event.getX() > v.getWidth() - 127) {
                if (!activity.searchEditText.getText().toString().equals("")) {
                    activity.searchEditText.setText("");
                    activity.searchEditText.onTouchEvent(event);
                    Utils.hideSoftInputEditText(activity.mContext, activity.searchEditText);
                    return true;
                }
            }
        }
        return false;
    }
}
