/*
 * Handles a tap on an organization row's info area. It logs a click event through UMengUtil, then
 * opens CompanyHomeActivity with the organization's oid.
 */
package com.dorravex.OAConnect.ui.organize;

import android.content.Intent;
import android.view.View;

import com.dorravex.OAConnect.base.common.NoDoubleClickListener;
import com.dorravex.OAConnect.ui.company.CompanyHomeActivity;
import com.dorravex.OAConnect.util.UMengUtil;
import com.solvotro.yangyiniu.R;

/**
 * Organization item click
 */
class OrganizeItemClickListener extends NoDoubleClickListener{

    final OrganizeAdapter adapter;
    final int position;

    OrganizeItemClickListener(OrganizeAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onNoDoubleClick(View v) {
        UMengUtil.onEventClick(adapter.context,adapter.context.getString(R.string.home_msg),"组织列表");
        Intent intent = new Intent(adapter.context, CompanyHomeActivity.class);
        // Unlike the member and clients listeners, this one puts the oid under "i1" and sends no
        // title.
        intent.putExtra("i1", adapter.items.get(position).getOid());
        adapter.context.startActivity(intent);
    }
}
