/*
 * On click, puts the empty view into its loading state, then posts EmptyRetryRunnable to fire the
 * retry callback one second later.
 */
package com.dorravex.OAConnect.view;

import android.os.Handler;
import android.view.View;

class EmptyViewClickListener implements View.OnClickListener {
    final CommonEmptyView emptyView;

    EmptyViewClickListener(CommonEmptyView emptyView) {
        this.emptyView = emptyView;
    }

    @Override
    public void onClick(View pView) {
        emptyView.showLoading();
        new Handler().postDelayed(new EmptyRetryRunnable(this), 1000);
    }
}
