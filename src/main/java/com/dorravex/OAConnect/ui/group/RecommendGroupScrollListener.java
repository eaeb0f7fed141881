package com.dorravex.OAConnect.ui.group;

import android.widget.AbsListView;

/**
 * Asks for the next page of recommended groups when scrolling stops with the last row visible.
 */
class RecommendGroupScrollListener implements AbsListView.OnScrollListener {
    final RecommondGroupActivity activity;

    RecommendGroupScrollListener(RecommondGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            activity.page++;
            activity.loadPage(activity.page);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
