/*
 * Runs on the UI thread that owns the fragment's handler and applies each list change to
 * fragment.messageList before pushing that list to messageAdapter. The codes are 11208 for config,
 * 11209 for a fresh load, 11204 for moving an entry to the end, 11203 for deletion, 11206 for
 * update or add, and 11200 for a reload. Background tasks and callbacks post here, so list changes
 * stay on one thread.
 */
package com.dorravex.OAConnect.ui.fragment.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.chat.event.ChatEventPoster;
import app.data.dao.GroupSendMessageDao;

import com.dorravex.OAConnect.data.ChatAccountType;
import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.OAConnect.model.chat.ChatMessageList;
import com.solvotro.base.util.LogUtils;

class ChatListHandler
        extends Handler {
    final ChatListFragment fragment;

    ChatListHandler(ChatListFragment paramChatListFragment) {
        this.fragment = paramChatListFragment;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        // Message.getData returns an empty Bundle when none was set, so the null checks below pass
        // even for data-less messages.
        Bundle msgBundle = paramMessage.getData();
        LogUtils.debug(this.fragment.initTag() + "---handler---msg.what:" + paramMessage.what);
        switch (paramMessage.what) {
            // system config received
            case 11208:
                if (msgBundle != null) {
                    System_Config_Model config_model = (System_Config_Model) msgBundle.getSerializable("model");
                    ChatListFragment.applySystemConfig(this.fragment, config_model);
                }
                break;
            // chat list loaded
            case 11209:
                // messageList was replaced by ChatListLoadTask on a worker thread just before it
                // sent 11209.
                this.fragment.messageAdapter.setList(this.fragment.messageList);
                this.fragment.updateListVisibility();
                break;
            // existing entry moved to the end
            case 11204:
                if (msgBundle != null) {
                    ChatMessageList msgList = (ChatMessageList) msgBundle
                            .getSerializable("MsgListModel");
                    // contains and remove depend on ChatMessageList equality. A matching entry
                    // moves to the end, an absent one changes nothing, and the adapter is reset
                    // either way.
                    if (this.fragment.messageList.contains(msgList)) {
                        this.fragment.messageList.remove(msgList);
                        this.fragment.messageList.add(msgList);
                    }
                    this.fragment.messageAdapter.setList(this.fragment.messageList);
                }
                break;
            // entry deleted
            case 11203:
                if (msgBundle != null) {
                    ChatMessageList msgListModel = null;
                    // UPDATE_CHATLIST is checked first. MsgListModel is used only when it is
                    // absent, and it is the key ChatMessageDeleteTask sets.
                    if (msgBundle.getSerializable("UPDATE_CHATLIST") != null) {
                        msgListModel = (ChatMessageList) msgBundle
                                .getSerializable("UPDATE_CHATLIST");
                        if (msgListModel != null) {
                            this.fragment.messageList.remove(msgListModel);
                        }
                    } else if (msgBundle.getSerializable("MsgListModel") != null) {
                        msgListModel = (ChatMessageList) msgBundle
                                .getSerializable("MsgListModel");
                        if (msgListModel != null) {
                            this.fragment.messageList.remove(msgListModel);
                        }
                    }
                    // Deleting the group-send row also clears every stored group-send message.
                    if ((msgListModel != null) && (msgListModel
                            .getmsgList_account_type()
                            .equals(ChatAccountType.GroupSendChat.toString()))) {
                        GroupSendMessageDao.getInstance().deleteAll();
                    }
                    // With no model in the bundle, nothing is removed, but the adapter is still
                    // reset and the delete event is still posted.
                    this.fragment.messageAdapter.setList(this.fragment.messageList);
                    LogUtils.debug(this.fragment.initTag() + "---hanler---delChatMessageSuccess---");
                    ChatEventPoster.postDeleteChatMessageListEvent();
                    break;
                }
                break;
            // entry updated or added
            case 11206:
                if (msgBundle != null) {
                    ChatMessageList chatMsgModel = (ChatMessageList) msgBundle
                            .getSerializable("UPDATE_CHATLIST");
                    if (chatMsgModel != null) {
                        // An equal entry is replaced in place, keeping its position; otherwise the
                        // entry is appended. For example, [A,B] with B' equal to B becomes [A,B'],
                        // and a new C gives [A,B,C].
                        if (this.fragment.messageList.contains(chatMsgModel)) {
                            this.fragment.messageList.set(this.fragment.messageList
                                    .indexOf(chatMsgModel), chatMsgModel);
                        } else {
                            this.fragment.messageList.add(chatMsgModel);
                        }
                        this.fragment.messageAdapter.setList(this.fragment.messageList);
                    }
                }
                // Visibility is refreshed even when the message carried no entry.
                this.fragment.updateListVisibility();
                break;
            // new entry arrived, reload the whole list
            case 11200:
                // This is the last case, so no break is needed. Codes not listed are ignored.
                this.fragment.reloadChatList();
        }
    }
}
