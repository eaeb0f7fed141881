/*
 * Runs a rename timeout on a background thread: it sets timerRunning, waits 20 seconds and, if the
 * flag is still up, posts index times maxLength to the activity's handler.
 */
package com.dorravex.OAConnect.ui.group;

import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

class ChatUpdateGroupNameTimeoutTask implements ThreadPoolManager.BackgroundTaskCallback {
    ChatUpdateGroupNameActivity activity;
    /**
     * The type code is passed as a plain int; the handler reacts only to the update value.
     */
    int index;

    ChatUpdateGroupNameTimeoutTask(ChatUpdateGroupNameActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onRun() {
        try {
            activity.timerRunning = true;
            Thread.sleep(20 * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (activity.timerRunning) {
            activity.handler.sendEmptyMessage(index * activity.maxLength);
        }
    }
}
