/*
 * Retry handler for the web screen's empty view. When a WebView exists, it sets viewState to 1 and
 * then either reloads the current url or, while offline, shows the retry state again.
 */
package com.dorravex.OAConnect.ui;

import com.dorravex.OAConnect.view.CommonEmptyView;
import com.solvotro.base.util.NetworkState;

class EmptyViewClickListener implements CommonEmptyView.OnEmptyClickCallback {
    final WebViewActivity activity;

    EmptyViewClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    public void onClickCallback() {
        if (this.activity.webView != null) {
            this.activity.viewState = 1;
            if (!NetworkState.getInstance().isConnected()) {
                this.activity.emptyView.showRetry();
            } else {
                this.activity.webView.loadUrl(this.activity.url);
            }

        }
    }
}
