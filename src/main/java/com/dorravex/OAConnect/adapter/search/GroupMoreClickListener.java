/*
 * Handles a click on a see-more row by opening the full results for the group of the row just
 * above it.
 */
package com.dorravex.OAConnect.adapter.search;

import android.view.View;

/**
 * description ：see-more
 */
class GroupMoreClickListener implements View.OnClickListener {

    final SearchAdapter adapter;
    final int position;

    GroupMoreClickListener(SearchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Does nothing unless position is 2 or more.
        if (position - 1 > 0) {
            adapter.openMoreResults(adapter.results.get(position - 1).getGroup());
        }
    }
}
