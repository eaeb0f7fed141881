/*
 * Touch listener that collapses the activity's menu and panel when a press starts. A visible menu
 * hides the face panel, the menu and the mask and restores the content layout. Otherwise, under
 * state -3, it clears the editing flag and calls hideKeyboard when currentEdit is set.
 */
package com.dorravex.OAConnect.ui.server;

import android.view.MotionEvent;
import android.view.View;

class TouchHandler implements View.OnTouchListener {
    final BaseServiceActivity activity;

    TouchHandler(BaseServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 如果当前menu是显示的话，那么隐藏
            if (activity.menuLayout.getVisibility() == View.VISIBLE) {
                activity.inputMenu.hideFacePanel();
                activity.menuLayout.setVisibility(View.GONE);
                activity.maskView.setVisibility(View.GONE);
                activity.contentLayout.setVisibility(View.VISIBLE);
            } else if (activity.state == -3) {
                activity.editing = false;
                if (activity.currentEdit != null) {
                    activity.hideKeyboard();
                }
            }
        }
        // Returning false passes the event on to the view's normal handling.
        return false;
    }
}
