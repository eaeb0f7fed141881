/*
 * Forwards a long press on a notice's text to the adapter's listener with the row position and
 * model, which OrganizeMsgActivity uses to offer deletion.
 */
package com.dorravex.OAConnect.ui.organize.msg;

import android.view.View;

import com.dorravex.OAConnect.model.organize.OrganizeMsgModel;

class NoticeDescLongClickListener implements View.OnLongClickListener {
    final OrganizeMsgAdapter adapter;
    final int position;
    final OrganizeMsgModel model;

    NoticeDescLongClickListener(OrganizeMsgAdapter adapter, int position, OrganizeMsgModel model) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onAdapterClick(position, model);
        }
        // Returns true even without a listener, so the press is consumed and no click follows it.
        return true;
    }
}
