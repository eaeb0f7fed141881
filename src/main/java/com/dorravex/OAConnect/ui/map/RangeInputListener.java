/*
 * Range dialog callback that joins min and max as "min-max", so 50 and 80 give "50-80". It writes
 * that string to both the filter label and weight, then requests the trade list with "1".
 */
package com.dorravex.OAConnect.ui.map;

import com.dorravex.OAConnect.view.dialog.PriceRangeDialog;

class RangeInputListener implements PriceRangeDialog.RangeSelectCallback {
    final PigMapTradeActivity activity;

    RangeInputListener(PigMapTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeSelected(String min, String max) {
        activity.filterValueText.setText(min + "-" + max);
        activity.weight = min + "-" + max;
        activity.requestTradeList("1");
    }
}
