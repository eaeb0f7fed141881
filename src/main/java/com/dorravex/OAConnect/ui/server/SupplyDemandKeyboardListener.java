/*
 * Reacts to keyboard state changes on SupplyDemandActivity. State -2 shows bottomLayout after 200
 * ms through RevealInputRunnable, state -3 hides it at once, and other states are ignored.
 */
package com.dorravex.OAConnect.ui.server;

import android.os.Handler;
import android.view.View;

import com.dorravex.OAConnect.view.KeyboardListenLayout;

class SupplyDemandKeyboardListener implements KeyboardListenLayout.KeyboardStateListener {
    final SupplyDemandActivity activity;

    SupplyDemandKeyboardListener(SupplyDemandActivity activity) {
        this.activity = activity;
    }

    public void onKeyboardStateChanged(int state) {
        if(state == -2) {
            Handler handler = new Handler();
            handler.postDelayed(new RevealInputRunnable(this), 200L);
        } else if(state == -3) {
            this.activity.bottomLayout.setVisibility(View.GONE);
        }

    }
}
