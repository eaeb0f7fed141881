/*
 * Tapping the praise list's empty view re-sends the list request for the fragment's current
 * pageIndex.
 */
package com.dorravex.OAConnect.ui.fragment.praise;

import com.dorravex.OAConnect.view.CommonEmptyView;

class EmptyRetryListener implements CommonEmptyView.OnEmptyClickCallback {
	final MyPraiseListFragment fragment;

	EmptyRetryListener(MyPraiseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClickCallback() {
		fragment.requestPraiseList();
	}
}
