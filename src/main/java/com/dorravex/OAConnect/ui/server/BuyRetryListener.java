/*
 * Empty-view click callback that re-requests the buy details with the activity's current buyId, so
 * a failed or empty load can be tried again.
 */
package com.dorravex.OAConnect.ui.server;

import com.dorravex.OAConnect.view.CommonEmptyView;

class BuyRetryListener implements CommonEmptyView.OnEmptyClickCallback {
    final BuyDetailsActivity activity;

    BuyRetryListener(BuyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickCallback() {
        activity.requestBuyDetails(activity.buyId);
    }
}
