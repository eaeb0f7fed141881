/*
 * Retry callback for the all-apps empty view: a tap reruns the activity's data request.
 */
package com.dorravex.OAConnect.ui.apps;

import com.dorravex.OAConnect.view.CommonEmptyView;

class AllAppEmptyRetryListener implements CommonEmptyView.OnEmptyClickCallback {
	final AllAppActivity activity;
	AllAppEmptyRetryListener(AllAppActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClickCallback() {
		activity.requestData();
	}
}
