/*
 * Lists group members for selection, with pinyin section headers built from member names, an
 * avatar and a checkbox. Mode 2 hides every checkbox; any other mode shows one whose state comes
 * from checkedState, keyed by member jid. Clicks go through MemberCheckClickListener, which
 * reports the requested new state to checkListener; the adapter does not write the map, so the
 * caller updates it and redraws. setMembers must be called before the list is shown, since members
 * starts null.
 */
package com.dorravex.OAConnect.adapter.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.model.ChatRoomMemberModel;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;
import java.util.Map;

public class GroupMemberCheckAdapter extends BaseAdapter {
    /**
     * Package-private so MemberCheckClickListener can read the member list and check map.
     */
    List<ChatRoomMemberModel> members;
    Map<String, Boolean> checkedState;

    private Context context;
    private LayoutInflater inflater;

    /**
     * A value of 2 hides the checkboxes; any other value shows them.
     */
    private int mode;

    CheckListener checkListener;

    public interface CheckListener {
        void onCheckChanged(int position, String name, boolean isChecked);
    }

    public class MemberViewHolder {
        public TextView sectionView;
        public ImageView iconView;
        public TextView nameView;
        public CheckBox checkBox;
    }

    public GroupMemberCheckAdapter(Context context, int mode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {

        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return members.get(position).getmember_id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder holder;
        String head;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.delete_group_member_item, null);
            holder = new MemberViewHolder();
            holder.sectionView = (TextView) convertView.findViewById(R.id.tv_split_delete);
            holder.iconView = (ImageView) convertView.findViewById(R.id.room_member_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.room_member_name);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.room_member_checkbox);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }
        //显示分类索引字母
        String rawSpell = StringUtil.getPinYin(members.get(position).getmember_name());
        String currentStr = getFirstLetter(rawSpell);

        String previousStr = " ";
        if (position - 1 >= 0) {
            String previousRawSpell = StringUtil.getPinYin(members.get(position - 1).getmember_name());
            previousStr = getFirstLetter(previousRawSpell);
        }
        if (!previousStr.equals(currentStr)) {
            holder.sectionView.setVisibility(View.VISIBLE);
            holder.sectionView.setText(currentStr);
        } else {
            holder.sectionView.setVisibility(View.GONE);
        }

        holder.nameView.setText(members.get(position).getmember_name());
        head = members.get(position).getmember_headico();

        if (!TextUtils.isEmpty(head)) {
            ImageLoader.loadCroppedWithPlaceholder(head, R.drawable.contacts_user_default,
                    Utils.dip2px(context, 60.0F), Utils.dip2px(context, 60.0F), holder.iconView);
        } else {
            holder.iconView.setImageResource(R.drawable.contacts_user_default);
        }
        if (mode == 2) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The position tag is how MemberCheckClickListener finds the member behind the clicked
            // checkbox.
            holder.checkBox.setTag(position);

            // A null map or a missing jid counts as unchecked; otherwise the stored Boolean is
            // shown.
            if (checkedState == null || !checkedState.containsKey(members.get(position).getmember_JID())) {
                holder.checkBox.setChecked(false);
            } else {
                if (checkedState.get(members.get(position).getmember_JID())) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            }

            // A listener is attached only in the visible-checkbox mode.
            holder.checkBox.setOnClickListener(new MemberCheckClickListener(GroupMemberCheckAdapter.this));
        }
        return convertView;
    }

    public void setMembers(List<ChatRoomMemberModel> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so a new map shows only on the next redraw, such as
     * setMembers.
     */
    public void setCheckedState(Map<String, Boolean> checkedState) {
        this.checkedState = checkedState;
    }

    public void setCheckListener(CheckListener listener) {
        this.checkListener = listener;
    }

    //获取首字母
    private String getFirstLetter(String pinYin) {
        if (pinYin == null) {
            return "#";
        }
        if (pinYin.trim().length() == 0) {
            return "#";
        }
        char c = pinYin.trim().substring(0, 1).charAt(0);
        if (RegexUtil.charIsLetter(c)) {
            return ("" + c).toUpperCase();
        } else {
            return "#";
        }
    }
}
