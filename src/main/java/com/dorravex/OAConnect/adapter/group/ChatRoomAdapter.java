/*
 * Binds a list of group chat rooms to list rows. Each row shows the room topic, an auth badge to
 * the right of the title, a strip of comma-separated theme labels, the room head icon loaded
 * through Glide, and a letter section header. The header appears only on the first row of a run
 * whose pinyin starts with the same letter, so the list should already be sorted by pinyin.
 * setRooms swaps in a new list by reference and redraws.
 */
package com.dorravex.OAConnect.adapter.group;

import android.content.Context;
import android.graphics.Color;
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
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dorravex.OAConnect.model.ChatRoomModel;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.RegexUtil;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;

/**
 * 群列表适配器
 */
public class ChatRoomAdapter extends BaseAdapter {

    /**
     * Read directly by getCount and getView, so it must be non-null before the list is laid out.
     */
    public List<ChatRoomModel> rooms;

    private LayoutInflater inflater;

    private Context context;

    /**
     * Passed to Glide.with so image loads follow this fragment's lifecycle.
     */
    private Fragment fragment;

    public ChatRoomAdapter(Context context, List<ChatRoomModel> rooms, Fragment fragment) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.fragment = fragment;
        this.rooms = rooms;
    }

    public void setRooms(List<ChatRoomModel> rooms) {
        this.rooms = rooms;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public Object getItem(int position) {
        return rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across setRooms.
        return position;
    }

    /**
     * Child views are found once per inflated row and kept as the row's tag, so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        TextView titleView;
        TextView tagView;
        ImageView iconView;

        LinearLayout labelContainer;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        String title;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.chat_room_list_item_v2, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.chatroom_list_itemico);
            holder.titleView = (TextView) convertView.findViewById(R.id.chatroom_list_itemtitle);
            holder.tagView = (TextView) convertView.findViewById(R.id.contacts_list_item_second_tag);
            holder.labelContainer = (LinearLayout) convertView.findViewById(R.id.theme_container);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        title = rooms.get(position).getroom_topic();
        holder.titleView.setText(title);
        // Runs on every bind because a recycled row still carries the previous room's compound
        // drawable; setAuthBadge clears it when no badge applies.
        setAuthBadge(holder.titleView, rooms.get(position));
        addLabels(holder.labelContainer, rooms.get(position).getGroupLabels());

        //显示分类索引字母
        String rawSpell = rooms.get(position).getroom_pingyin();
        String currentStr = getFirstLetter(rawSpell);

        // A single space can never come back from getFirstLetter, since it trims and returns
        // either "#" or the first non-blank character, so the first row always shows its header.
        String previousStr = " ";
        if (position - 1 >= 0) {
            String previousRawSpell = rooms.get(position - 1).getroom_pingyin();
            previousStr = getFirstLetter(previousRawSpell);
        }
        // Example: previous "beijing" gives "B" and current "baoding" gives "B", so the header is
        // hidden; a current "chengdu" gives "C" and shows "C".
        if (!previousStr.equals(currentStr)) {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText(currentStr);
        } else {
            holder.tagView.setVisibility(View.GONE);
        }

        String headIcon = rooms.get(position).getroom_headico();
        // chatroom_ico is the placeholder while the head icon loads.
        ImageLoader.startRequestWithPlaceholder(Glide.with(fragment), headIcon, R.drawable.chatroom_ico).into(holder.iconView);

        return convertView;
    }

    /**
     * 添加群主题标签
     */
    private void addLabels(LinearLayout container, String labels) {
        // A recycled row's container still holds the previous room's labels, so it is emptied
        // before any early return.
        container.removeAllViews();
        if (TextUtils.isEmpty(labels))
            return;
        // Example: "tech,music" makes two labels. split drops trailing empty pieces, but "a,,b"
        // still yields an empty middle label.
        String[] labelArray = labels.split(",");
        for (int i = 0; i < labelArray.length; i++) {
            TextView tv = new TextView(context);
            tv.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_group_theme_small));
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(10);
            tv.setText(labelArray[i]);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The 8dp right margin spaces the labels apart; the last label gets it too.
            layoutParams.setMargins(0, 0, DeviceUtil.dp2px(8.0F), 0);
            tv.setLayoutParams(layoutParams);
            container.addView(tv);
        }
    }

    /**
     * A badge is shown only when authStatus is "2": authType "1" gives the normal badge and "2"
     * the official one. Any other type clears the badge.
     */
    private void setAuthBadge(TextView textView, ChatRoomModel model) {
        if (!model.getRoom_authStatus().equals("2")) {//未认证
            textView.setCompoundDrawables(null, null, null, null);
            return;
        }
        LogUtils.info("ChatRoomListAdapter_v2--authType:" + model.getRoom_authType());
        Drawable drawable = null;
        if (model.getRoom_authType().equals("1")) {
            drawable = context.getResources().getDrawable(R.drawable.group_auth_normal);
        } else if (model.getRoom_authType().equals("2")) {
            drawable = context.getResources().getDrawable(R.drawable.group_auth_official);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
            return;
        }
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum width and height first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawablePadding(DeviceUtil.dp2px(5.0F));
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    //获取首字母
    private String getFirstLetter(String pinYin) {
        if (pinYin == null) {
            return "#";
        }
        if (pinYin.trim().length() == 0) {
            return "#";
        }
        // The first character after trimming picks the section: " zhang" gives "Z", and anything
        // RegexUtil.charIsLetter rejects gives "#".
        char c = pinYin.trim().substring(0, 1).charAt(0);
        if (RegexUtil.charIsLetter(c)) {
            return ("" + c).toUpperCase();
        } else {
            return "#";
        }
    }

}
