/*
 * Sets the fragment's isEnabled flag back to true. ChatItemClickListener clears that flag on each
 * tap and posts this task one second later.
 */
package com.dorravex.OAConnect.ui.fragment.chat;

class ClickUnlockTask implements Runnable {
    final ChatItemClickListener itemListener;

    ClickUnlockTask(ChatItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void run() {
        itemListener.fragment.isEnabled = true;
    }
}
