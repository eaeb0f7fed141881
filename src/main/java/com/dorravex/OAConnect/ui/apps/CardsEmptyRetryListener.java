/*
 * Retry callback for the card screen's empty view: a tap reruns FunCardsActivity.requestData,
 * which rechecks the network before posting.
 */
package com.dorravex.OAConnect.ui.apps;

import com.dorravex.OAConnect.view.CommonEmptyView;

class CardsEmptyRetryListener implements CommonEmptyView.OnEmptyClickCallback {
	final FunCardsActivity activity;
	CardsEmptyRetryListener(FunCardsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClickCallback() {
		activity.requestData();
	}
}
