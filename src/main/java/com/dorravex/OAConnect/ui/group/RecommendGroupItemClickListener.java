/*
 * Opens a tapped recommended group. If ChatRoomDao reports an active room for its roomId, the
 * group's chat opens directly; otherwise the join application screen opens.
 */
package com.dorravex.OAConnect.ui.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.data.dao.ChatRoomDao;

import com.dorravex.OAConnect.ui.im.GroupChatActivity;

class RecommendGroupItemClickListener implements AdapterView.OnItemClickListener {
    final RecommondGroupActivity activity;

    RecommendGroupItemClickListener(RecommondGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String roomId = activity.groups.get(position).get("roomId");
        Intent intent;
        boolean imRoomExist = ChatRoomDao.getInstance().hasActiveRoom(roomId);
        // The two screens take different extras: the chat receives the ID as "chatRoomID", while
        // the join screen receives it as "roomId" together with joinType 1.
        if (imRoomExist) {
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
