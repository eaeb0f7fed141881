/*
 * Passes a double-click on the chat video recorder screen to its recorder, asking for the enlarged
 * camera display, but only when a recorder exists.
 */
package com.dorravex.OAConnect.ui.im;

import app.ui.touch.DoubleClickListener;

class CameraEnlargeCallback implements DoubleClickListener.OnDoubleClickListener {
    final ChatVideoRecorderActivity activity;

    CameraEnlargeCallback(ChatVideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDoubleClick() {
        if (activity.videoRecorder != null) {
            activity.videoRecorder.setCameraEnlargeDisplay();
        }
    }
}
