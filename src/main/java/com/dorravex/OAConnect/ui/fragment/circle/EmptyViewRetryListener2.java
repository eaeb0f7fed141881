package com.dorravex.OAConnect.ui.fragment.circle;

import com.dorravex.OAConnect.view.CommonEmptyView;

/**
 * Retry on the empty view sends the host's post list request again.
 */
class EmptyViewRetryListener2 implements CommonEmptyView.OnEmptyClickCallback {
    final CircleDetailsFragment host;

    EmptyViewRetryListener2(CircleDetailsFragment host) {
        this.host = host;
    }

    @Override
    public void onClickCallback() {
        host.requestPostList();
    }
}
