/*
 * Runs on a background thread and watches the button's holding flag, posting click messages to the
 * button's handler, which performs the clicks.
 */
package com.mimero.smartvusactivitykit.view;

import android.os.Message;

// Sends a repeat message every 10 ticks of 20 ms while the button is held
class ButtonRepeatThread extends Thread {
    final USButton button;
    
    ButtonRepeatThread(USButton button) {
        this.button = button;
    }

    public void run() {
        int i = 0;
        while (button.holding) {
            try {
                Thread.sleep(20L);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            i++;
            // The counter is raised before this test, so the first message goes out after 9 sleeps
            // (about 180 ms) and each later one after 10 more.
            if (i % 10 == 9) {
                Message message = new Message();
                message.what = 4096;
                button.clickHandler.sendMessage(message);
            }
        }
        super.run();
    }
}
