/*
 * Opens the search-more screen for the owning adapter, reading its keyword at click time so later
 * updateData calls take effect.
 */
package com.dorravex.OAConnect.adapter.contacts;

import android.view.View;

class SearchMoreClickListener implements View.OnClickListener {

    final SearchResultAdapter owner;

    SearchMoreClickListener(SearchResultAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openSearchMore(owner.keyword);
    }
}
