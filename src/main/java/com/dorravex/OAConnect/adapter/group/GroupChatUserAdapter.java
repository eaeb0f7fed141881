/*
 * Shows group chat participants, each a map with user_name, user_jid and user_ico keys, as rows
 * with an avatar, a name, a jid and a delete button. showDelete reveals the delete button on every
 * row except the current user's. showAddUser adds one extra slot past the end that is drawn with
 * the add-user icon. Delete clicks go through DeleteClickListener to deleteItem, which hands the
 * jid to deleteListener when one is set and otherwise removes the entry locally. Avatar clicks go
 * through UserIconClickListener to userIconListener.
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
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 群聊用户数据适配器
 */
public class GroupChatUserAdapter extends BaseAdapter {

    /**
     * Held by reference; getItems returns this same list.
     */
    private List<Map<String, String>> items;// ListView的数据源

    private LayoutInflater inflater;// 视图容器

    private Context context;

    private boolean showDelete = false;//删除按钮显示状态

    private boolean showAddUser = false;//添加按钮显示状态

    private boolean deleteMode = false;//清除所有成员模式

    private int addUserIcon;//添加用户UI

    private int deleteUserIcon;//清除所有成员模式的UI图标

    DeleteListener deleteListener;

    UserIconListener userIconListener;

    public interface DeleteListener {
        void onDeleteUser(String Jid);
    }

    public interface UserIconListener {
        void onUserIconClick(String jid);
    }

    public void setDeleteListener(DeleteListener listener) {
        deleteListener = listener;
    }

    public void setUserIconListener(UserIconListener listener){
        userIconListener = listener;
    }

    /**
     * The row whose user_jid equals this never shows a delete button.
     */
    String currentJid;

    String groupId;

    // 自定义控件集合
    ViewHolder holders[];

    /**
     * Scratch field that getView fills for the row it is binding, so after each call it refers to
     * the last bound row.
     */
    ViewHolder holder;

    private class ViewHolder {
        TextView nameView;

        TextView jidView;

        ImageView iconView;

        ImageView deleteButton;

        int position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a new list with every entry whose user_jid equals targetJid first, then the rest in
     * their original order, skipping null maps and, in the second pass, entries with an empty
     * user_jid. Example: [A, B, C] with target B gives [B, A, C]. Each item is cast to HashMap, so
     * the list must hold HashMaps.
     */
    private List<Map<String, String>> moveJidToFront(List<Map<String, String>> members, String targetJid) {

        List<Map<String, String>> ordered = new ArrayList<>();

        /**************************排列第一项*************************/
        for (int i = 0; i < members.size(); i++) {
            HashMap<String, String> map = (HashMap<String, String>) members.get(i);
            if (map == null) {
                continue;
            }
            if (map.get("user_jid").equals(targetJid)) {
                ordered.add(map);
            }
        }
        /**************************排列其他项*************************/
        for (int i = 0; i < members.size(); i++) {
            HashMap<String, String> map = (HashMap<String, String>) members.get(i);
            if (map == null) {
                continue;
            }
            if (map == null || TextUtils.isEmpty(map.get("user_jid"))) {
                continue;
            } else if (map.get("user_jid").equals(targetJid)) {
                continue;
            }
            ordered.add(map);
        }
        return ordered;
    }

    public GroupChatUserAdapter(Context context, List<Map<String, String>> usersmap, String currentJid, String groupId) {
        this.inflater = LayoutInflater.from(context);
        this.items = usersmap;
        this.context = context;
        this.currentJid = currentJid;
        this.groupId = groupId;
        // Sized to the member count at construction time.
        holders = new ViewHolder[usersmap.size()];
    }

