/*
 * Passes raw touch events from a view to the zoom view's own gesture handling; its return value
 * decides whether the touch is consumed.
 */
package com.dorravex.OAConnect.qrcode.activity;

import android.view.MotionEvent;
import android.view.View;

import com.dorravex.OAConnect.qrcode.view.ZoomView;

class ZoomTouchListener implements View.OnTouchListener {
    final CaptureActivity activity;
    final ZoomView zoomView;

    ZoomTouchListener(CaptureActivity activity, ZoomView zoomView) {
        this.activity = activity;
        this.zoomView = zoomView;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return zoomView.onTouchEvent(event);
    }
}
