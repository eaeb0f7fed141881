/*
 * Forwards chat-list status callbacks to the fragment. Success posts code 11200, which
 * ChatListHandler handles as a full reload. Failure posts code 11206, which updates or adds the
 * one entry.
 */
package com.dorravex.OAConnect.ui.fragment.chat;

import app.chat.callback.ChatMessageStatusCallback;

import com.dorravex.OAConnect.model.chat.ChatMessageList;
import com.solvotro.base.util.LogUtils;

class ChatListBinderListener implements ChatMessageStatusCallback {
    final ChatListFragment fragment;

    ChatListBinderListener(ChatListFragment paramChatListFragment) {
        this.fragment = paramChatListFragment;
    }

    @Override
    public void onSuccess(ChatMessageList chatMessageList) {
        LogUtils.debug(this.fragment.initTag() + "----BinderChatMessageListListener-setChatMessageList");
        this.fragment.sendListMessage(chatMessageList, 11200);
    }

    @Override
    public void onFailure(ChatMessageList chatMessageList) {
        LogUtils.debug(this.fragment.initTag() + "---updateChatMessageListState---updateChatMessageListState");
        this.fragment.sendListMessage(chatMessageList, 11206);
    }
}
