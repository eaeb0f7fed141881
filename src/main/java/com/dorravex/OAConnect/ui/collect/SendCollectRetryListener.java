package com.dorravex.OAConnect.ui.collect;

import com.dorravex.OAConnect.view.CommonEmptyView;

/**
 * Reloads the send-collection list when the empty view is clicked.
 */
class SendCollectRetryListener implements CommonEmptyView.OnEmptyClickCallback {

    /** Owning activity, retained as reference. */
    final SendCollectActivity activity;

    SendCollectRetryListener(SendCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickCallback() {
        // The empty view only triggers the reload; the activity's requestData performs the actual
        // request.
        activity.requestData();
    }
}
