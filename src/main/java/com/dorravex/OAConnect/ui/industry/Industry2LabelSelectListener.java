package com.dorravex.OAConnect.ui.industry;

import com.dorravex.OAConnect.model.industry.LabelModel;
import com.solvotro.yangyiniu.R;

/**
 * Listener for Level 2 label selection.
 */
class Industry2LabelSelectListener implements IndustryLabelView.OnLabelSelectedListener {

    private final Industry2Activity activity;

    Industry2LabelSelectListener(Industry2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLabelSelected(LabelModel label, boolean enable) {
        // enable tells whether any label is still selected; a deselecting tap leaves this one out.
        if (!activity.labelView.selectedIds.contains(label.getId())) {
            activity.level2Label = null;
            activity.submitButton.setEnabled(false);
            return;
        }
        activity.level2Label = label;
        activity.submitButton.setEnabled(true);
        // A label with children gets industry_btn_text, which the submit listener treats as going
        // to level 3. A leaf gets industry_btn_choose, which submits here. A deselecting tap
        // clears the stored label and disables the button.
        if (activity.level2Label.hasChildren()) {
            activity.submitButton.setText(R.string.industry_btn_text);
        } else {
            activity.submitButton.setText(R.string.industry_btn_choose);
        }
        activity.submitButton.setTextColor(activity.getResources().getColor(R.color.white));
        activity.submitButton.setBackgroundResource(R.drawable.btn_industry_select_enabled_true);
    }
}