    @Override
    public int getCount() {
        // The extra slot is position items.size(), which has no map and is drawn by getView's else
        // branch.
        if (showAddUser) {
            return items.size() + 1;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            String username;
            String userjid;
            String userico;
            // This check separates a real member row from the trailing add-user slot.
            if (items != null && position < items.size()) {
                username = items.get(position).get("user_name");
                userjid = items.get(position).get("user_jid");
                userico = items.get(position).get("user_ico");

                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.chat_group_msg_send_item, null);
                    holder.deleteButton = (ImageView) convertView.findViewById(R.id.delete_imageView);
                    holder.nameView = (TextView) convertView.findViewById(R.id.username_textView);
                    holder.jidView = (TextView) convertView.findViewById(R.id.userjid_textView);
                    holder.iconView = (ImageView) convertView.findViewById(R.id.userico_imageView);
                    holder.nameView.setText("");
                    holder.jidView.setText("");
                    holder.position = position;
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // A map named "adduser" is drawn as the add button only while showAddUser is on;
                // otherwise it is bound like any other member.
                if (username != null && showAddUser && username.equals("adduser")) {

                    holder.nameView.setText("");
                    holder.jidView.setText("");
                    holder.deleteButton.setVisibility(View.GONE);
                    // Removes the avatar click listener a recycled member row may still carry.
                    holder.iconView.setOnClickListener(null);
                    holder.iconView.setClickable(false);
                    holder.iconView.setBackgroundResource(addUserIcon);
                    holder.iconView.setImageResource(addUserIcon);

                } else if (deleteMode && username.equals("deleteuser")) {

                    // In deleteMode, a map named "deleteuser" shows deleteUserIcon as both
                    // background and image.
                    holder.iconView.setBackgroundResource(deleteUserIcon);
                    holder.iconView.setImageResource(deleteUserIcon);

                } else {
                    if (holder != null && username != null) {
                        holder.nameView.setText(username);
                    }
                    if (holder != null && userjid != null) {
                        holder.jidView.setText(userjid);
                    }
                    if (holder != null && !userjid.equals(currentJid)) {
                        holder.deleteButton.setVisibility(showDelete ? View.VISIBLE : View.GONE);
                    } else if (holder != null) {
                        holder.deleteButton.setVisibility(View.GONE);
                    }
                    if (holder != null && holder.iconView != null) {
                        // Clears any add or delete icon background left on a recycled row before
                        // the avatar loads.
                        holder.iconView.setBackgroundResource(0);
                        loadAvatar(userico, holder.iconView, userjid);
                    }
                }


                if (holder != null && holder.deleteButton != null) {
                    // Each bind attaches a new listener carrying the current position.
                    holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
                }

                try {
                    if (holders != null && holders.length > position && holder != null) {
                        if (holders[position] != null) {
                            holders[position] = holder;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


            } else {

                // The trailing add-user slot always inflates a fresh row, ignores convertView, and
                // shows addUserIcon.
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.chat_group_msg_send_item, null);
                holder.deleteButton = (ImageView) convertView.findViewById(R.id.delete_imageView);
                holder.nameView = (TextView) convertView.findViewById(R.id.username_textView);
                holder.jidView = (TextView) convertView.findViewById(R.id.userjid_textView);
                holder.iconView = (ImageView) convertView.findViewById(R.id.userico_imageView);
                holder.nameView.setText("");
                holder.jidView.setText("");
                holder.position = position;

                holder.iconView.setImageResource(addUserIcon);

                try {
                    if (holders != null && holders.length > position && holders[position] != null) {
                        if (holder != null) {
                            holders[position] = holder;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            // Exceptions thrown while binding are printed instead of being propagated.
            ex.printStackTrace();
        }

        return convertView;

    }

    public void setShowDelete(boolean show) {

        showDelete = show;
        notifyDataSetChanged();
    }

    /**
     * The icon resource is used as both the background and the image of the add slot.
     */
    public void setAddUser(boolean show, int AddUserIcon) {
        showAddUser = show;
        addUserIcon = AddUserIcon;
        notifyDataSetChanged();
    }

    public List<Map<String, String>> getItems() {
        return items;
    }

    /**
     * For any entry not named "adduser": if deleteListener is set, only the jid is reported and
     * items stay unchanged, so the caller must remove the entry and refresh; without a listener,
     * the entry is removed here. Example with no listener: items [A, B, C] and deleteItem(1) gives
     * [A, C]. The given position is returned unchanged.
     */
    public int deleteItem(int position) {
        try {
            String username;
            String userjid;
            username = items.get(position).get("user_name");
            userjid = items.get(position).get("user_jid");

            if (!items.get(position).get("user_name").equals("adduser")) {
                LogUtils.info("chatRoomListAdapter:1");
                if (deleteListener != null) {
                    deleteListener.onDeleteUser(userjid);
                    LogUtils.info("chatRoomListAdapter:2");
                } else {
                    items.remove(position);
                    holders[position] = null;
                }

                notifyDataSetChanged();
            }
        } catch (Exception ex) {
            // An out-of-range position or a missing user_name ends up here and is printed.
            ex.printStackTrace();
        }

        return position;
    }

    private void loadAvatar(String url, ImageView imageView, String jid) {

        // A null or empty url becomes the literal "null" before loading.
        if (url == null || url.equals("")) {
            url = "null";
        }
        ImageLoader.loadCroppedWithPlaceholder(url, R.drawable.contacts_user_default,
                Utils.dip2px(context, 50.0F), Utils.dip2px(context, 50.0F), imageView);
        // Every normal member row gets an avatar click listener bound to its own jid here.
        imageView.setOnClickListener(new UserIconClickListener(this, jid));

    }


}
