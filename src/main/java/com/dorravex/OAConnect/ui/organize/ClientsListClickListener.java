/*
 * Opens OrganizationClientsActivity for the organization at the position captured when
 * OrganizeAdapter bound the clients row, logging its oid and passing oid and title as extras. A
 * new listener is built on every bind, so the position is the one from the latest bind.
 */
package com.dorravex.OAConnect.ui.organize;

import android.content.Intent;
import android.view.View;

import com.dorravex.OAConnect.base.common.NoDoubleClickListener;
import com.dorravex.OAConnect.ui.organize.member.OrganizationClientsActivity;
import com.solvotro.base.util.LogUtils;

/**
 * client list click listener
 */
class ClientsListClickListener extends NoDoubleClickListener {

    final OrganizeAdapter adapter;
    final int position;

    ClientsListClickListener(OrganizeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onNoDoubleClick(View view) {
        Intent intent = new Intent(adapter.context, OrganizationClientsActivity.class);
        // These are the same keys and values MemberListClickListener sends; only the target
        // activity differs.
        intent.putExtra("intent_oid_key", adapter.items.get(position).getOid());
        LogUtils.debug("ContactsAdapter:position:" + position + "," + adapter.items.get(position).getOid());
        intent.putExtra("intent_organize_name", adapter.items.get(position).getTitle());
        adapter.context.startActivity(intent);
    }
}
