/*
 * Handles a tap on the empty view by resetting the owning fragment's paging to page 1 and
 * reloading its data through initViewData.
 */
package com.dorravex.OAConnect.ui.publicaccount.allapp;

import com.dorravex.OAConnect.view.CommonEmptyView;

class EmptyViewClickListener implements CommonEmptyView.OnEmptyClickCallback {
	final NoAttentionPublicFragment owner;

	EmptyViewClickListener(NoAttentionPublicFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClickCallback() {
		owner.currentPage = 1;
		owner.initViewData();
	}
}
