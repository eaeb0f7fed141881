/*
 * Holds the search activity so a click can reach its searchEdit field and set it to an empty
 * string.
 */
package com.dorravex.OAConnect.ui.publicaccount.allapp;

import android.view.View;

/**
 * 清除编辑框中的文字
 */
class ClearTextClickListener implements View.OnClickListener {

	final SearchPublicActivity activity;

	ClearTextClickListener(SearchPublicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchEdit.setText("");
	}
}
