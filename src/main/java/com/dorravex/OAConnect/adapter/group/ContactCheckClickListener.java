/*
 * Forwards a contact row's checkbox click to its adapter's checkListener, passing the checkbox and
 * the jid captured when the row was bound; it does not change check state itself.
 */
package com.dorravex.OAConnect.adapter.group;

import android.view.View;

class ContactCheckClickListener implements View.OnClickListener {

    final ContactAdapter owner;
    final ContactAdapter.ViewHolder holder;
    final String jid;

    ContactCheckClickListener(ContactAdapter adapter, final ContactAdapter.ViewHolder holder, final String jid) {
        this.owner = adapter;
        this.holder = holder;
        this.jid = jid;
    }

    @Override
    public void onClick(View v) {
        owner.checkListener.onCheckClick(holder.checkBox, jid);
    }
}
