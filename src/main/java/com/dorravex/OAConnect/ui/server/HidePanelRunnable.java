/*
 * Task posted with a 200 ms delay by KeyboardStateHandler that hides the activity's mask view when
 * it runs.
 */
package com.dorravex.OAConnect.ui.server;

import android.view.View;

class HidePanelRunnable implements Runnable {
    final KeyboardStateHandler owner;

    HidePanelRunnable(KeyboardStateHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.maskView.setVisibility(View.GONE);
    }
}
