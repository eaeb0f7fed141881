/*
 * Shows room members as rows of an avatar and a name. Avatars are loaded cropped to a 60dp square,
 * and members without a head icon get the default contact drawable. setMembers replaces the list
 * and redraws.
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

import com.dorravex.OAConnect.model.ChatRoomMemberModel;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.yangyiniu.R;

import java.util.List;

public class ChatRoomMemberAdapter extends BaseAdapter {
    Context context;
    List<ChatRoomMemberModel> members;

    LayoutInflater inflater;

    class ViewHolder {
        public ImageView iconView;
        public TextView nameView;
    }

    public ChatRoomMemberAdapter(Context context, List<ChatRoomMemberModel> members) {
        this.context = context;
        this.members = members;
        this.inflater = LayoutInflater.from(context);
    }

    public void setMembers(List<ChatRoomMemberModel> members) {
        this.members = members;
        notifyDataSetChanged();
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
        // Unlike the other adapters here, the id is the member's own id rather than the row
        // position.
        return members.get(position).getmember_id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String head;

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.chat_room_member_list_item, null);
            holder = new ViewHolder();
            holder.iconView = (ImageView) convertView.findViewById(R.id.chat_room_member_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.chat_room_member_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(members.get(position).getmember_name());
        // Resetting to the default first keeps a recycled row from showing the previous member's
        // avatar while the new one loads.
        holder.iconView.setImageResource(R.drawable.contacts_user_default);
        head = members.get(position).getmember_headico();

        if (!TextUtils.isEmpty(head)) {
            // Width and height are both 60 converted through Utils.dip2px, with the default
            // contact drawable as the placeholder.
            ImageLoader.loadCroppedWithPlaceholder(head, R.drawable.contacts_user_default,
                    Utils.dip2px(context, 60.0F), Utils.dip2px(context, 60.0F), holder.iconView);
        } else {
            holder.iconView.setImageResource(R.drawable.contacts_user_default);
        }


        return convertView;
    }
}
