/*
 * Limits a voice recording: each tick passes the remaining milliseconds to the recording dialog,
 * and finishing stops the recording with state 1.
 */
package com.dorravex.OAConnect.view;

import android.os.CountDownTimer;

class RecordCountDownTimer extends CountDownTimer {
    final RecordLongClickListener owner;

    RecordCountDownTimer(RecordLongClickListener owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long l) {
        owner.toolBox.recordDialog.updateCountDown(l);
    }

    @Override
    public void onFinish() {
        owner.toolBox.stopRecord(1);
    }
}
