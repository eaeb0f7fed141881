/*
 * Toggles a theme label on or off in GroupDetailActivity's tempChatRoomName, a comma-joined list
 * of label texts, and restyles the label view to show its new state.
 */
package com.dorravex.OAConnect.ui.group;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorravex.OAConnect.model.industry.LabelModel;
import com.solvotro.yangyiniu.R;

class LabelToggleClickListener implements View.OnClickListener {

    final GroupDetailActivity.ThemeAdapter holder;
    final TextView labelView;
    final LabelModel label;

    LabelToggleClickListener(GroupDetailActivity.ThemeAdapter holder, TextView labelView, LabelModel label) {
        this.holder = holder;
        this.labelView = labelView;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        String labelStr = labelView.getText().toString();
        // A label counts as selected when its text appears in tempChatRoomName. Removal tries
        // ",label" first, then "label,", then the bare label. For example, "a,b,c" minus b gives
        // "a,c", "a,b" minus a gives "b", and "a" minus a gives "".
        if (holder.activity.tempChatRoomName.contains(labelStr)) {

            if (holder.activity.tempChatRoomName.contains("," + labelStr)) {
                holder.activity.tempChatRoomName = holder.activity.tempChatRoomName.replace("," + labelStr,
                        "");
            } else if (holder.activity.tempChatRoomName.contains(labelStr + ",")) {
                holder.activity.tempChatRoomName = holder.activity.tempChatRoomName.replace(
                        labelStr + ",", "");
            } else {
                holder.activity.tempChatRoomName = holder.activity.tempChatRoomName.replace(labelStr, "");
            }
            // 改变按钮颜色
            labelView.setTextColor(ContextCompat.getColor(holder.activity.mContext,
                    R.color.cl_gray2));
            labelView.setBackground(ContextCompat.getDrawable(holder.activity.mContext,
                    R.drawable.shape_group_theme_nomal));
        } else {
            // 改变按钮颜色
            labelView.setTextColor(ContextCompat.getColor(holder.activity.mContext,
                    R.color.white));
            labelView.setBackground(ContextCompat.getDrawable(holder.activity.mContext,
                    R.drawable.shape_group_theme_select));
            // A comma is added only when the list is non-empty, so "" plus x gives "x" and "a"
            // plus x gives "a,x".
            if (holder.activity.tempChatRoomName.length() > 0) {
                holder.activity.tempChatRoomName = holder.activity.tempChatRoomName + ",";
            }
            // The label is added with label.getLabel(), while the check and removal use the view's
            // text, so the two must match.
            holder.activity.tempChatRoomName = holder.activity.tempChatRoomName + label.getLabel();
        }
    }
}
