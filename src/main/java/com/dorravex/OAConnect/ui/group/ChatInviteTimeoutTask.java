/*
 * Runs a background timeout for invite screen requests: it raises the activity's taskRunning flag,
 * waits 20 seconds, then posts to the activity's handler either the type's error code or 0 if the
 * flag was cleared meanwhile.
 */
package com.dorravex.OAConnect.ui.group;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

class ChatInviteTimeoutTask implements ThreadPoolManager.BackgroundTaskCallback {
    ChatInviteFriActivity_V2 activity;
    NxinChatMessageTypeEnum messageType;

    ChatInviteTimeoutTask(ChatInviteFriActivity_V2 activity, NxinChatMessageTypeEnum messageType) {
        this.activity = activity;
        this.messageType = messageType;
    }

    @Override
    public void onRun() {
        int status = messageType.getValue();
        try {
            activity.taskRunning = true;
            Thread.sleep(20 * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (activity.taskRunning) {
            activity.handler.sendEmptyMessage(status * activity.maxItems);
        } else {
            activity.handler.sendEmptyMessage(0);
        }
    }
}
