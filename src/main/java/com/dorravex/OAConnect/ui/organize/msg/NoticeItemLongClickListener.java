/*
 * Handles a long press on a whole notice row the same way as the text listener: position and model
 * go to the adapter's listener when one is set.
 */
package com.dorravex.OAConnect.ui.organize.msg;

import android.view.View;

import com.dorravex.OAConnect.model.organize.OrganizeMsgModel;

class NoticeItemLongClickListener implements View.OnLongClickListener {
    final OrganizeMsgAdapter adapter;
    final int position;
    final OrganizeMsgModel model;

    NoticeItemLongClickListener(OrganizeMsgAdapter adapter, int position, OrganizeMsgModel model) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onAdapterClick(position, model);
        }
        // Consuming the press keeps a click from firing after it.
        return true;
    }
}
