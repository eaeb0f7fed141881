/*
 * Forwards a cancel-shield button press to the adapter's OnCancelShieldListener with the archive
 * id and position captured when the row was bound.
 */
package com.dorravex.OAConnect.adapter.list;

import android.view.View;

import com.dorravex.OAConnect.model.BlackListModel;

class ShieldClickListener implements View.OnClickListener {
    final ShieldAdapter adapter;
    final BlackListModel model;
    final int position;

    ShieldClickListener(ShieldAdapter adapter, BlackListModel model, int position) {
        this.adapter = adapter;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String archiveId = model.getBlacklist_archiveId();
        // The listener is read at click time, so it may be set after binding but must be non-null
        // when the button is pressed.
        adapter.listener.onCancel(archiveId, position);
    }
}
