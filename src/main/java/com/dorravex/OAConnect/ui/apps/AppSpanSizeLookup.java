/*
 * Sizes grid cells by item type: type 0 items take one span, every other type takes five, which
 * fills a row on a five-span grid.
 */
package com.dorravex.OAConnect.ui.apps;

import androidx.recyclerview.widget.GridLayoutManager;

class AppSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	final AllAppActivity.AppGridAdapter adapter;
	AppSpanSizeLookup(AllAppActivity.AppGridAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public int getSpanSize(int position) {
		if (adapter.items.get(position).type == 0) {
			return 1;
		} else {
			return 5;
		}
	}
}
