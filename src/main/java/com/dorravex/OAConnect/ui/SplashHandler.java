/*
 * Moves to the next page on any message, but only while adShowTime is exactly 0, so after a skip
 * has set it to -1 the message is ignored.
 */
package com.dorravex.OAConnect.ui;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {

    final SplashAdActivity activity;

    SplashHandler(SplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.adShowTime == 0) {
            activity.goToNextPage();
        }
    }
}
