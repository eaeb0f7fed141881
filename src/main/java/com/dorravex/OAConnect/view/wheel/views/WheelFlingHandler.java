/*
 * Turns vertical touch drags and flings into scroll callbacks on a FlingListener. handleTouchEvent
 * forwards each finger movement as a pixel delta through onScroll, and on release lets the
 * listener decide whether to fling. fling starts the Scroller and posts a message to the
 * FlingScrollHandler, which can reach the package-visible scroller, scrollOffset and listener. The
 * scrolling flag lets onScrollStart fire only when it is off and onScrollEnd only when it is on,
 * so each fires at most once per session.
 */
package com.dorravex.OAConnect.view.wheel.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class WheelFlingHandler {
    /**
     * Fling length in milliseconds used when fling is given a duration of 0.
     */
    private static final int DEFAULT_DURATION = 400;
    public static final int MSG_FLING = 1;
    private final int MSG_UPDATE = 0;
    private final int MSG_FLING_END = 1;
    private Context context;
    private GestureDetector gestureDetector;
    private boolean scrolling;
    private float lastTouchY;
    Scroller scroller;
    FlingListener listener;
    int scrollOffset;

    /**
     * Field initializers run before the constructor body, so the GestureDetector built there gets
     * a non-null listener; the handler below is created the same way.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new FlingGestureListener(this);

    public interface FlingListener {
        void onScroll(int offset);

        void onScrollStart();

        void onScrollEnd();

        void flingIfNeeded();
    }

    public WheelFlingHandler(Context context, FlingListener listener) {
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        this.listener = listener;
        this.context = context;
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new FlingScrollHandler(this);

    private void cancelPendingMessages(){
        handler.removeMessages(MSG_UPDATE);
        handler.removeMessages(MSG_FLING_END);
    }

    /**
     * flingIfNeeded runs before MSG_FLING_END is queued, and queuing it removes any pending update
     * message.
     */
    final void onTouchFinished() {
        listener.flingIfNeeded();
        sendScrollMessage(MSG_FLING_END);
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            listener.onScrollStart();
        }
    }

    public void setInterpolator(Interpolator interpolator){
        // The running scroll is stopped before the instance is swapped, since the new Scroller
        // starts idle.
        scroller.forceFinished(true);
        scroller = new Scroller(context, interpolator);
    }

    public void stopFling(){
        scroller.forceFinished(true);
    }
    public void fling(int velocityY, int duration){
        scroller.forceFinished( true );
        scrollOffset = 0;
        // Scrolls y from 0 to velocityY, so velocityY is a distance in pixels; fling(120, 0)
        // covers 120 px in 400 ms.
        scroller.startScroll(0,0,0,velocityY,duration!=0? duration : DEFAULT_DURATION);
        sendScrollMessage(MSG_UPDATE);
        startScrolling();

    }


    public boolean handleTouchEvent(MotionEvent event) {

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // A new touch halts any fling and drops queued messages so the wheel stops under
                // the finger.
                scroller.forceFinished(true);
                cancelPendingMessages();
                break;
            case MotionEvent.ACTION_MOVE:
                // lastTouchY moves only when a nonzero delta is sent, so sub-pixel moves add up:
                // moves of 0.4, 0.4 and 0.4 give 0, (int)0.8 = 0, then 1.
                int distance = (int) (event.getY() - lastTouchY);
                if (distance != 0) {
                    startScrolling();
                    listener.onScroll(distance);
                    lastTouchY = event.getY();
                }
                break;
        }

        // The up action reaches onTouchFinished only when the gesture detector reports the event
        // unhandled.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            onTouchFinished();
        }
        return true;
    }

    /**
     * Removes both message kinds first, so at most one of them is queued.
     */
    private void sendScrollMessage(int what){
        cancelPendingMessages();
        handler.sendEmptyMessage(what);
    }

    void notifyScrollFinished() {
        if (scrolling) {
            listener.onScrollEnd();
            scrolling = false;
        }
    }
}
