/*
 * Posted by ServiceProjectKeyboardListener with a 200 ms delay on state -2; it makes the confirm
 * button of SetServiceProjectActivity visible.
 */
package com.dorravex.OAConnect.ui.server;

import android.view.View;

class RevealFieldRunnable implements Runnable {
    final ServiceProjectKeyboardListener listener;

    RevealFieldRunnable(ServiceProjectKeyboardListener listener) {
        this.listener = listener;
    }

    public void run() {
        this.listener.activity.confirmButton.setVisibility(View.VISIBLE);
    }
}
