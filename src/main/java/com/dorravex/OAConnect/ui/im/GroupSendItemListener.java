/*
 * Forwards a tap on a group-send history item to ChatGroupMsgSendListActivity.openSendPage with
 * the tapped ChatGroupSendMessageModel.
 */
package com.dorravex.OAConnect.ui.im;

import com.dorravex.OAConnect.adapter.chat.GroupSendChatItemAdapter;
import com.dorravex.OAConnect.model.chat.groupsend.ChatGroupSendMessageModel;

class GroupSendItemListener implements GroupSendChatItemAdapter.GroupSendChatItemAdapterListener {

    final ChatGroupMsgSendListActivity activity;

    GroupSendItemListener(ChatGroupMsgSendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ChatGroupSendMessageModel item) {
        activity.openSendPage(item);
    }
}
