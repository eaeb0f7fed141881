/*
 * Scans the activity's messages and sets any entry in state 2 whose datetime is at least 30
 * seconds old to state 1, then asks the handler to redraw.
 */
package com.dorravex.OAConnect.ui;

import com.dorravex.OAConnect.model.chat.BaseChatMessage;

class ChatMessageTimeoutTask implements Runnable {

    final BaseChatActivity activity;

    ChatMessageTimeoutTask(BaseChatActivity baseChatActivity) {
        this.activity = baseChatActivity;
    }

    @Override
    public void run() {
        for (int i = 0; i < activity.messages.size(); i++) {
            BaseChatMessage pm = activity.messages.get(i);
            // Each changed message sends its own 10889 message, so several timed-out entries cause
            // several redraws.
            if (pm.getmsg_state() == 2) {
                long time = System.currentTimeMillis();
                if (time - pm.getmsg_datetime() >= 30000) {
                    activity.messages.get(i).setmsg_state(1);
                    activity.mHandler.sendEmptyMessage(10889);
                }
            }
        }
    }
}
