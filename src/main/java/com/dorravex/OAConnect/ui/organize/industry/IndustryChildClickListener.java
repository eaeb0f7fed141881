/*
 * Forwards a tap on an industry row's checkbox to toggleIndustry, the same path a tap on the row
 * body takes.
 */
package com.dorravex.OAConnect.ui.organize.industry;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class IndustryChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final SelectIndustryActivity activity;

    IndustryChildClickListener(SelectIndustryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        activity.toggleIndustry(position);
    }
}
