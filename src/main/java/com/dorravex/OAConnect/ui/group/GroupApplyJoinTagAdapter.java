/*
 * Builds each tag of a flow layout on the join request screen as a fresh TextView, with white 12sp
 * text on a small themed background, placed with an 8dp left and 2dp top margin.
 */
package com.dorravex.OAConnect.ui.group;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorravex.OAConnect.util.DeviceUtil;
import com.solvotro.yangyiniu.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

class GroupApplyJoinTagAdapter extends TagAdapter<String> {

    final GroupApplyJoinActivity activity;

    /**
     * The raw List goes straight to TagAdapter, which supplies each String tag to getView.
     */
    GroupApplyJoinTagAdapter(GroupApplyJoinActivity activity, List datas) {
        super(datas);
        this.activity = activity;
    }

    @Override
    public View getView(FlowLayout parent, int position, String tag) {
        // No view is reused; a new one is built for every position the layout asks for.
        TextView tv = new TextView(activity.mContext);
        tv.setBackground(ContextCompat.getDrawable(activity.mContext, R.drawable.shape_group_theme_small));
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(12);
        tv.setText(tag);

        // LinearLayout params carry the margins and are set as the child's layout params.
        LinearLayout.LayoutParams marginParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        marginParams.setMargins(
            DeviceUtil.dp2px(8),
                DeviceUtil.dp2px(2),
                0,
                0
        );
        tv.setLayoutParams(marginParams);
        return tv;
    }
}
