package com.dorravex.OAConnect.ui.fragment.image;

import androidx.annotation.F;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Callback given to the price dialog. It calls exchangeIntegral on the detail fragment.
 */
class ExchangeConfirmListener implements MaterialDialog.SingleButtonCallback {
	final ExchangeClickListener clickListener;

	ExchangeConfirmListener(ExchangeClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(@F MaterialDialog materialDialog, @F DialogAction dialogAction) {
		clickListener.fragment.exchangeIntegral();
	}
}
