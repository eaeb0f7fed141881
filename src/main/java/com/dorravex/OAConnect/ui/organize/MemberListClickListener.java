/*
 * Opens OrganizeMemberListActivity for the organization at the position captured when
 * OrganizeAdapter bound the member row. It passes oid and title under the same keys
 * ClientsListClickListener uses.
 */
package com.dorravex.OAConnect.ui.organize;

import android.content.Intent;
import android.view.View;

import com.dorravex.OAConnect.base.common.NoDoubleClickListener;
import com.dorravex.OAConnect.ui.organize.member.OrganizeMemberListActivity;

/**
 * click member list
 */
class MemberListClickListener extends NoDoubleClickListener {

    final OrganizeAdapter adapter;
    final int position;

    MemberListClickListener(OrganizeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    protected void onNoDoubleClick(View view) {
        Intent intent = new Intent(adapter.context, OrganizeMemberListActivity.class);
        // The item is read at click time, so the list must still hold more than position entries
        // when the row is tapped.
        intent.putExtra("intent_oid_key", adapter.items.get(position).getOid());
        intent.putExtra("intent_organize_name", adapter.items.get(position).getTitle());
        adapter.context.startActivity(intent);
    }
}
