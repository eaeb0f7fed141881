/*
 * Opens the group chat screen for a tapped room, using 10205 as the request code. Position 0 is
 * the header block and is ignored.
 */
package com.dorravex.OAConnect.ui.group.chatroom;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.model.ChatRoomModel;
import com.dorravex.OAConnect.ui.im.GroupChatActivity;
import com.dorravex.OAConnect.util.UMengUtil;
import com.solvotro.yangyiniu.R;

class ItemClickListener implements AdapterView.OnItemClickListener{

    final GroupListFragment fragment;

    ItemClickListener(GroupListFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position != 0) {
            UMengUtil.onEventClick(fragment.mContext, fragment.getString(R.string.home_msg), "群列表");
            Intent intent = new Intent(fragment.mContext, GroupChatActivity.class);
            Object item = parent.getItemAtPosition(position);
            // The adapter item is used when it is a ChatRoomModel; otherwise the code falls back
            // to rooms at position minus 1 to skip the header, so position 3 maps to index 2.
            ChatRoomModel room = item instanceof ChatRoomModel ? (ChatRoomModel) item : fragment.rooms.get(position - 1);
            intent.putExtra("chatRoomID", room.getroom_roomid());
            fragment.startActivityForResult(intent, 10205);
        }
    }
}
