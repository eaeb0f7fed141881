/*
 * Drives CountdownDialog's countdown text: each tick writes the remaining whole seconds to
 * owner.countdownText, zero-padded to two digits, and the end of the timer calls
 * owner.finishCountdown().
 */
package com.dorravex.OAConnect.view.dialog;

import android.os.CountDownTimer;

class CountdownTextTimer extends CountDownTimer {

    final CountdownDialog owner;

    CountdownTextTimer(CountdownDialog owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        owner.finishCountdown();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 9999 ms shows as "09" and 12000 ms as "12"; values of 100
        // or more get no padding.
        int seconds = (int) (millisUntilFinished / 1000);
        String text = "";
        if (seconds < 10) {
            text += "0";
        }
        text += seconds;
        owner.countdownText.setText(text);
    }
}
