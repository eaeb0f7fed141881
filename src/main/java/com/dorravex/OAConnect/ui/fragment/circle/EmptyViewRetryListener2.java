package com.dorravex.OAConnect.ui.fragment.circle;

import com.dorravex.OAConnect.view.CommonEmptyView;

/**
 * Retry on the empty view sends the host's post list request again.
 */
class EmptyViewRetryListener2 implements CommonEmptyView.OnEmptyClickCallback {
    final CirclePostListFragment2 host;

    EmptyViewRetryListener2(CirclePostListFragment2 host) {
        this.host = host;
    }

    @Override
    public void onClickCallback() {
        host.requestPostList();
    }
}
