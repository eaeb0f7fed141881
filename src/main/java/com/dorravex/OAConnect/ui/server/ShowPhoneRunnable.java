/*
 * Task posted with a 200 ms delay by KeyboardStateHandler. It makes the activity's content layout
 * visible again and leaves the menu untouched.
 */
package com.dorravex.OAConnect.ui.server;

import android.view.View;

class ShowPhoneRunnable implements Runnable {
    final KeyboardStateHandler owner;

    ShowPhoneRunnable(KeyboardStateHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.contentLayout.setVisibility(View.VISIBLE);
    }
}
