/*
 * On every layout pass, re-scrolls the activity's scroll view by the last state stored by
 * KeyboardStateHandler. Under -2, with the face panel open and the mask visible, it jumps to the
 * bottom. Under -3, with the menu shown and the mask gone, it scrolls to the description field's
 * top.
 */
package com.dorravex.OAConnect.ui.server;

import android.view.View;
import android.widget.ScrollView;

class LayoutChangeHandler implements View.OnLayoutChangeListener {
    final BaseServiceActivity activity;

    LayoutChangeHandler(BaseServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (activity.state == -2) {
            if (activity.inputMenu.isFacePanelShowing() && activity.maskView.getVisibility() == View.VISIBLE) {
                activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        } else if (activity.state == -3) {
            if (activity.menuLayout.getVisibility() == View.VISIBLE && activity.maskView.getVisibility() == View.GONE) {
                activity.scrollView.smoothScrollTo(0, activity.descEdit.getTop());
            }
        }
    }
}
