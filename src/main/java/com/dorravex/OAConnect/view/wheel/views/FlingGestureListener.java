package com.dorravex.OAConnect.view.wheel.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a fling gesture into a scroll of the wheel: the faster the fling, the farther it goes.
 */
class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelFlingHandler handler;

    FlingGestureListener(WheelFlingHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        handler.fling(-(int) (velocityY / 4), 0);
        return true;
    }
}
