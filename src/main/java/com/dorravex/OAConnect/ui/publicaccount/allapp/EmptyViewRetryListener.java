/*
 * Retry callback for the empty view: a click calls the host activity's requestData to load again.
 */
package com.dorravex.OAConnect.ui.publicaccount.allapp;

import com.dorravex.OAConnect.view.CommonEmptyView;

class EmptyViewRetryListener implements CommonEmptyView.OnEmptyClickCallback {
	
	final NoAttentionPublicActivity activity;
	
	EmptyViewRetryListener(NoAttentionPublicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickCallback() {
		activity.requestData();
	}

}
