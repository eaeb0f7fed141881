/*
 * Pages the praise list. When the last row scrolls into view and no request is running, it
 * advances pageIndex and either requests that page or shows the end text.
 */
package com.dorravex.OAConnect.ui.fragment.praise;

import android.view.View;
import android.widget.AbsListView;

import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final MyPraiseListFragment fragment;
	/**
	 * Starts at 4 and grows to the largest visible count seen, so a list that fits on screen never
	 * pages. For example, 6 rows all visible make it 6, and the test 6 > 6 fails.
	 */
	int maxFirstVisible;

	LoadMoreScrollListener(MyPraiseListFragment fragment) {
		this.fragment = fragment;
		maxFirstVisible = 4;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (visibleItemCount > maxFirstVisible)
			maxFirstVisible = visibleItemCount;
		if (!fragment.loading && visibleItemCount > 0 && totalItemCount > maxFirstVisible && totalItemCount == visibleItemCount + firstVisibleItem) {
			if (NetworkState.getInstance().isConnected()) {
				// pageIndex rises even after the end is reached; only the footer text differs.
				fragment.pageIndex++;
				fragment.footerHelper.show();
				if (!fragment.reachedEnd) {
					fragment.loadMoreProgress.setVisibility(View.VISIBLE);
					fragment.loadMoreText.setText(fragment.activity.getString(R.string.pull_to_loading_more));
					fragment.requestPraiseList();
				} else {
					fragment.loadMoreProgress.setVisibility(View.GONE);
					fragment.loadMoreText.setText(fragment.activity.getString(R.string.pull_to_load_more_complete));
				}
			} else {
				ToastUtil.showToastLong(fragment.getString(R.string.error_network));
			}
		}
	}
}
