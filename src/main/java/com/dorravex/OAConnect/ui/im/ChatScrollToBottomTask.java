package com.dorravex.OAConnect.ui.im;

/**
 * Opened at a searched message (loadType > 0), the list jumps to the top; otherwise it jumps to
 * the last row.
 */
class ChatScrollToBottomTask implements Runnable {
    final ChatMessageHandler handler;

    ChatScrollToBottomTask(ChatMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.chatActivity.loadType > 0) {
            handler.chatActivity.chatList.setSelection(0);
        } else {
            handler.chatActivity.chatList.setSelection(handler.chatActivity.messages.size());
        }
    }
}
