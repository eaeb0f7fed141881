package com.dorravex.OAConnect.ui.collect;

import com.dorravex.OAConnect.view.CommonEmptyView;

/**
 * Reloads the collection list when the empty view is clicked.
 */
class CollectRetryListener implements CommonEmptyView.OnEmptyClickCallback {

    /** Owning activity, retained as reference. */
    final CollectActivity activity;

    CollectRetryListener(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickCallback() {
        // The empty view only triggers the reload; the activity's requestData performs the actual
        // request.
        activity.requestData();
    }
}
