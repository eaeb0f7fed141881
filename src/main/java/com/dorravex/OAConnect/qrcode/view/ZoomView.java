/*
 * Feeds every touch on this view to two detectors. One is a scale detector made by
 * setScaleListener; the other is a gesture detector made in the constructor that reacts only to
 * double taps. Until the listeners are set, pinches are ignored and double taps do nothing.
 */
package com.dorravex.OAConnect.qrcode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * The touch layer over the camera preview: a pinch goes to the scale listener, a double tap to
 * the zoom listener.
 */
public class ZoomView extends View {

    public interface ZoomListener {
        void onDoubleClick();
    }

    private ZoomListener zoomListener;
    /**
     * Null until setScaleListener; each call builds a new detector that replaces the last one.
     */
    private ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (zoomListener != null) {
                    zoomListener.onDoubleClick();
                }
                return true;
            }
        });
    }

    public void setZoomListener(ZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    public void setScaleListener(ScaleGestureDetector.OnScaleGestureListener listener) {
        scaleDetector = new ScaleGestureDetector(getContext(), listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleDetector != null) {
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        // Returning true claims the whole gesture, so the following moves and lifts keep arriving
        // and the detectors can see pinches and second taps.
        return true;
    }
}
