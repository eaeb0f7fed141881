/*
 * Reads every chat-list row on a worker thread and removes public-account rows. It then stores the
 * result in fragment.messageList and posts 11209 so ChatListHandler binds it on the UI thread.
 */
package com.dorravex.OAConnect.ui.fragment.chat;

import android.os.Message;

import app.data.dao.ChatMessageListDao;

import com.dorravex.OAConnect.data.ChatAccountType;
import com.dorravex.OAConnect.model.chat.ChatMessageList;
import com.dorravex.OAConnect.util.MyLogUtil;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ChatListLoadTask implements ThreadPoolManager.BackgroundTaskCallback {
    final ChatListFragment fragment;

    ChatListLoadTask(ChatListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRun() {
        List<ChatMessageList> msgList = ChatMessageListDao.getInstance().findAll();
        // A null result becomes an empty list, so the log and the adapter still get a valid list.
        if (msgList == null) {
            msgList = new ArrayList<>();
        }
        // Removing through the iterator lets rows be dropped while iterating without a
        // ConcurrentModificationException.
        Iterator<ChatMessageList> it = msgList.iterator();
        while (it.hasNext()) {
            ChatMessageList msg = it.next();
            if (ChatAccountType.PublicAccount.toString().equals(msg.getmsgList_account_type())) {
                it.remove();
            }
        }
        // The field is assigned before sendMessage, so the handler reads the new list when it
        // processes 11209.
        this.fragment.messageList = msgList;

        MyLogUtil.write(this.fragment.initTag() + "---selectChatMsgList---chatMsgList.size:" + msgList.size());
        Message msg = Message.obtain();
        msg.what = 11209;
        this.fragment.handler.sendMessage(msg);
    }
}
