/*
 * Feeds a list of recommended groups, each a map with roomIcon, topic, authType and groupLabels
 * keys. getView reuses rows through a holder and loads the group icon with a chatroom placeholder.
 * It puts a badge chosen by authType to the right of the topic and rebuilds the label chips in
 * addLabels. setGroups swaps the list and refreshes it.
 */
package com.dorravex.OAConnect.adapter.group;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;
import java.util.Map;

/**
 * 群推荐
 * 
 */
public class RecommendGroupAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Map<String, String>> groups;
    private Context context;

    class RecommendGroupViewHolder {
        ImageView iconView;
        TextView topicView;
        LinearLayout labelContainer;
    }

    public RecommendGroupAdapter(Context context, List<Map<String, String>> groups) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.groups = groups;
    }

    public void setGroups(List<Map<String, String>> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendGroupViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new RecommendGroupViewHolder();
            convertView = inflater.inflate(R.layout.recommend_group_item, null);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_recommicon);
            viewHolder.topicView = (TextView) convertView.findViewById(R.id.tv_recommname);
            viewHolder.labelContainer = (LinearLayout) convertView.findViewById(R.id.theme_container);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecommendGroupViewHolder) convertView.getTag();
        }

        String roomIcon = groups.get(position).get("roomIcon");
        if (!TextUtils.isEmpty(roomIcon)) {
            // The icon is cropped to a 40dp square converted to pixels. An empty or missing
            // roomIcon shows chatroom_ico directly.
            ImageLoader.loadCroppedWithPlaceholder(roomIcon, R.drawable.chatroom_ico,Utils.dip2px(context,40),Utils.dip2px(context,40),viewHolder.iconView);
        } else {
            viewHolder.iconView.setImageResource(R.drawable.chatroom_ico);
        }
        viewHolder.topicView.setText(groups.get(position).get("topic"));
        String authType = groups.get(position).get("authType");
        Drawable auth = null;
        // "1" picks group_auth_normal and "2" picks group_auth_official. setBounds is needed
        // because setCompoundDrawables draws with the bounds the drawable already has, unlike the
        // WithIntrinsicBounds variant.
        if ("1".equals(authType)) {
            auth = ContextCompat.getDrawable(context,R.drawable.group_auth_normal);
            auth.setBounds(0, 0, auth.getMinimumWidth(), auth.getMinimumHeight());
            viewHolder.topicView.setCompoundDrawablePadding(DeviceUtil.dp2px(5));
        } else if ("2".equals(authType)) {
            auth = ContextCompat.getDrawable(context,R.drawable.group_auth_official);
            auth.setBounds(0, 0, auth.getMinimumWidth(), auth.getMinimumHeight());
            viewHolder.topicView.setCompoundDrawablePadding(DeviceUtil.dp2px(5));
        }

        // Any other authType leaves auth null, which also removes a badge left on a reused row.
        viewHolder.topicView.setCompoundDrawables(null, null, auth, null);
        String labels = groups.get(position).get("groupLabels");
        addLabels(viewHolder.labelContainer, labels);
        return convertView;
    }

    /**
     * Clears the container first because a reused row still holds the previous group's chips.
     * Labels are split on commas into one white 10sp chip each, with an 8dp right margin. For
     * example, "farm,pig" makes two chips, and since String.split drops trailing empty parts,
     * "farm,pig," also makes two. Empty or null labels leave the container empty.
     */
    private void addLabels(LinearLayout container, String labels) {
        container.removeAllViews();
        if (!TextUtils.isEmpty(labels)) {
            String[] items = labels.split(",");
            for (int i = 0; i < items.length; i++) {
                TextView label = new TextView(context);
                label.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_group_theme_small));
                label.setTextColor(0xffffffff);
                label.setTextSize(10);
                label.setText(items[i]);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, DeviceUtil.dp2px(8), 0);
                label.setLayoutParams(params);
                container.addView(label);
            }
        }
    }
}
