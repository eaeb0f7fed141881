package com.dorravex.OAConnect.view.wheel.views;

import android.os.Handler;
import android.os.Message;

/**
 * Steps the fling Scroller: each message reports the distance moved since the last one, and
 * queues the next until the Scroller is done. A finished fling (message 0) lets the wheel settle
 * on an item; a finished settle (message 1) ends the run.
 */
class FlingScrollHandler extends Handler {
    final WheelFlingHandler owner;

    FlingScrollHandler(WheelFlingHandler owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.scroller.computeScrollOffset();
        int currY = owner.scroller.getCurrY();
        int delta = owner.scrollOffset - currY;
        owner.scrollOffset = currY;
        if (delta != 0) {
            owner.listener.onScroll(delta);
        }
        if (Math.abs(currY - owner.scroller.getFinalY()) < 1) {
            owner.scroller.forceFinished(true);
        }
        if (!owner.scroller.isFinished()) {
            sendEmptyMessage(msg.what);
        } else if (msg.what != WheelFlingHandler.MSG_FLING) {
            owner.onTouchFinished();
        } else {
            owner.notifyScrollFinished();
        }
    }
}
