/*
 * Handles a tap on a group row's checkbox. It flips the group's whole-group flag, redraws only
 * that row, and adds or removes a matching entry in the activity's selected list.
 */
package com.dorravex.OAConnect.ui.organize.industry;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorravex.OAConnect.model.organize.Industry;
import com.dorravex.OAConnect.model.organize.IndustryGroup;

class GroupChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final SelectIndustryActivity activity;

    GroupChildClickListener(SelectIndustryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        IndustryGroup industry = activity.groups.get(position);

        industry.setGroupSelected(!industry.isGroupSelected());
        activity.groupAdapter.notifyItemChanged(position);

        // Builds an Industry with the group's tag, so the whole group shows as one entry in the
        // selected list. PID is set to the group's own tagId, and toggleSelectedIndustry matches
        // by tagId, so a second tap removes the entry.
        Industry parent = new Industry();
        parent.setTagName(industry.getTagName());
        parent.setTagId(industry.getTagId());
        parent.setiRank(industry.getiRank());
        parent.setPID(industry.getTagId());
        activity.toggleSelectedIndustry(parent);
    }
}
