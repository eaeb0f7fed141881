/*
 * Click handler for a grid cell's delete button; it passes the position captured at bind time to
 * the adapter's delete listener.
 */
package com.dorravex.OAConnect.ui.note.record;

import android.view.View;

class DeleteImageClickListener implements View.OnClickListener {
    final NoteImageAdapter adapter;
    final int position;

    DeleteImageClickListener(NoteImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.deleteListener.onDelete(position);
    }
}
