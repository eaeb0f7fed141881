/*
 * Singleton handler for broadcast messages that only acknowledges them: a non-delayed message gets
 * a receipt with the broadcast body style, and a delayed one gets nothing.
 */
package com.dorravex.OAConnect.im.chatservice.receive;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageBodyStyle;
import com.dorravex.OAConnect.model.im.receive.ReceiveMessageModel;

public class BroadcastMessageHandler extends BaseMessageHandler{

    static BroadcastMessageHandler instance;

    public static BroadcastMessageHandler getInstance() {
        if (instance == null) {
            instance = new BroadcastMessageHandler();
        }
        return instance;

    }

    /**
     * Synchronized on the instance, so receipts are sent one call at a time.
     */
    public synchronized void handleBroadcast(ReceiveMessageModel receiveMessageModel){
        if(!receiveMessageModel.isDelay()) {
            sendMessageEvent(receiveMessageModel, NxinChatMessageBodyStyle.nxBrodcast);
        }
    }
}
