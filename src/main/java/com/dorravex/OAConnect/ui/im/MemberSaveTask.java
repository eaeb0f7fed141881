/*
 * Persists a server member list for the activity's room on a pool thread. It then copies the
 * avatar of each member whose name is not empty into the shared jidIco map and posts 2405, so
 * GroupChatHandler refreshes the adapter's avatars.
 */
package com.dorravex.OAConnect.ui.im;

import app.data.dao.ChatRoomMemberDao;

import com.dorravex.OAConnect.model.ChatRoomMemberModel;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager.BackgroundTaskCallback;

import java.util.List;

class MemberSaveTask implements BackgroundTaskCallback {
    final GroupChatActivity activity;
    final List memberList;

    MemberSaveTask(GroupChatActivity activity, List memberList) {
        this.activity = activity;
        this.memberList = memberList;
    }

    @Override
    public void onRun() {
        ChatRoomMemberDao.getInstance().saveMembers(memberList, activity.targetId);
        for (ChatRoomMemberModel member : (List<ChatRoomMemberModel>) memberList) {
            // Members with an empty name are saved but get no avatar entry.
            if (!member.getmember_name().equals("")) {
                activity.jidIco.put(member.getmember_JID(), member.getmember_headico());
            }
        }
        activity.iconHandler.sendEmptyMessage(2405);
    }
}
