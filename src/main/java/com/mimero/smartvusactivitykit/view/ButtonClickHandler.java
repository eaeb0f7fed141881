package com.mimero.smartvusactivitykit.view;

import android.os.Handler;
import android.os.Message;

// Performs a click on the button for each repeat message
class ButtonClickHandler extends Handler {
    final USButton button;
    
    ButtonClickHandler(USButton button) {
        this.button = button;
    }

    /**
     * Any message, whatever its code, performs one click on the thread that owns this handler's
     * looper.
     */
    public void handleMessage(Message msg) {
        button.performClick();
        super.handleMessage(msg);
    }
}
