/*
 * Forwards a tap on a group row to selectGroup, which highlights that group and fills the industry
 * list with its industries.
 */
package com.dorravex.OAConnect.ui.organize.industry;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class GroupItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final SelectIndustryActivity activity;

    GroupItemClickListener(SelectIndustryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.selectGroup(position);
    }
}
