/*
 * Loads the joined users on whatever thread runs it, then posts what code 3 to the activity's
 * handler so the result can be shown there.
 */
package com.dorravex.OAConnect.ui.im;

import android.os.Message;

class GroupSendPrepareTask implements Runnable {

    final ChatGroupMsgSendActivity activity;

    GroupSendPrepareTask(ChatGroupMsgSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        activity.loadJoinedUsers();
        message.what = 3;
        activity.handler.sendMessage(message);
    }

}
