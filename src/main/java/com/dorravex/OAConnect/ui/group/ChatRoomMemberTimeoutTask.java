/*
 * Runs a background timeout for the member screen: it sets isCountingDown, sleeps 20 seconds, and
 * if the flag is still set posts the type value times maxMemberCount to the activity's handler; if
 * the flag was cleared meanwhile, nothing is posted.
 */
package com.dorravex.OAConnect.ui.group;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

class ChatRoomMemberTimeoutTask implements ThreadPoolManager.BackgroundTaskCallback {
    ChatRoomMemberActivity activity;
    NxinChatMessageTypeEnum messageType;

    ChatRoomMemberTimeoutTask(ChatRoomMemberActivity activity, NxinChatMessageTypeEnum messageType) {
        this.activity = activity;
        this.messageType = messageType;
    }

    @Override
    public void onRun() {
        int status = messageType.getValue();
        try {
            activity.isCountingDown = true;
            Thread.sleep(20 * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (activity.isCountingDown) {
            activity.handler.sendEmptyMessage(status * activity.maxMemberCount);
        }
    }
}
