/*
 * Long-pressing an app tile hands its view holder and item to the adapter listener's drag handler,
 * which chooses between entering edit mode and dragging.
 */
package com.dorravex.OAConnect.ui.apps;

import android.view.View;

class AppLongClickListener implements View.OnLongClickListener {
	final AllAppActivity.AppGridAdapter adapter;
	final AllAppActivity.AppGridAdapter.AppItemHolder holder;
	final int position;
	AppLongClickListener(AllAppActivity.AppGridAdapter adapter, AllAppActivity.AppGridAdapter.AppItemHolder holder, int postion) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = postion;
	}
	@Override
	public boolean onLongClick(View v) {
		adapter.listener.onStartDrag(holder, adapter.items.get(position));
		// Returning true consumes the press.
		return true;
	}
}
