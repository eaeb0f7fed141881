/*
 * Mirrors state changes reported by a KeyboardListenLayout onto the activity's mask, menu and
 * content layouts. The state is stored on the activity first, so LayoutChangeHandler and
 * TouchHandler can branch on it later, and only -2 and -3 lead to any action. Most view changes
 * are delayed by 200 ms through small Runnables that reach the activity through this handler.
 */
package com.dorravex.OAConnect.ui.server;

import android.os.Handler;
import android.view.View;

import com.dorravex.OAConnect.view.KeyboardListenLayout;

class KeyboardStateHandler implements KeyboardListenLayout.KeyboardStateListener {
    final BaseServiceActivity activity;

    KeyboardStateHandler(BaseServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardStateChanged(int state) {
        activity.state = state;
        if (state == -2) {
            if (!activity.inputMenu.isFacePanelShowing()) {
                activity.maskView.setVisibility(View.GONE);
                if (activity.menuLayout.getVisibility() == View.GONE) {
                    new Handler().postDelayed(new ShowPhoneRunnable(this), 200);
                } else {
                    new Handler().postDelayed(new HideAreaShowPhoneRunnable(this), 200);
                }
            } else {
                // 显示面板
                new Handler().postDelayed(new ShowPanelRunnable(this), 200);
            }
        } else if (state == -3) {
            activity.contentLayout.setVisibility(View.GONE);
            // While the editing flag is set, state -3 only hides the content layout and leaves the
            // menu, scroll position and mask as they are.
            if (!activity.editing) {
                if (activity.menuLayout.getVisibility() == View.GONE) {
                    activity.menuLayout.setVisibility(View.VISIBLE);
                }
                activity.scrollView.smoothScrollTo(0, activity.descEdit.getTop());
                // 隐藏面板
                if (activity.maskView.getVisibility() == View.VISIBLE)
                    new Handler().postDelayed(new HidePanelRunnable(this), 200);
            }
        }
    }
}
