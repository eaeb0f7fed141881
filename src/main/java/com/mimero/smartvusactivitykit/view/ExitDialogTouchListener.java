/*
 * Closes the save-notice popup on any touch and cancels the activity's timers, leaving the touch
 * unconsumed.
 */
package com.mimero.smartvusactivitykit.view;

import android.view.MotionEvent;
import android.view.View;

class ExitDialogTouchListener implements View.OnTouchListener {
    final SmartVUSView smartVUSView;
    ExitDialogTouchListener(SmartVUSView smartVUSView) {
        this.smartVUSView = smartVUSView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (smartVUSView.saveNoticePopup != null && smartVUSView.saveNoticePopup.isShowing()) {
            smartVUSView.saveNoticePopup.dismiss();
            smartVUSView.saveNoticePopup = null;
            // Runs after the field is cleared, so if the countdown task fires once more it sees no
            // popup and does not finish the activity.
            smartVUSView.cancelTimers();
        }
        return false;
    }
}
