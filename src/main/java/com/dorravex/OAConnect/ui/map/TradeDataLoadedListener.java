/*
 * Handles the camera-settled signal for the trade screen.
 */
package com.dorravex.OAConnect.ui.map;

/**
 * 生猪交易大厅地图移动停止，或者缩放停止
 */
class TradeDataLoadedListener implements PigMapActivity.PigMapToggleListener {
    final PigMapTradeActivity activity;

    TradeDataLoadedListener(PigMapTradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean isChanging) {
        this.activity.shouldAutoLocate = isChanging;
        // When mapEnabled is false nothing reloads but it is set for the next settle; the
        // search-location flag is cleared every time.
        if (this.activity.mapEnabled) this.activity.reloadData();

        this.activity.mapEnabled = true;
        this.activity.isSearchLocation = false;
    }
}
