/*
 * Deletes one chat-list row from the database on a worker thread, then posts 11203 with the row
 * under MsgListModel so ChatListHandler removes it from the in-memory list.
 */
package com.dorravex.OAConnect.ui.fragment.chat;

import android.os.Bundle;
import android.os.Message;

import app.data.dao.ChatMessageListDao;

import com.dorravex.OAConnect.model.chat.ChatMessageList;
import com.dorravex.OAConnect.util.ChatUtil;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

class ChatMessageDeleteTask implements ThreadPoolManager.BackgroundTaskCallback {
    final ChatListFragment fragment;
    final ChatMessageList message;

    ChatMessageDeleteTask(ChatListFragment paramChatListFragment, ChatMessageList paramChatMessageList) {
        this.fragment = paramChatListFragment;
        this.message = paramChatMessageList;
    }

    @Override
    public void onRun() {
        // A null row sends nothing.
        if (this.message != null) {
            Message localMessage = new Message();
            localMessage.what = 11203;
            Bundle localBundle = new Bundle();
            localBundle.putSerializable("MsgListModel", this.message);
            // The "key" string is added only if the delete and the key lookup both succeed. If
            // either throws, the message is still sent, so the row leaves the screen even when the
            // database delete failed.
            try {
                ChatMessageListDao.getInstance().deleteMessageList(this.message);
                localBundle.putString("key", ChatUtil.getChatMessageKey(this.message));
            } catch (Exception e) {
                e.printStackTrace();
            }
            localMessage.setData(localBundle);
            this.fragment.handler.sendMessage(localMessage);
        }
    }
}
