/*
 * Copies each soft-keyboard state change reported by KeyboardListenLayout into
 * AppraiseAllActivity.currentMode.
 */
package com.dorravex.OAConnect.ui.appraise;

import com.dorravex.OAConnect.view.KeyboardListenLayout;

/*
 * 记录软键盘状态
 */
class AppraiseAllKeyboardListener implements KeyboardListenLayout.KeyboardStateListener {

    final AppraiseAllActivity activity;

    AppraiseAllKeyboardListener(AppraiseAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardStateChanged(int state) {
        activity.currentMode = state;
    }

}
