/*
 * Dismisses the one-time guide overlay on the all-apps screen: a tap on the guide image removes it
 * from the frame it was added to, uncovering the screen underneath.
 */
package com.dorravex.OAConnect.ui.apps;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

class AllAppGuideDismissListener implements View.OnClickListener {
	final AllAppActivity activity;
	final FrameLayout layout;
	final ImageView guideView;
	AllAppGuideDismissListener(AllAppActivity activity, FrameLayout layout, ImageView guideView) {
		this.activity = activity;
		this.layout = layout;
		this.guideView = guideView;
	}
	@Override
	public void onClick(View v) {
		layout.removeView(guideView);
	}
}
