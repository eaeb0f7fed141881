/*
 * Forwards a tap anywhere on an industry row to toggleIndustry, which flips that industry's
 * selection and updates the selected list.
 */
package com.dorravex.OAConnect.ui.organize.industry;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class IndustryItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final SelectIndustryActivity activity;

    IndustryItemClickListener(SelectIndustryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.toggleIndustry(position);
    }
}
