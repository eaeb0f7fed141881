/*
 * Task posted with a 200 ms delay by KeyboardStateHandler while the face panel is open. It makes
 * the activity's mask view visible.
 */
package com.dorravex.OAConnect.ui.server;

import android.view.View;

class ShowPanelRunnable implements Runnable {
    final KeyboardStateHandler owner;

    ShowPanelRunnable(KeyboardStateHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.maskView.setVisibility(View.VISIBLE);
    }
}
