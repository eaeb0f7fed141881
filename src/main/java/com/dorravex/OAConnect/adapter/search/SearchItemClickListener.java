/*
 * Handles a click on a content row by passing that row's group, data id, message id and model to
 * SearchAdapter.openItem.
 */
package com.dorravex.OAConnect.adapter.search;

import android.view.View;

class SearchItemClickListener implements View.OnClickListener {

    final SearchAdapter adapter;
    final int position;

    SearchItemClickListener(SearchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The row is read from the adapter's list at click time, so position must still be valid
        // in the current list.
        adapter.openItem(adapter.results.get(position).getGroup(), adapter.results.get(position).getDataID(), adapter.results.get(position).getMsgID(), adapter.results.get(position));
    }
}
