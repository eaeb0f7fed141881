/*
 * Scroll listener that drives paging for the market info list: when the last row becomes visible
 * and no load is running, it advances the page, shows the footer, and either requests more data or
 * shows the no-more-data text.
 */
package com.dorravex.OAConnect.ui;

import android.view.View;
import android.widget.AbsListView;

import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

class MarketInfoScrollListener implements AbsListView.OnScrollListener {
    private final MarketInfoListActivity activity;
    
    MarketInfoScrollListener(MarketInfoListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: 20 rows with 8 visible trigger only when firstVisibleItem is 12; an empty list
        // or a running load is skipped.
        if (!activity.loading && visibleItemCount > 0 && totalItemCount >= visibleItemCount
                && totalItemCount == firstVisibleItem + visibleItemCount) {//滑到底部后自动加载，判断最后可视的条目等于adapter的条目
            if (NetworkState.getInstance().isAvailable()) {//判断当前是否有网络
                // page is increased before noMoreData is checked, so it also grows when nothing is
                // requested.
                activity.page++;
                activity.footerHelper.show();
                if (!activity.noMoreData) {
                    activity.loadMoreProgress.setVisibility(View.VISIBLE);
                    activity.loadMoreText.setText(activity.getString(R.string.pull_to_loading_more));
                    activity.requestData();
                }
                else {
                    activity.loadMoreProgress.setVisibility(View.GONE);
                    activity.loadMoreText.setText(activity.getString(R.string.pull_to_load_more_complete));
                }
            }
            else {
                // Without network the page stays the same and a long toast is shown each time the
                // bottom is reached.
                ToastUtil.showToastLong(activity.getString(R.string.error_network));
            }
        }
    }
}
