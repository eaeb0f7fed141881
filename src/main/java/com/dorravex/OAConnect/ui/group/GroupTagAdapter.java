/*
 * Builds a tag chip for each string in a FlowLayout on the group detail screen. Each chip is a new
 * TextView with white text at size 12 on the shape_group_theme_small background, and margins set
 * by DeviceUtil. The list is taken as a raw List and handed to TagAdapter.
 */
package com.dorravex.OAConnect.ui.group;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.yangyiniu.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

class GroupTagAdapter extends TagAdapter<String> {
    final GroupDetailActivity activity;

    GroupTagAdapter(GroupDetailActivity groupDetailActivity, List list) {
        super(list);
        this.activity = groupDetailActivity;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // A fresh TextView is built on every call, using the activity's mContext for the view and
        // its drawable.
        TextView textView = new TextView(activity.mContext);
        Drawable background = ContextCompat.getDrawable(activity.mContext, R.drawable.shape_group_theme_small);
        textView.setBackground(background);
        textView.setTextColor(Color.WHITE);
        // setTextSize(float) reads the value as scaled pixels, so the text follows the user's font
        // size setting.
        textView.setTextSize(12);
        textView.setText(s);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A left margin of 8dp and a top margin of 2dp set the space between chips; the right and
        // bottom margins are zero.
        params.setMargins(DeviceUtil.dp2px(8), DeviceUtil.dp2px(2), 0, 0);
        textView.setLayoutParams(params);
        return textView;
    }
}
