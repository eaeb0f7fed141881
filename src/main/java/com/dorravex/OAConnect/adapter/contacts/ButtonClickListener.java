/*
 * Forwards a button tap to SearchResultAdapter.openSearchMore, using the adapter's keyword as read
 * at the moment of the tap.
 */
package com.dorravex.OAConnect.adapter.contacts;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final SearchResultAdapter holder;

    ButtonClickListener(SearchResultAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.openSearchMore(holder.keyword);
    }
}
