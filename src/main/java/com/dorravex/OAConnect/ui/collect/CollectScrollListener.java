/*
 * Starts loading the next page of the collection list when the user scrolls to its end. It shows
 * the loading footer, or else the no-more-data footer.
 */
package com.dorravex.OAConnect.ui.collect;

import android.view.View;
import android.widget.AbsListView;

import com.solvotro.yangyiniu.R;

/**
 * Collection list scroll listener — drives load-more once the
 * scroll reaches the bottom.
 */
class CollectScrollListener implements AbsListView.OnScrollListener {

    /** Owning activity, retained as reference. */
    final CollectActivity activity;

    /** Largest number of visible rows seen so far. */
    int lastVisibleCount = 4;

    CollectScrollListener(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // lastVisibleCount starts at 4 and only grows, so a list short enough to fit on screen
        // never triggers loading.
        if (visibleItemCount > lastVisibleCount) {
            lastVisibleCount = visibleItemCount;
        }

        // Fires when the last row is visible and hasMore is false: first 16, visible 4, total 20
        // gives 4 + 16 = 20.
        if (!activity.hasMore && visibleItemCount > 0 && (totalItemCount > lastVisibleCount) && (totalItemCount == visibleItemCount + firstVisibleItem)) {
            // Once noMoreData is set, reaching the end only shows the no-more footer.
            if (!activity.noMoreData) {
                activity.loadMoreHelper.showLoading();
                activity.loadMoreProgress.setVisibility(View.VISIBLE);
                activity.loadMoreText.setText(activity.mContext.getString(R.string.pull_to_loading_more));

                activity.loadNextPage();
            } else {
                activity.loadMoreHelper.showNoMore();
            }
        }
    }
}
