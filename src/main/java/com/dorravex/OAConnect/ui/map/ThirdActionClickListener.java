/*
 * Click handler that opens the price range dialog through showPriceRangeDialog. The clicked view
 * is not used.
 */
package com.dorravex.OAConnect.ui.map;

import android.view.View;

class ThirdActionClickListener implements View.OnClickListener {
    final PigMapTradeActivity activity;

    ThirdActionClickListener(PigMapTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPriceRangeDialog();
    }
}
