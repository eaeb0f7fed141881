/*
 * Empty-view retry handler that calls the owner's requestPostList, leaving pageIndex and the other
 * paging fields unchanged.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import com.dorravex.OAConnect.view.CommonEmptyView;

/**
 * 我的发帖列表空态视图的重试点击监听器，
 * <p>
 * 重新请求当前页数的帖子列表。
 */
class PostListEmptyRetryListener implements CommonEmptyView.OnEmptyClickCallback {

    final CircleMyPostListFragment owner;

    PostListEmptyRetryListener(CircleMyPostListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClickCallback() {
        owner.requestPostList();
    }
}
