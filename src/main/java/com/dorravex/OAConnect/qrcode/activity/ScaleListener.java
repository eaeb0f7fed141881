/*
 * Turns pinch gestures into camera zoom by passing the detector's scale factor to the activity's
 * zoom controller.
 */
package com.dorravex.OAConnect.qrcode.activity;

import android.view.ScaleGestureDetector;

import com.solvotro.base.util.LogUtils;

class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final CaptureActivity activity;

    ScaleListener(CaptureActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        LogUtils.info(activity.initTag() + "---scaleFactor:" + factor);
        activity.zoomController.zoom(factor);

        // The superclass returns false, so the detector treats the event as unhandled and later
        // factors stay measured from the gesture's starting span.
        return super.onScale(detector);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return super.onScaleBegin(detector);
    }
}
