package com.dorravex.OAConnect.ui.industry;

import com.dorravex.OAConnect.model.industry.LabelModel;
import com.solvotro.yangyiniu.R;

/**
 * Listener for Level 3 label selection.
 */
class Industry3LabelSelectListener implements IndustryLabelView.OnLabelSelectedListener {

    private final Industry3Activity activity;

    Industry3LabelSelectListener(Industry3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLabelSelected(LabelModel label, boolean enable) {
        // A selecting tap stores the label and enables the button; a deselecting tap clears the
        // label and disables the button. enable only tells whether any label is still selected.
        boolean selected = activity.labelView.selectedIds.contains(label.getId());
        activity.thirdLabel = selected ? label : null;
        activity.submitButton.setEnabled(selected);
        if (!selected) {
            return;
        }
        activity.submitButton.setText(R.string.industry_btn_choose);
        activity.submitButton.setTextColor(activity.getResources().getColor(R.color.white));
        activity.submitButton.setBackgroundResource(R.drawable.btn_industry_select_enabled_true);
    }
}
