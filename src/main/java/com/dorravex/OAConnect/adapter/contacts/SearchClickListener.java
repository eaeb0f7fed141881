/*
 * Holds one search result. When tapped, it passes that result's group and data id to
 * SearchResultAdapter.openChat.
 */
package com.dorravex.OAConnect.adapter.contacts;

import android.view.View;

import com.dorravex.OAConnect.model.search.SearchModel;

class SearchClickListener implements View.OnClickListener {
    final SearchResultAdapter holder;
    final SearchModel model;

    SearchClickListener(SearchResultAdapter holder, SearchModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        holder.openChat(model.getGroup(), model.getDataID());
    }
}
