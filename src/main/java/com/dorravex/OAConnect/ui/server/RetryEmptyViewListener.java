/*
 * Empty-view click callback that re-requests the supply details for the activity's current
 * supplyId; requestDetails shows the loading state again before it sends.
 */
package com.dorravex.OAConnect.ui.server;

import com.dorravex.OAConnect.view.CommonEmptyView;

class RetryEmptyViewListener implements CommonEmptyView.OnEmptyClickCallback {
    final SupplyDetailsActivity activity;

    RetryEmptyViewListener(SupplyDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickCallback() {
        activity.requestDetails(activity.supplyId);
    }
}
