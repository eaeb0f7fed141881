/*
 * Click handler that opens the activity's area selection dialog through showAreaDialog. The
 * clicked view is not used.
 */
package com.dorravex.OAConnect.ui.map;

import android.view.View;

class FirstActionClickListener implements View.OnClickListener {
    final PigMapTradeActivity activity;

    FirstActionClickListener(PigMapTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showAreaDialog();
    }
}
