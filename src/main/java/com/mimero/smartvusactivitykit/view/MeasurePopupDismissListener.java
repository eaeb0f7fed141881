/*
 * Lets a touch on the view dismiss the activity's measure popup while still passing the touch on.
 */
package com.mimero.smartvusactivitykit.view;

import android.view.MotionEvent;
import android.view.View;

// Closes the measure popup when the view is touched
class MeasurePopupDismissListener implements View.OnTouchListener {
    final SmartVUSView smartVUSView;
    MeasurePopupDismissListener(SmartVUSView smartVUSView) {
        this.smartVUSView = smartVUSView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (smartVUSView.measurePopup != null && smartVUSView.measurePopup.isShowing()) {
            smartVUSView.measurePopup.dismiss();
            smartVUSView.measurePopup = null;
        }
        // The event stays unconsumed, so the view underneath still handles the touch.
        return false;
    }
}
