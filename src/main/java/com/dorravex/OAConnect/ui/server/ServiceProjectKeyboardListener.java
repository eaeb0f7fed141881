/*
 * Reacts to keyboard state changes on SetServiceProjectActivity. State -2 shows the confirm button
 * after 200 ms through RevealFieldRunnable, state -3 hides it at once, and other states are
 * ignored.
 */
package com.dorravex.OAConnect.ui.server;

import android.os.Handler;
import android.view.View;

import com.dorravex.OAConnect.view.KeyboardListenLayout;

class ServiceProjectKeyboardListener implements KeyboardListenLayout.KeyboardStateListener {
    final SetServiceProjectActivity activity;

    ServiceProjectKeyboardListener(SetServiceProjectActivity activity) {
        this.activity = activity;
    }

    public void onKeyboardStateChanged(int state) {
        if(state == -2) {
            Handler mHandler = new Handler();
            mHandler.postDelayed(new RevealFieldRunnable(this), 200L);
        } else if(state == -3) {
            this.activity.confirmButton.setVisibility(View.GONE);
        }

    }
}
