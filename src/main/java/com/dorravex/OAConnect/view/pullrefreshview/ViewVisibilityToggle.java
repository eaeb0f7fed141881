package com.dorravex.OAConnect.view.pullrefreshview;

import android.view.View;
import android.widget.TextView;

import com.solvotro.yangyiniu.R;

public class ViewVisibilityToggle {
	private View view;

	public ViewVisibilityToggle(View view) {
		super();
		this.view = view;
	}

	/**
	 * GONE also removes the view from layout, not just from sight.
	 */
	public void hide() {
		view.setVisibility(View.GONE);
	}

	public void show() {
		view.setVisibility(View.VISIBLE);
	}

	/** The footer's text or progress changed: it is shown with them. */
	public void update() {
		show();
	}

	/** As update(), for the lists that load the next page. */
	public void refresh() {
		show();
	}

	/** The footer says the next page is loading. */
	public void showLoading() {
		showState(R.string.loading, View.VISIBLE);
	}

	/** The footer says no page follows. */
	public void showNoMore() {
		showState(R.string.pull_to_load_more_complete, View.GONE);
	}

	private void showState(int textId, int progressVisibility) {
		show();
		TextView text = (TextView) view.findViewById(R.id.tv_load_more);
		View progress = view.findViewById(R.id.pb_load_more);
		if (text != null) {
			text.setText(textId);
		}
		if (progress != null) {
			progress.setVisibility(progressVisibility);
		}
	}

}
