/*
 * Forwards a delete-button click to deleteItem on the owning GroupChatUserAdapter, using the row
 * position captured when the row was bound.
 */
package com.dorravex.OAConnect.adapter.group;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final GroupChatUserAdapter owner;
    final int position;

    DeleteClickListener(GroupChatUserAdapter adapter, final int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.deleteItem(position);
    }
}
