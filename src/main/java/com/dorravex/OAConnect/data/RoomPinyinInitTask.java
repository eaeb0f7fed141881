/*
 * Background callback, scheduled by LoginInitDataManager.startRoomPinyinInit, that asks
 * GroupChatManager to refresh chat room topics.
 */
package com.dorravex.OAConnect.data;

import app.manager.GroupChatManager;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

/**
 * 群聊房间拼音初始化
 */

final class RoomPinyinInitTask implements ThreadPoolManager.BackgroundTaskCallback {

    @Override
    public void onRun() {
        GroupChatManager.getInstance().refreshChatRoomTopics();
    }

}
