/*
 * Runs a background timeout for group detail requests: it sets isRequesting, sleeps 20 seconds and
 * then posts to the activity's handler the type value times countPerPage if the flag is still set,
 * or 0 if it was cleared.
 */
package com.dorravex.OAConnect.ui.group;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

class GroupDetailTimeoutTask implements ThreadPoolManager.BackgroundTaskCallback {
    GroupDetailActivity activity;
    NxinChatMessageTypeEnum messageType;

    GroupDetailTimeoutTask(GroupDetailActivity activity, NxinChatMessageTypeEnum messageType) {
        this.activity = activity;
        this.messageType = messageType;
    }

    @Override
    public void onRun() {
        int status = messageType.getValue();
        try {
            activity.isRequesting = true;
            Thread.sleep(20 * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (activity.isRequesting) {
            activity.handler.sendEmptyMessage(status * activity.countPerPage);
        } else {
            activity.handler.sendEmptyMessage(0);
        }
    }
}
