/*
 * Loads more group search results when scrolling stops with the last row visible: it always
 * advances page, but requests that page only when more than 9 groups are listed.
 */
package com.dorravex.OAConnect.ui.group;

import android.widget.AbsListView;

class SearchGroupScrollListener implements AbsListView.OnScrollListener{
    SearchGroupActivity activity;
    SearchGroupScrollListener(SearchGroupActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView viewAdapter, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && viewAdapter.getLastVisiblePosition() == viewAdapter.getCount() - 1) {
            // page grows even when no request is sent, e.g. from 1 to 2 with only 5 groups listed.
            activity.page++;
            if (activity.groups.size() > 9) {
                activity.requestSearch(activity.keyword, activity.page);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
