/*
 * Dismisses the card-management guide overlay: tapping the full-screen guide image removes it from
 * the content frame that FunCardsActivity added it to.
 */
package com.dorravex.OAConnect.ui.apps;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

class CardGuideDismissListener implements View.OnClickListener {
	final FunCardsActivity activity;
	final FrameLayout layout;
	final ImageView guideView;
	CardGuideDismissListener(FunCardsActivity activity, FrameLayout layout, ImageView guideView) {
		this.activity = activity;
		this.layout = layout;
		this.guideView = guideView;
	}
	@Override
	public void onClick(View v) {
		layout.removeView(guideView);
	}
}
