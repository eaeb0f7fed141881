/*
 * Scroll listener that asks for the next page of posts once the list has been scrolled to its last
 * row. It reads and updates paging state on CircleMyPostListFragment (loadingMore, noMoreData,
 * pageIndex) and sets the footer's progress bar and text. Only onScroll acts; scroll-state changes
 * are ignored.
 */
package com.dorravex.OAConnect.ui.fragment.circle;

import android.view.View;
import android.widget.AbsListView;

import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

/**
 * 我的发帖列表加载更多的事件监听器，
 * <p>
 * 处理滑动到底部后请求下一页帖子数据的逻辑。
 */
class PostLoadMoreScrollListener implements AbsListView.OnScrollListener {

    final CircleMyPostListFragment owner;

    PostLoadMoreScrollListener(CircleMyPostListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Skipped while a load is running, when no rows are visible, or when every row already
        // fits on screen, so a list shorter than the screen never pages.
        if (!owner.loadingMore && visibleItemCount > 0 && totalItemCount > visibleItemCount) {
            // The last row is visible when first plus visible equals total; for example, 20 rows
            // with row 12 first and 8 visible gives 12 + 8 = 20.
            if (totalItemCount == firstVisibleItem + visibleItemCount) {
                //滑动到底部
                if (NetworkState.getInstance().isConnected()) {
                    if (!owner.noMoreData) {
                        // pageIndex goes up before the request. This listener never sets
                        // loadingMore, so stopping repeat requests while the bottom stays visible
                        // relies on the owner.
                        owner.pageIndex++;
                        owner.loadMoreProgress.setVisibility(View.VISIBLE);
                        owner.loadMoreText.setText(owner.activity.getString(R.string.pull_to_loading_more));
                        owner.loadMoreFooter.refresh();
                        owner.requestPostList();
                    } else {
                        // With no more data, the spinner is hidden and the footer shows the
                        // load-complete text instead of sending a request.
                        owner.loadMoreProgress.setVisibility(View.GONE);
                        owner.loadMoreText.setText(owner.getString(R.string.pull_to_load_more_complete));
                        owner.loadMoreFooter.refresh();
                    }
                } else {
                    ToastUtil.showToastLong(owner.getString(R.string.error_network));
                }

            }
        }
    }
}
