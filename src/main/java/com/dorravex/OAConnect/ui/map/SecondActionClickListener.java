/*
 * Click handler that opens the manufacturer selection dialog via showManufacturerDialog. The
 * clicked view is not used.
 */
package com.dorravex.OAConnect.ui.map;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener {
    final PigMapTradeActivity activity;

    SecondActionClickListener(PigMapTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showManufacturerDialog();
    }
}
