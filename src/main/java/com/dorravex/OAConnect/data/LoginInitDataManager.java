/*
 * Schedules one named background task that has GroupChatManager refresh chat room topics;
 * startRoomPinyinInit is static, returns at once, and prints rather than throws any scheduling
 * error.
 */
package com.dorravex.OAConnect.data;

import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

/**
 * 登录数据初始化
 */

public class LoginInitDataManager {

    public static void startRoomPinyinInit() {
        try {
            ThreadPoolManager task = new ThreadPoolManager();
            task.setName("LoginInitDataManager_InitRoomPY");
            task.setCallback(new RoomPinyinInitTask());
            TaskExecutor.getInstance().execute(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
