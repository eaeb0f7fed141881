/*
 * Posted by SupplyDemandKeyboardListener with a 200 ms delay on state -2; it makes
 * SupplyDemandActivity's bottom layout visible again.
 */
package com.dorravex.OAConnect.ui.server;

import android.view.View;

class RevealInputRunnable implements Runnable {
    final SupplyDemandKeyboardListener owner;

    RevealInputRunnable(SupplyDemandKeyboardListener owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.activity.bottomLayout.setVisibility(View.VISIBLE);
    }
}
