package com.dorravex.OAConnect.ui;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

class ChatScrollListener implements AbsListView.OnScrollListener {

    final BaseChatActivity activity;

    ChatScrollListener(BaseChatActivity baseChatActivity) {
        this.activity = baseChatActivity;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Every scroll sets transcript mode to normal, so new items no longer force the list to
        // the bottom. ChatBottomScrollChecker switches it back. The top refresh flag is false
        // while loadMoreHasNext is true.
        if (activity.pullDownView != null) {
            activity.chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
            if (activity.loadMoreHasNext) {
                activity.pullDownView.setIsCloseTopAllowRefersh(false);
            } else {
                activity.pullDownView.setIsCloseTopAllowRefersh(true);
            }
        }
        // Hides the banner and zeroes unreadCount. For example, with 40 items and 5 unread, it
        // hides while the first visible item is at index 30 or lower.
        if (activity.vNewMsgLayout.getVisibility() == View.VISIBLE && totalItemCount - activity.noReadCount * 2 >= firstVisibleItem) {
            activity.vNewMsgLayout.setVisibility(View.GONE);
            activity.noReadCount = 0;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        // When scrolling stops with the first child flush at the top edge, the pull-down view is
        // told it has reached the top.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            View v = activity.chatList.getChildAt(activity.chatList.getFirstVisiblePosition());
            if (v != null && v.getTop() == 0) {
                activity.pullDownView.onScrollToTop();
            }
        }
    }
}
