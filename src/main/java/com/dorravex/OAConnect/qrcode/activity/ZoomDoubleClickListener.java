/*
 * Toggles camera zoom when the zoom view reports a double tap.
 */
package com.dorravex.OAConnect.qrcode.activity;

import com.dorravex.OAConnect.qrcode.view.ZoomView;
import com.solvotro.base.util.LogUtils;

class ZoomDoubleClickListener implements ZoomView.ZoomListener {
    final CaptureActivity activity;
    ZoomDoubleClickListener(CaptureActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDoubleClick() {
        LogUtils.info(activity.initTag() + "--scaleFactor--onDoubleClick--");
        // If the zoom controller is not set yet, the double tap is ignored.
        if (activity.zoomController == null)
            return;
        activity.zoomController.toggleZoom();
    }
}
