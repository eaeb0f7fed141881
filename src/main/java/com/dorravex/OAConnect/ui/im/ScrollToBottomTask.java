/*
 * Selects the position equal to messageList's size, one past the last message's index, so the list
 * shows its end.
 */
package com.dorravex.OAConnect.ui.im;

class ScrollToBottomTask implements Runnable {

    final ChatGroupMsgSendListActivity activity;

    ScrollToBottomTask(ChatGroupMsgSendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setSelection(activity.messageList.size());
    }
}
