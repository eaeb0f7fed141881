package com.dorravex.OAConnect.view.wheel.views;

/**
 * Told when a WheelView starts and stops scrolling.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted();

    void onScrollingFinished(WheelView wheel);
}
