/*
 * Routes group popup menu picks by menuType. "groupInfo" opens group details for result 10201,
 * with ChatRoom_Action "msg" and the room id, and "groupFile" opens the group file screen with the
 * room id. Any other type does nothing, and the method always returns false.
 */
package com.dorravex.OAConnect.ui.im;

import android.content.Intent;

import com.dorravex.OAConnect.ui.control.OnMenuItemClickListener;
import com.dorravex.OAConnect.ui.group.GroupDetailActivity;
import com.dorravex.OAConnect.ui.group.GroupFileActivity;

class PopMenuClickListener implements OnMenuItemClickListener {
    final GroupChatActivity activity;

    PopMenuClickListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean OnClick(String roomId, String menuType, String menuName, String menuContent) {
        if (menuType.equals("groupInfo")) {//跳转群聊详情页面
            Intent intent = new Intent(activity.mContext, GroupDetailActivity.class);
            intent.putExtra("ChatRoom_Action", "msg");
            intent.putExtra("chatRoomID", activity.targetId);
            // GroupChatActivity reloads its message list when the returned resultCode is 10201.
            activity.startActivityForResult(intent, 10201);
        } else if (menuType.equals("groupFile")) {
            Intent intent = new Intent(activity.mContext, GroupFileActivity.class);
            intent.putExtra("chatRoomID", activity.targetId);
            activity.startActivity(intent);
        }
        return false;
    }
}
