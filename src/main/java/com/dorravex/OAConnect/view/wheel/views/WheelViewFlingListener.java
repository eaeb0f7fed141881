/*
 * Links a WheelFlingHandler to a WheelView, applying drag and fling callbacks to the view's scroll
 * offset and its scrolling notifications.
 */
package com.dorravex.OAConnect.view.wheel.views;

class WheelViewFlingListener implements WheelFlingHandler.FlingListener {
    final WheelView view;

    WheelViewFlingListener( WheelView view ){
        this.view = view;
    }

    @Override
    public void onScroll( int distance ) {
        view.doScroll( distance );
        // After applying the delta, the offset is clamped to plus or minus the view height and any
        // fling stopped; with height 200 an offset of 250 becomes 200.
        int h = view.getHeight();
        if( view.scrollingOffset > h ) {
            view.scrollingOffset = h;
            view.flingHandler.stopFling();
        } else if( view.scrollingOffset < -h ) {
            view.scrollingOffset = -h;
            view.flingHandler.stopFling();
        }
    }

    @Override
    public void onScrollStart() {
        view.scrollingPerformed = true;
        view.notifyScrollingStarted();
    }

    @Override
    public void onScrollEnd() {
        // scrollingPerformed is set in onScrollStart, so the finished notification follows a
        // started one.
        if( view.scrollingPerformed ) {
            view.notifyScrollingFinished();
            view.scrollingPerformed = false;
        }
        // The offset is reset and the view redrawn on every end, even when no start was recorded.
        view.scrollingOffset = 0;
        view.invalidate();
    }

    @Override
    public void flingIfNeeded() {
        // The leftover offset is flung as a distance with the default duration; offsets of -1, 0
        // or 1 are not flung.
        if( Math.abs(view.scrollingOffset) > 1 ){
            int handleVelocity = view.scrollingOffset;
            view.flingHandler.fling(handleVelocity, 0);
        }
    }
}
