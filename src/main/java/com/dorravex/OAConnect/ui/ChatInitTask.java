/*
 * Runnable that refreshes the activity's unread hint and then registers the activity as the chat
 * adapter's listener.
 */
package com.dorravex.OAConnect.ui;

class ChatInitTask implements Runnable {

    final BaseChatActivity activity;

    ChatInitTask(BaseChatActivity baseChatActivity) {
        this.activity = baseChatActivity;
    }

    @Override
    public void run() {

        activity.updateUnreadHint();
        activity.chatAdapter.setChatAdapterListener(activity);
    }
}
