/*
 * Lets a touch on the view dismiss the activity's enhance popup while still passing the touch on.
 */
package com.mimero.smartvusactivitykit.view;

import android.view.MotionEvent;
import android.view.View;

// Closes the enhance popup when the view is touched
class EnhancePopupDismissListener implements View.OnTouchListener {
    final SmartVUSView smartVUSView;
    EnhancePopupDismissListener(SmartVUSView smartVUSView) {
        this.smartVUSView = smartVUSView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (smartVUSView.enhancePopup != null && smartVUSView.enhancePopup.isShowing()) {
            smartVUSView.enhancePopup.dismiss();
            smartVUSView.enhancePopup = null;
        }
        // Returning false leaves the event unconsumed, so the touched view still gets its normal
        // handling.
        return false;
    }
}
