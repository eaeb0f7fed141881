/*
 * Switches the trade screen to a pig type. A new code clears popups, markers, search text and
 * pending tasks, turns auto-locate back on and loads data, while a repeated code changes nothing.
 */
package com.dorravex.OAConnect.ui.map;

/**
 * 货源采购选项卡切换
 */
class TradeTabChangeListener implements PigMapActivity.PigMapFilterListener {
    final PigMapTradeActivity activity;

    TradeTabChangeListener(PigMapTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTypeSelected(String pigTypeCode) {
        if(!this.activity.pigTypeCode.equals(pigTypeCode))
        {
            this.activity.dismissPopups();
            this.activity.clearMarkers();
            this.activity.shouldAutoLocate = true;
            this.activity.searchEdit.setText("");
            this.activity.pigTypeCode = pigTypeCode;

            this.activity.clearAllTask();

            // Code 25 loads the spinner options and the trade list with "1" instead of reloading
            // map data.
            if (pigTypeCode.equals("25"))
            {
                this.activity.requestSpinnerData();
                this.activity.requestTradeList("1");
            }
            else this.activity.reloadData();

            this.activity.onTypeChanged();
        }
        // The auction tip is shown on every call, even when the code is unchanged.
        this.activity.showAuctionTip(pigTypeCode);
    }
}
