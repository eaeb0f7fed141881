/*
 * Pages the POI list when the user scrolls to its last item. If more data exists, it shows the
 * loading footer and asks the activity for the next page; otherwise it moves the footer to its end
 * state.
 */
package com.dorravex.OAConnect.ui.area;

import android.view.View;
import android.widget.AbsListView;

import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

class PoiListScrollListener implements AbsListView.OnScrollListener {

    final ChooseAddressActivity activity;
    int lastVisibleItem;

    PoiListScrollListener(ChooseAddressActivity activity) {
        this.activity = activity;
        // Holds the largest visible count seen, starting at 4, so a list that fits on one screen
        // never triggers loading.
        this.lastVisibleItem = 4;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (visibleItemCount > lastVisibleItem) {
            lastVisibleItem = visibleItemCount;
        }
        // Fires only when not already loading, the network is up, the list is longer than that
        // count and the last row is visible. For example, first 10 plus visible 5 equals total 15.
        if (!activity.loadingMore && visibleItemCount > 0 && totalItemCount > lastVisibleItem && totalItemCount == (firstVisibleItem + visibleItemCount)
                && NetworkState.getInstance().isNetworkAvailable()) {
            if (!activity.noMoreData) {
                activity.loadMoreFooter.refresh();
                activity.loadMoreProgress.setVisibility(View.VISIBLE);
                activity.loadMoreText.setText(activity.mContext.getString(R.string.pull_to_loading_more));
                activity.loadNextPage();
            } else {
                activity.loadMoreFooter.update();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
