/*
 * Gesture listener for the web page that collapses the comment input box on scroll or on a
 * confirmed single tap.
 */
package com.dorravex.OAConnect.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WebViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final WebViewActivity activity;
    
    WebViewGestureListener(WebViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // retryCount holds the last keyboard state from WebViewKeyboardListener; the box hides
        // when that state is -3 or its expanded area is visible.
        if (activity.retryCount == -3 || activity.inputBox.isExpandVisible()) {
            activity.inputBox.hide();
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
    
    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        if (activity.retryCount == -3 || activity.inputBox.isExpandVisible()) {
            // A tap during a comment reply keeps the box open.
            if (!activity.isCommentReply) {
                activity.inputBox.hide();
            }
        }
        return super.onSingleTapConfirmed(event);
    }
}
