package com.dorravex.OAConnect.ui.im;

import android.os.Handler;
import android.os.Message;

/**
 * 2405 comes from MemberSaveTask once new member avatars have been stored in jidIco.
 */
class GroupChatHandler extends Handler {
    final GroupChatActivity activity;

    GroupChatHandler(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 群成员头像已更新
        if (msg.what == 2405) {
            if (null != activity.chatAdapter) {
                activity.chatAdapter.refreshHeadIcon(activity.jidIco);
            }
        }
    }
}
