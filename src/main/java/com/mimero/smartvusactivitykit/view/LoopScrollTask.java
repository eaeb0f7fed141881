/*
 * Eases LoopView's scroll offset by startValue over repeated timer runs. Each run moves
 * totalScrollY by a tenth of the remaining distance and sends message 1000 to the view's handler.
 * When nothing is left, it stops scrolling and sends message 3000.
 */
package com.mimero.smartvusactivitykit.view;

import java.util.TimerTask;

final class LoopScrollTask extends TimerTask {

    final LoopView loopView;

    int startValue;

    int remaining;
    int step;
    LoopScrollTask(LoopView loopView, int startValue) {
        this.loopView = loopView;
        this.startValue = startValue;
        remaining = 0x7fffffff;
        step = 0;
    }

    public final void run() {
        // Integer.MAX_VALUE marks the first run
        if(remaining == 0x7fffffff)
            remaining = startValue;
        // Truncates toward zero: with startValue 25 the steps are 2, 2, 2, then 1s; any step of 0
        // becomes ±1, so the remaining distance reaches exactly 0.
        step = (int)((float)remaining * 0.1F);
        if(step == 0) {
            if(remaining < 0)
                step = -1;
            else
                step = 1;
        }
        if(Math.abs(remaining) <= 0) {
            loopView.stopScrolling();
            loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.totalScrollY += step;
            loopView.handler.sendEmptyMessage(1000);
            remaining = remaining - step;
        }
    }
}
