/*
 * When the empty-list view is tapped, asks the cover image fragment to request its cover list
 * again, so an empty or failed load can be retried.
 */
package com.dorravex.OAConnect.ui.fragment.image;

import com.dorravex.OAConnect.view.CommonEmptyView;

/**
 * 列表空数据重新获取监听
 */
class EmptyViewRetryListener implements CommonEmptyView.OnEmptyClickCallback {

    final CoverImageFragment fragment;

    EmptyViewRetryListener(CoverImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickCallback() {
        fragment.requestCoverList();
    }
}
