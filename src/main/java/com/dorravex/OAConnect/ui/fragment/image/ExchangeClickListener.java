/*
 * Handles the exchange tap on the cover detail page, deciding whether to apply the cover at once
 * or to ask for confirmation first.
 */
package com.dorravex.OAConnect.ui.fragment.image;

import android.view.View;

import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

class ExchangeClickListener implements View.OnClickListener {
	final CoverImageDetailFragment fragment;

	ExchangeClickListener(CoverImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.coverInfo == null) {
			return;
		}
		// Status 0 at price 0, or status 1, applies the cover directly. Status 0 with a price
		// shows a confirm dialog, and any other status does nothing.
		if (fragment.coverInfo.getStatus() == 0) {
			if (fragment.coverInfo.getPrice() == 0) {
				fragment.setCoverImage();
			} else {
				MaterialDialogUtil.showAlert(fragment.mContext, String.format(fragment.getString(R.string.cover_image_exchange_integral_warning), fragment.coverInfo.getPrice()), R.string.confirm, R.string.cancel, new ExchangeConfirmListener(this));
			}
		} else if (fragment.coverInfo.getStatus() == 1) {
			fragment.setCoverImage();
		}
	}
}
