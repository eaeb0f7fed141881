/*
 * Handles one-finger panning and tap detection for the zoom view. Each event goes first to
 * trackTouch and the gesture detector; then mode 1 marks a drag that starts on ACTION_DOWN and
 * ends when any finger lifts. Every event applies the matrix again and redraws, and returning true
 * keeps the rest of the gesture coming to this listener.
 */
package com.dorravex.OAConnect.ui.control;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class PinchZoomTouchListener implements View.OnTouchListener {
    final PinchZoom zoomView;

    PinchZoomTouchListener(PinchZoom pinchZoom) {
        zoomView = pinchZoom;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        PinchZoom.trackTouch(this.zoomView, event);
        this.zoomView.gestureDetector.onTouchEvent(event);
        PointF point = new PointF(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            // Lifting a second finger ends dragging, and the remaining finger does not pan until a
            // new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP: {
                this.zoomView.mode = 0;
                break;
            }
            case MotionEvent.ACTION_UP: {
                this.zoomView.mode = 0;
                // A tap is an up within 3px of the down point on both axes after truncation: down
                // at (100,200) and up at (102,201) clicks, while up at (104,200) does not.
                int offsetX = (int) Math.abs(point.x - this.zoomView.downPoint.x);
                int offsetY = (int) Math.abs(point.y - this.zoomView.downPoint.y);
                if (offsetX < 3 && offsetY < 3) {
                    if (!this.zoomView.longPressed) {
                        this.zoomView.performClick();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Moves by the delta since the last move event, passed through clamp, and
                // checkBounds then corrects the matrix; lastPoint updates only here, so deltas do
                // not add up twice.
                if (this.zoomView.mode == 1) {
                    float deltaX = point.x - this.zoomView.lastPoint.x;
                    float deltaY = point.y - this.zoomView.lastPoint.y;
                    float moveX = this.zoomView.clamp(deltaX, this.zoomView.contentLeft, this.zoomView.contentWidth * this.zoomView.scale);
                    float moveY = this.zoomView.clamp(deltaY, this.zoomView.contentTop, this.zoomView.contentHeight * this.zoomView.scale);
                    this.zoomView.matrix.postTranslate(moveX, moveY);
                    this.zoomView.checkBounds();
                    this.zoomView.lastPoint.set(point.x, point.y);
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                this.zoomView.lastPoint.set(point);
                this.zoomView.downPoint.set(this.zoomView.lastPoint);
                this.zoomView.mode = 1;
                break;
            }
        }
        this.zoomView.setImageMatrix(this.zoomView.matrix);
        this.zoomView.invalidate();
        return true;
    }
}
