/*
 * Forwards a row's delete click to the adapter's listener with the position captured at bind time;
 * nothing happens if no listener is set.
 */
package com.dorravex.OAConnect.ui.organize.create;

import android.view.View;

class MemberDeleteClickListener implements View.OnClickListener {
    final OrganizeMemberAdapter adapter;
    final int position;

    MemberDeleteClickListener(OrganizeMemberAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.removeMember(position);
        }
    }
}
