/*
 * Clears messages stuck in a sending state after startup, in order: chat list, group chat,
 * one-to-one chat, then public account messages, sleeping 100 ms before each of the last two. An
 * exception at any step skips the remaining resets and is only printed.
 */
package com.dorravex.OAConnect.data;

import app.data.dao.ChatMessageDao;
import app.data.dao.ChatMessageListDao;
import app.data.dao.GroupChatMessageDao;
import app.data.dao.PublicAccountMessageDao;

import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.util.LogUtils;

/**
 * 错误信息状态初始化任务
 */

class ErrorMessageStateInitTask implements ThreadPoolManager.BackgroundTaskCallback {


    final DataInitManager manager;

    ErrorMessageStateInitTask(DataInitManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRun() {
        try {
            int index = 0;
            ChatMessageListDao.getInstance().resetStateFromSending();
            // index keeps only the group reset's return value, for the log line.
            index = GroupChatMessageDao.getInstance().resetSendingMessages();
            Thread.sleep(100);
            ChatMessageDao.getInstance().resetSendingState();
            Thread.sleep(100);
            PublicAccountMessageDao.getInstance().resetSendingState();
            LogUtils.debug("--AppDataInit---InitErrorMessageState-index:" + index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
