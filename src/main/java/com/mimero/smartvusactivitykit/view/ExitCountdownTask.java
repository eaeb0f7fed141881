package com.mimero.smartvusactivitykit.view;

import java.util.TimerTask;

// Counts the seconds of the exit notice and closes the activity once it has run out
class ExitCountdownTask extends TimerTask {
    final SmartVUSView view;
    ExitCountdownTask(SmartVUSView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // One tick per run. From the fourth tick, timers stop, and if the notice is showing and a
        // callback is set, capture starts and the activity finishes.
        view.dialogCount++;
        if (view.saveNoticePopup != null && view.dialogCount >= 4) {
            if (view.saveNoticePopup.isShowing() && SmartVUSView.bitmapCallback != null) {
                SmartVUSView.bitmapCallback.onCaptureStart();
                view.finish();
            }
            view.cancelTimers();
        }
        view.runOnUiThread(new ExitCountdownRunnable(this));
    }
}
