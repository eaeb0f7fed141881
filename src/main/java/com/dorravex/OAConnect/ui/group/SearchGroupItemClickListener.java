/*
 * Opens a tapped search result: a room that ChatRoomDao reports as active opens the group chat by
 * chatRoomID, and any other room opens the join request screen with the roomId and joinType 1.
 */
package com.dorravex.OAConnect.ui.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.ui.im.GroupChatActivity;
import app.data.dao.ChatRoomDao;

class SearchGroupItemClickListener implements AdapterView.OnItemClickListener {
    SearchGroupActivity activity;
    SearchGroupItemClickListener(SearchGroupActivity activity){
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each result row is a map whose roomId entry keys the lookup; the position indexes groups
        // directly.
        String roomId = activity.groups.get(position).get("roomId");
        Intent intent;
        if (ChatRoomDao.getInstance().hasActiveRoom(roomId)) {
            intent = new Intent(activity.mContext, GroupChatActivity.class);
            intent.putExtra("chatRoomID", roomId);
        } else {
            intent = new Intent(activity.mContext, GroupApplyJoinActivity.class);
            intent.putExtra("roomId", roomId);
            intent.putExtra("joinType", 1);
        }
        activity.startActivity(intent);
    }
}
