/*
 * Confirm-button callback for the exchange dialog. It reaches the detail fragment through the
 * click listener that created it and calls exchangeIntegral, whichever dialog action fired.
 */
package com.dorravex.OAConnect.ui.fragment.image;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ExchangeConfirmListener implements MaterialDialog.SingleButtonCallback {
	final ExchangeClickListener clickListener;

	ExchangeConfirmListener(ExchangeClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
		clickListener.fragment.exchangeIntegral();
	}
}
