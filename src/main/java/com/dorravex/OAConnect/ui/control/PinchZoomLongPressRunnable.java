/*
 * Fires a long click on the zoom view if, when it runs, the finger is still down, unmoved and
 * alone; setting longPressed stops PinchZoomTouchListener from also firing a click.
 */
package com.dorravex.OAConnect.ui.control;

class PinchZoomLongPressRunnable implements Runnable {
    final PinchZoom zoomView;

    PinchZoomLongPressRunnable(PinchZoom pinchZoom) {
        zoomView = pinchZoom;
    }

    @Override
    public void run() {
        if (this.zoomView.pressed && !this.zoomView.moved && !this.zoomView.multiTouch) {
            this.zoomView.longPressed = true;
            this.zoomView.performLongClick();
        }
    }
}
