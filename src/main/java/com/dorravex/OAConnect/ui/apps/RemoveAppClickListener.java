/*
 * Forwards a tap on an app tile's remove control to the adapter listener's delete callback, with
 * the item at the position captured at bind time.
 */
package com.dorravex.OAConnect.ui.apps;

import android.view.View;

import com.dorravex.OAConnect.base.common.NoDoubleClickListener;

class RemoveAppClickListener extends NoDoubleClickListener {
	final AllAppActivity.AppGridAdapter adapter;
	final int position;
	RemoveAppClickListener(AllAppActivity.AppGridAdapter adapter, int postion) {
		this.adapter = adapter;
		this.position = postion;
	}
	@Override
	public void onNoDoubleClick(View v) {
		// The guard skips positions that no longer exist in the list.
		if (adapter.items == null || position >= adapter.items.size()) {
			return;
		}
		adapter.listener.onDeleteClick(adapter.items.get(position), position);
	}
}
