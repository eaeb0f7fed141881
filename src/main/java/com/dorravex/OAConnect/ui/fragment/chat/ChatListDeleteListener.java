/*
 * Turns delete callbacks into code 11203 messages through the fragment's sendListMessage, which
 * ChatListHandler treats as removal of an entry. onComplete passes null, so no single entry is
 * named. onMessage passes the deleted entry.
 */
package com.dorravex.OAConnect.ui.fragment.chat;

import app.chat.callback.ChatMessageCallback;

import com.dorravex.OAConnect.model.chat.ChatMessageList;
import com.solvotro.base.util.LogUtils;

class ChatListDeleteListener implements ChatMessageCallback {
    final ChatListFragment fragment;

    ChatListDeleteListener(ChatListFragment paramChatListFragment) {
        this.fragment = paramChatListFragment;
    }

    @Override
    public void onComplete() {
        LogUtils.debug(this.fragment.initTag() + "-----setdelAllChatMessageListener--deleteAllChatMessage---");
        this.fragment.sendListMessage(null, 11203);
    }

    @Override
    public void onMessage(ChatMessageList message) {
        LogUtils.debug(this.fragment.initTag() + "---setdelAllChatMessageListener---deleteChatMessage---");
        this.fragment.sendListMessage(message, 11203);
    }
}
