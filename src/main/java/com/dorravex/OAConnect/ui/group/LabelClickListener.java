/*
 * Toggles a group theme label on tap, keeping the activity's comma-joined themeCopy string and the
 * label's look in step. A selected label is removed from the string and drawn gray on the normal
 * background. An unselected label is drawn white on the selected background and appended to the
 * string.
 */
package com.dorravex.OAConnect.ui.group;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorravex.OAConnect.model.industry.LabelModel;
import com.solvotro.yangyiniu.R;

class LabelClickListener implements View.OnClickListener {
    /**
     * The activity is reached through the adapter, so every label listener created by that adapter
     * edits the same themeCopy.
     */
    final GroupIntroductionActivity.ThemeAdapter owner;
    final TextView labelView;
    final LabelModel labelModel;

    LabelClickListener(GroupIntroductionActivity.ThemeAdapter owner, TextView labelView, LabelModel labelModel) {
        this.owner = owner;
        this.labelView = labelView;
        this.labelModel = labelModel;
    }

    @Override
    public void onClick(View v) {
        String labelTxt = labelView.getText().toString();
        // Selection matches whole labels in the comma-joined string. Removing the label with one
        // of its commas keeps the rest comma-separated, e.g. "a,b,c" without b gives "a,c".
        if (("," + owner.activity.themeCopy + ",").contains("," + labelTxt + ",")) {
            //取消选中状态
            if (owner.activity.themeCopy.endsWith("," + labelTxt)) {//有前面有逗号
                owner.activity.themeCopy = owner.activity.themeCopy.substring(0, owner.activity.themeCopy.length() - labelTxt.length() - 1);
            } else if (owner.activity.themeCopy.startsWith(labelTxt + ",")) {//有后面有逗号
                owner.activity.themeCopy = owner.activity.themeCopy.substring(labelTxt.length() + 1);
            } else if (owner.activity.themeCopy.contains("," + labelTxt + ",")) {
                owner.activity.themeCopy = owner.activity.themeCopy.replace("," + labelTxt + ",", ",");
            } else {
                // This branch is reached when the label is the whole string, as in "a" becoming
                // "", because the three earlier cases each need a comma next to the label.
                owner.activity.themeCopy = "";
            }
            labelView.setTextColor(ContextCompat.getColor(owner.activity.mContext, R.color.cl_gray2));
            labelView.setBackground(ContextCompat.getDrawable(owner.activity.mContext, R.drawable.shape_group_theme_nomal));
        } else {
            labelView.setTextColor(ContextCompat.getColor(owner.activity.mContext, R.color.white));
            labelView.setBackground(ContextCompat.getDrawable(owner.activity.mContext, R.drawable.shape_group_theme_select));
            // A comma is added only when something is already selected, so "" gives "a" and then
            // "a,b". Matching uses the view's text while appending uses labelModel.getLabel(), so
            // both must hold the same text for a later tap to find the label.
            if (owner.activity.themeCopy.length() > 0) {
                owner.activity.themeCopy += ",";
            }
            owner.activity.themeCopy += labelModel.getLabel();
        }
    }
}
