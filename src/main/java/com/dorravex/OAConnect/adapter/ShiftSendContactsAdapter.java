/*
 * Lists either contacts (listMode 0) or chat rooms (listMode 1), each row with a checkbox, a name,
 * a letter header and an avatar. A checkbox's state is read by position from a shared AppConstants
 * table. Contacts use GROUP_NOTICE_STATES or cb, and rooms use CHAT_TOP_STATES or db, chosen by
 * altSelection. setData supplies both lists, the mode and the flag, and must run before the list
 * queries getCount. Child views are cached in a holder stored as the view tag.
 */
package com.dorravex.OAConnect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.model.ChatRoomModel;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class ShiftSendContactsAdapter extends BaseAdapter {

    private List<Contacts_Model> contacts;
    private List<ChatRoomModel> chatRooms;
    private LayoutInflater inflater;
    private Context context;
    private boolean altSelection;		//为 true 时使用另一组选中状态
    /**
     * 0 shows contacts and 1 shows chat rooms; getCount returns 0 for any other value, while
     * bindItem treats every non-zero value as rooms.
     */
    private int listMode = 0;


    public ShiftSendContactsAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(List<Contacts_Model> contacts,List<ChatRoomModel> chatRooms,int listMode,boolean altSelection) {
        this.contacts = contacts;
        this.chatRooms = chatRooms;
        this.listMode = listMode;
        this.altSelection = altSelection;

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, listMode 2 matches no case and the list shows no rows.
        int count = 0;
        switch (listMode) {
            case 0:
                count = contacts.size();
                break;
            case 1:
                count = chatRooms.size();
                break;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself boxed as an Integer, not a model, so callers must index the
        // lists themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShiftSendViewHolder holder=null;
        if (convertView == null) {
            holder = new ShiftSendViewHolder();
            convertView = inflater.inflate(R.layout.shift_send_list_item, null);
            holder.sortTagView = (TextView) convertView.findViewById(R.id.txtShowAlpha);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.imvHeaderPortrait);
            holder.nameView = (TextView) convertView.findViewById(R.id.txtName);
            holder.departmentView = (TextView) convertView.findViewById(R.id.txtDepartment);
            holder.selectBox = (CheckBox) convertView.findViewById(R.id.cbEditSelected);
            convertView.setTag(holder);
        } else {
            holder = (ShiftSendViewHolder) convertView.getTag();
        }

        bindItem(holder, position);
        return convertView;
    }

    private void bindItem(ShiftSendViewHolder holder,int position) {
        if (listMode == 0) {
            Contacts_Model contacts_Model = contacts.get(position);

            // Re-tagged on every bind, because a recycled row's checkbox moves to a new position.
            holder.selectBox.setTag(Integer.valueOf(position));
            Boolean choice;
            // For contacts, altSelection reads the search results' cb instead of GROUP_NOTICE_STATES.
            if (altSelection){
                choice = AppConstants.cb.get(position);
            } else {
                choice = AppConstants.GROUP_NOTICE_STATES.get(position);
            }

            // A missing entry gives null and is shown unchecked, which also clears a check left on
            // a recycled row.
            if(choice != null){
                holder.selectBox.setChecked(choice);
            }else {
                holder.selectBox.setChecked(false);
            }


            holder.nameView.setText(contacts_Model.getContacts_showName());


            // Row 0 compares against " ", which getSortLetter never returns, so the first row
            // always shows a header; later rows show one only when their letter changes.
            String currentStr = getSortLetter(contacts.get(position).getFullSpell());
            String previewStr = (position - 1) >= 0 ? getSortLetter(this.contacts.get(position - 1).getFullSpell()) : " ";
            if (!previewStr.equals(currentStr)) {
                holder.sortTagView.setVisibility(View.VISIBLE);
                holder.sortTagView.setText(currentStr);
            } else {
                holder.sortTagView.setVisibility(View.GONE);
            }

            // Loads the contact avatar cropped to 40dp with the default contact drawable as
            // placeholder.
            loadHeadIcon(contacts_Model.getHeadIcon(), holder.avatarView);

        } else {
            ChatRoomModel chatRoomModel = chatRooms.get(position);

            holder.selectBox.setTag(Integer.valueOf(position));
            Boolean choice;
            // For rooms, altSelection reads the search results' db instead of CHAT_TOP_STATES.
            if (altSelection){
                choice = AppConstants.db.get(position);
            } else {
                choice = AppConstants.CHAT_TOP_STATES.get(position);
            }

            if(choice != null){
                holder.selectBox.setChecked(choice);
            }else {
                holder.selectBox.setChecked(false);
            }

            holder.nameView.setText(chatRoomModel.getroom_topic());
            String currentStr = getSortLetter(chatRooms.get(position).getroom_pingyin());
            String previewStr = (position - 1) >= 0 ? getSortLetter(this.chatRooms.get(position - 1).room_pingyin) : " ";
            if (!previewStr.equals(currentStr)) {
                holder.sortTagView.setVisibility(View.VISIBLE);
                holder.sortTagView.setText(currentStr);
            } else {
                holder.sortTagView.setVisibility(View.GONE);
            }

            // Room avatars use the chat room icon as placeholder, at the same 40dp size as contact
            // avatars.
            ImageLoader.loadCroppedWithPlaceholder(chatRoomModel.getroom_headico(), R.drawable.chatroom_ico, Utils.dip2px(context,40), Utils.dip2px(context,40), holder.avatarView);

        }


    }


    /**
     * Returns the upper-cased first non-blank character when RegexUtil.charIsLetter accepts it,
     * else "#"; null or blank input also gives "#". For example "  wang" yields "W".
     */
    private String getSortLetter(String showName) {
        String sort;
        if (showName == null)
            return "#";
        if (showName.trim().length() == 0)
            return "#";
        sort = showName.trim().substring(0, 1);
        char head = sort.charAt(0);
        if (RegexUtil.charIsLetter(head)) {
            sort = sort + "";
            return sort.toUpperCase();
        } else
            return "#";
    }


    private void loadHeadIcon(String iconURL,ImageView iconView){

        ImageLoader.loadCroppedWithPlaceholder(iconURL, R.drawable.contacts_user_default, Utils.dip2px(context,40), Utils.dip2px(context,40), iconView);

    }

    class ShiftSendViewHolder{
        TextView sortTagView;
        ImageView  avatarView;
        TextView nameView;
        TextView departmentView;
        CheckBox selectBox;

    }


}
