/*
 * Runs on its own thread from ShiftSendHandler's 10009 case: hands sentMessages to the
 * ChatMessageSender singleton, starts its timer, then posts 10010 to the activity's handler.
 */
package com.dorravex.OAConnect.ui.im;

import app.timer.ChatMessageSender;

class ShiftSendPacketTask implements Runnable {

    final ShiftSendHandler handler;

    ShiftSendPacketTask(ShiftSendHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ChatMessageSender.getInstance().addMessages(handler.activity.sentMessages);
        ChatMessageSender.getInstance().startRunTimer();
        handler.activity.handler.sendEmptyMessage(10010);
    }

}
