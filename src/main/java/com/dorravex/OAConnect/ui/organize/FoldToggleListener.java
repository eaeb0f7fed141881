/*
 * Expands or collapses one organization row by showing or hiding the member and clients sub-rows
 * together and swapping the arrow icon. The choice depends on the member row's current visibility.
 * It also records the state on the model, so OrganizeAdapter.getView restores it when the row view
 * is recycled.
 */
package com.dorravex.OAConnect.ui.organize;

import android.view.View;

import com.dorravex.OAConnect.base.common.NoDoubleClickListener;
import com.solvotro.yangyiniu.R;

/**
 * toggle fold member list
 */
class FoldToggleListener extends NoDoubleClickListener {

    final OrganizeAdapter adapter;
    final OrganizeAdapter.ViewHolder holder;
    final int position;

    FoldToggleListener(OrganizeAdapter adapter, OrganizeAdapter.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onNoDoubleClick(View v) {
        if (holder.memberLayout.getVisibility() == View.GONE) {
            holder.memberLayout.setVisibility(View.VISIBLE);
            holder.clientsLayout.setVisibility(View.VISIBLE);
            holder.foldIcon.setImageResource(R.drawable.pull_up_new);
            // "1" marks the row as expanded here, which matches the check in
            // OrganizeAdapter.getView.
            adapter.items.get(position).setFolded("1");
        } else {
            holder.memberLayout.setVisibility(View.GONE);
            holder.clientsLayout.setVisibility(View.GONE);
            holder.foldIcon.setImageResource(R.drawable.pull_down_new);
            adapter.items.get(position).setFolded("0");
        }
    }
}
