/*
 * When the empty-state view is tapped, this listener asks PostDetailsActivity to request the post
 * details again.
 */
package com.dorravex.OAConnect.ui.circle;

import com.dorravex.OAConnect.view.CommonEmptyView;

class EmptyViewRetryListener implements CommonEmptyView.OnEmptyClickCallback {

    final PostDetailsActivity activity;

    EmptyViewRetryListener(PostDetailsActivity reference) {
        this.activity = reference;
    }

    @Override
    public void onClickCallback() {
        activity.requestPostDetail();
    }
}
