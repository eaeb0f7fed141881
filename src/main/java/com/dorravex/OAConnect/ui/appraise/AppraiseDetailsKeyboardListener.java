/*
 * Copies each soft-keyboard state change reported by KeyboardListenLayout into
 * AppraiseDetailsActivity.inputMode.
 */
package com.dorravex.OAConnect.ui.appraise;

import com.dorravex.OAConnect.view.KeyboardListenLayout;

/*
 * 记录软键盘状态
 */
class AppraiseDetailsKeyboardListener implements KeyboardListenLayout.KeyboardStateListener {

    final AppraiseDetailsActivity activity;

    AppraiseDetailsKeyboardListener(AppraiseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardStateChanged(int state) {
        activity.inputMode = state;
    }

}
