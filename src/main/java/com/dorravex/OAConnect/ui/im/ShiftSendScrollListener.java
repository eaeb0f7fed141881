/*
 * Remembers the first visible row for the current tab, into friendScrollPos on tab 0 and
 * groupScrollPos on tab 1, so each tab keeps its own position; other tab values record nothing.
 */
package com.dorravex.OAConnect.ui.im;

import android.widget.AbsListView;

class ShiftSendScrollListener implements AbsListView.OnScrollListener {

    final ShiftSendListActivity_V2 activity;

    ShiftSendScrollListener(ShiftSendListActivity_V2 activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (activity.currentTab == 0) {
            activity.friendScrollPos = firstVisibleItem;
        }
        if (activity.currentTab == 1) {
            activity.groupScrollPos = firstVisibleItem;
        }
    }
}
