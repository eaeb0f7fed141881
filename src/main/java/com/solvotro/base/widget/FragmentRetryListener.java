/*
 * Empty-view click listener that retries an NXFragment's loading by showing its loading view first
 * and then calling initData again.
 */
package com.solvotro.base.widget;

import com.solvotro.base.view.loading.CommonEmptyView;

/**
 * @class describe Fragment 重新请求事件监听类
 */
class FragmentRetryListener implements CommonEmptyView.OnEmptyViewClickListener {

	final NXFragment fragment;

	FragmentRetryListener(NXFragment fragment) {
		this.fragment = fragment;
	}



	@Override
	public void onClickCallback() {
		fragment.showLoadingView();
		fragment.initData();
	}

}
