/*
 * Handles a tap on an entry in the selected strip. It takes that same object from
 * selectedIndustries by position and passes it to deselectIndustry, which clears its flags in the
 * tree and removes it.
 */
package com.dorravex.OAConnect.ui.organize.industry;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class SelectedItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final SelectIndustryActivity activity;

    SelectedItemClickListener(SelectIndustryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, android.view.View v, int position) {
        activity.deselectIndustry(activity.selectedIndustries.get(position));
    }
}
