/*
 * Feeds an adapter view of group members, each a map with user_name, user_jid and user_ico keys,
 * followed by optional extra cells for adding and inviting. getCount adds one cell for each extra
 * that is switched on. getView binds member positions from their map, while positions past the
 * list get a bare cell showing only the chosen icon. Avatar taps go through IconClickListener,
 * which calls the MemberClickCallback set with setClickCallback at the moment of the tap.
 * setAddItem and setInviteItem set both the flag and the icon resource, then refresh the list.
 */
package com.dorravex.OAConnect.adapter.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群聊天信息
 * 
 */
public class GroupMemberAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    // 数据
    private List<Map<String, String>> members;
    //群jid
    String groupJid;
    // 群组owner
    String groupOwnerJid;
    //群组名称
    String groupName;
    private boolean addItemShown;
    private int addItemIcon;

    private Context context;
    /**
     * Holder field shared across getView calls. Every path through getView assigns it before
     * reading it.
     */
    MemberViewHolder viewHolder;

    //为群组按钮新加一个图标
    private boolean inviteItemShown;
    private int inviteItemIcon;

    //回调接口
    public interface MemberClickCallback {
        void onMemberClick(String jid);
    }

    /**
     * Package-visible so IconClickListener can read it when a tap happens; while it is null, taps
     * do nothing.
     */
    MemberClickCallback clickCallback;

    private class MemberViewHolder {
        TextView usernameView;
        TextView userJidView;
        ImageView avatarView;
    }

    /**
     * Leaves groupOwnerJid null; only the five-argument constructor sets it.
     */
    public GroupMemberAdapter(Context context, List<Map<String, String>> members, String groupJid,
                              String groupName) {
        inflater = LayoutInflater.from(context);
        this.members = members;
        this.context = context;
        this.groupJid = groupJid;
        this.groupName = groupName;
    }

    public void setClickCallback(MemberClickCallback callback) {
        this.clickCallback = callback;
    }

    /**
     * 加号
     * @param isShow
     * @param listenr
     */
    public void setAddItem(boolean isShow, int listenr) {
        // The int argument is stored as the add cell's image resource, not as a listener, and the
        // icon is drawn only while isShow is true.
        addItemShown = isShow;
        addItemIcon = listenr;
        notifyDataSetChanged();
    }

    /*
     * 将具有与userJid一致的jid的项放置在list的顶端
     */
    private List<Map<String, String>> sortByUserJid(List<Map<String, String>> list, String userJid) {
        List<Map<String, String>> sortedList = new ArrayList<Map<String, String>>();
        for (int i = 0; i < list.size(); i++) {
            HashMap<String, String> item = (HashMap<String, String>) list.get(i);
            // 跳过空项
            if (item == null) {
                continue;
            }

            if (item.get("user_jid").equals(userJid)) {
                // 得到一个与userJid一致的项
                sortedList.add(item);
            }
        }

        for (int i = 0; i < list.size(); i++) {
            // 参与方排除空项和与userjid一致的项
            HashMap<String, String> item = (HashMap<String, String>) list.get(i);

            if (item != null && (!TextUtils.isEmpty(item.get("user_jid")))) {

                if (!(item.get("user_jid").equals(userJid))) {
                    sortedList.add(item);
                }
            }

        }
        return sortedList;
    }

    public GroupMemberAdapter(Context context, List<Map<String, String>> members, String jid,
                              String ownerJid, String name) {
        inflater = LayoutInflater.from(context);
        this.members = members;
        this.context = context;
        groupJid = jid;
        groupName = name;
        groupOwnerJid = ownerJid;
    }

    /**
     * Both getters return the adapter's own list rather than a copy, so changes made through them
     * show up after notifyDataSetChanged.
     */
    public List<Map<String, String>> getMembers() {
        return members;
    }

    public List<Map<String, String>> getMemberList() {
        return members;
    }

    @Override
    public int getCount() {
        // Example: 3 members with both extras shown gives 5 cells, with add at position 3 and
        // invite at position 4. With only invite shown, the count is 4 and invite takes position
        // 3.
        int displayedCount = members.size();
        if (inviteItemShown) {
            displayedCount++;
        }
        if (addItemShown) {
            displayedCount++;
        }

        return displayedCount;
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            String jid = "";
        // Positions inside the list are member cells; every position past its end falls to the
        // extra-cell branch.
        if (members != null && members.size() > position) {

                String userNickName = members.get(position).get("user_name");
                jid = members.get(position).get("user_jid");
                String avatarInfo = members.get(position).get("user_ico");

                if (convertView == null || convertView.getTag() == null) {
                    // 初始化
                    viewHolder = new MemberViewHolder();
                    convertView = inflater.inflate(R.layout.chat_group_msg_send_item, null);
                    viewHolder.usernameView = (TextView) convertView.findViewById(R.id.username_textView);
                    viewHolder.userJidView = (TextView) convertView.findViewById(R.id.userjid_textView);
                    viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.userico_imageView);
                    convertView.setTag(viewHolder);
                } else {
                    // 从标签中得到viewHolder
                    viewHolder = (MemberViewHolder) convertView.getTag();


                }
                // A recycled add or invite cell sets no tag, so it is replaced by a fresh view above
                // and these checks still bind it.
                if(viewHolder!=null&&userNickName!=null){

                    viewHolder.usernameView.setText(userNickName);
                }

                if(viewHolder!=null&&jid!=null){

                  viewHolder.userJidView.setText(jid);
                }

                //判断头像
                if (viewHolder!=null&&viewHolder.avatarView!=null) {
                    loadAvatar(avatarInfo, viewHolder.avatarView, jid);

                }

            } else {
                //初始化
                 viewHolder = new MemberViewHolder();
                // Each extra cell gets a newly inflated view with only the avatar image bound; the
                // name and jid fields keep the layout's defaults.
                convertView = inflater.inflate(R.layout.chat_group_msg_send_item, null);
                viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.userico_imageView);

                // The add cell sits at members.size() and the invite cell right after the shown cells.
                if (position == members.size() && addItemShown) {
                    viewHolder.avatarView.setImageResource(addItemIcon);
                } else if (position == members.size() + (addItemShown ? 1 : 0) && inviteItemShown) {
                    viewHolder.avatarView.setImageResource(inviteItemIcon);
                }


            }
        }catch (Exception e){

            // Any exception during binding is only printed, and whatever convertView holds at that
            // point is returned.
            e.printStackTrace();
        }


        return convertView;
    }




    /**
     * avatarInfo must not be null, since equals is called on it. An empty value is passed to the
     * loader as the text "null" instead of an empty string. The loader crops the image to a 50dp
     * square converted to pixels, with contacts_user_default as the placeholder.
     */
    private void loadAvatar(String avatarInfo, final ImageView imgAvatar,final String userJid) {
        String url = avatarInfo.equals("") ? "null" : avatarInfo;
        ImageLoader.loadCroppedWithPlaceholder(url, R.drawable.contacts_user_default, Utils.dip2px(context,50),Utils.dip2px(context,50),imgAvatar);
        // A new listener on every bind means a recycled avatar reports this row's jid rather than
        // the one it showed before.
        imgAvatar.setOnClickListener(new IconClickListener(this, userJid));
    }

    /**
     * Mirrors setAddItem for the invite cell, which sits right after the add cell when both are
     * shown.
     */
    public void setInviteItem(boolean isShow, int listenr) {
        inviteItemShown = isShow;
        inviteItemIcon = listenr;
        notifyDataSetChanged();
    }
}
