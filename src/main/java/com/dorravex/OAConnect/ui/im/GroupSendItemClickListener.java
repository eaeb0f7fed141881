/*
 * Opens ChatInviteFriActivity_V2 for result, with request code 0, to add recipients when a grid
 * cell is tapped. The intent carries the current toJids, the room id and the editor's draft text.
 */
package com.dorravex.OAConnect.ui.im;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.ui.group.ChatInviteFriActivity_V2;

import java.util.HashMap;
import java.util.Map;

class GroupSendItemClickListener implements AdapterView.OnItemClickListener {

    final ChatGroupMsgSendActivity activity;

    GroupSendItemClickListener(ChatGroupMsgSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int countSum = activity.selectedUsers.size();
        // Positions from 0 up to the selection count, or any position when nothing is selected,
        // open the picker; with 3 selected users, positions 0 to 3 do.
        if (position <= countSum || countSum <= 0) {
            Intent intent = new Intent(activity, ChatInviteFriActivity_V2.class);
            intent.putExtra("ChatRoom_toJIDList", activity.toJids);
            intent.putExtra("ChatRoom_Action", "addUser");
            intent.putExtra("ChatCreateGroupActivity", "ChatGroupMsgSendActivity");
            intent.putExtra("chatRoomID",
                    activity.chatRoomId);
            intent.putExtra("ChatGroupMsg", activity.contentEditor.getText().toString());
            intent.putExtra("ACTIVITY_SOURCE", "GroupSend");
            activity.startActivityForResult(intent, 0);
        } else {
            // Beyond that range the picker opens only if the entry at that position has user_name
            // "adduser"; a missing user_name skips it.
            Map<String, String> m = activity.selectedUsers.get(position);
            if (m.get("user_name") != null
                    && m.get("user_name").equals("adduser")) {
                Intent intent = new Intent(activity, ChatInviteFriActivity_V2.class);
                intent.putExtra("ChatRoom_toJIDList", activity.toJids);
                intent.putExtra("ChatRoom_Action", "addUser");
                intent.putExtra("ChatCreateGroupActivity", "ChatGroupMsgSendActivity");
                intent.putExtra("chatRoomID",
                        activity.chatRoomId);
                intent.putExtra("ChatGroupMsg", activity.contentEditor.getText().toString());
                intent.putExtra("ACTIVITY_SOURCE", "GroupSend");
                activity.startActivityForResult(intent, 0);
            }
        }
    }
}
