/*
 * Toggles the tapped label's id in the view's shared selectedIds, tells the listener which label
 * was tapped and whether any id is still selected, then redraws the grid. Tapping a second label
 * adds it beside the first rather than replacing it.
 */
package com.dorravex.OAConnect.ui.industry;

import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.model.industry.LabelModel;

/**
 * Label item click listener for the grid view.
 */
class LabelItemClickListener implements AdapterView.OnItemClickListener {

    private final IndustryLabelView labelView;

    LabelItemClickListener(IndustryLabelView labelView) {
        this.labelView = labelView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (labelView.selectListener != null) {
            LabelModel labelModel = labelView.labelModels.get(position);
            String labelIdTemp = labelModel.getId();
            if (labelView.selectedIds.contains(labelIdTemp)) {
                labelView.selectedIds.remove(labelIdTemp);
            } else {
                labelView.selectedIds.add(labelIdTemp);
            }
            // E.g. with ["4"] selected, tapping label 4 empties the list and passes enable false.
            labelView.selectListener.onLabelSelected(labelModel, labelView.selectedIds.size() == 0 ? false : true);
            labelView.adapter.setSelectedIds(labelView.selectedIds);
            labelView.adapter.notifyDataSetChanged();
        }
    }
}
