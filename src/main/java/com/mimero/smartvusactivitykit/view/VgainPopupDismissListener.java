/*
 * Lets a touch on the view dismiss the activity's vgain popup without consuming the event.
 */
package com.mimero.smartvusactivitykit.view;

import android.view.MotionEvent;
import android.view.View;

// Closes the vgain popup when the view is touched
class VgainPopupDismissListener implements View.OnTouchListener {
    final SmartVUSView smartVUSView;
    VgainPopupDismissListener(SmartVUSView smartVUSView) {
        this.smartVUSView = smartVUSView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (smartVUSView.vgainPopup != null && smartVUSView.vgainPopup.isShowing()) {
            smartVUSView.vgainPopup.dismiss();
            // Clearing the field makes later touches do nothing until a new popup is stored in it.
            smartVUSView.vgainPopup = null;
        }
        return false;
    }
}
