package com.dorravex.OAConnect.view.pullrefreshview;

import android.view.View;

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

}
