/*
 * Empty-view click listener that retries an NXActivity's loading: it switches the activity to its
 * loading view and then runs initViewData again.
 */
package com.solvotro.base.widget;

import com.solvotro.base.view.loading.CommonEmptyView;

/**
 * @class describe Activity重新请求事件监听类
 */
class ActivityRetryListener implements CommonEmptyView.OnEmptyViewClickListener {
	final NXActivity activity;

	ActivityRetryListener(NXActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickCallback() {
		activity.showLoadingView();
		activity.initViewData();
	}
}
