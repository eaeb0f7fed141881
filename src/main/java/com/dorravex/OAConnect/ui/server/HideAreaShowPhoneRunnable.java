/*
 * Task posted with a 200 ms delay by KeyboardStateHandler. It hides the activity's menu layout,
 * shows its content layout and sets the selecting flag to true.
 */
package com.dorravex.OAConnect.ui.server;

import android.view.View;

class HideAreaShowPhoneRunnable implements Runnable {
    final KeyboardStateHandler owner;

    HideAreaShowPhoneRunnable(KeyboardStateHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.menuLayout.setVisibility(View.GONE);
        owner.activity.contentLayout.setVisibility(View.VISIBLE);
        owner.activity.selecting = true;
    }
}
