/*
 * Forwards a tap on an app tile's add control to the adapter listener's add callback, with the
 * item at the position captured at construction.
 */
package com.dorravex.OAConnect.ui.apps;

import android.view.View;

import com.dorravex.OAConnect.base.common.NoDoubleClickListener;

class AddAppClickListener extends NoDoubleClickListener {
	final AllAppActivity.AppGridAdapter adapter;
	final int position;
	AddAppClickListener(AllAppActivity.AppGridAdapter adapter, int postion) {
		this.adapter = adapter;
		this.position = postion;
	}
	@Override
	public void onNoDoubleClick(View v) {
		adapter.listener.onAddClick(adapter.items.get(position), position);
	}
}
