/*
 * Pages the trade list when the user scrolls to its last row, unless the activity's mapReady flag
 * is set. With no network connection it only shows a toast. Otherwise it increments pageNo and
 * then either requests that page or, while the camera is moving, only updates the footer.
 */
package com.dorravex.OAConnect.ui.map;

import android.view.View;
import android.widget.AbsListView;

import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

class PigMapTradeScrollListener implements AbsListView.OnScrollListener {
    final PigMapTradeActivity activity;

    int lastVisibleCount;

    PigMapTradeScrollListener(PigMapTradeActivity act) {
        activity = act;
        // Starts at 4 and only grows, so a list no longer than the most rows ever visible at once
        // never triggers paging.
        lastVisibleCount = 4;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(visibleItemCount>lastVisibleCount) lastVisibleCount = visibleItemCount;
        // Triggers when the last row is on screen and the list is longer than lastVisibleCount.
        if(!activity.mapReady && visibleItemCount>0 && totalItemCount>lastVisibleCount && totalItemCount== (firstVisibleItem + visibleItemCount)) {
            if(!NetworkState.getInstance().isConnected()) {
                ToastUtil.showToastLong(activity.mContext.getString(R.string.error_network));
                return;
            }

            activity.pageNo++;
            if(!activity.cameraMoving) {
                activity.loadMoreFooter.refresh();
                activity.loadMoreProgress.setVisibility(View.VISIBLE);
                activity.loadMoreText.setText(activity.mContext.getString(R.string.pull_to_loading_more));
                activity.requestTradeList(activity.pageNo+"");
            } else {
                activity.loadMoreFooter.update();
                // The load-complete toast appears only when pageNo equals selectedTypeIndex + 1.
                if(activity.pageNo==activity.selectedTypeIndex+1) {
                    ToastUtil.showToastLong(activity.mContext.getString(R.string.pull_to_load_more_complete));
                }
            }
        }
    }
}
