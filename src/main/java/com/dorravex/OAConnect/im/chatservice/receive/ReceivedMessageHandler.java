/*
 * Handles server receipts for sent messages: it records the acknowledged id in the
 * application-wide received map, sets that message's state to Success, and broadcasts the message
 * type and id so other components can react.
 */
package com.dorravex.OAConnect.im.chatservice.receive;

import android.content.Intent;

import app.im.group.MessageStateManager;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageStateEnum;
import com.dorravex.OAConnect.model.im.receive.ReceiveMessageModel;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.solvotro.base.util.AppContext;

public class ReceivedMessageHandler {

    static ReceivedMessageHandler instance;

    public static ReceivedMessageHandler getInstance() {
        if (instance == null) {
            instance = new ReceivedMessageHandler();
        }
        return instance;
    }

    public synchronized void handleReceived(ReceiveMessageModel rec) throws Exception {
        int msgType = rec.getType();// 消息类型
        String receivedId = rec.getReceivedId();// 回执对应的消息id
        // 服务器回复消息成功
        GlobalApplication.receivedMap.put(receivedId, receivedId);
        // 设置消息状态为成功
        MessageStateManager.getInstance().updateMessageState(msgType, receivedId, NxinChatMessageStateEnum.Success);
        // 广播设置消息为成功
        Intent intent = new Intent();
        intent.setAction("com.solvotro.yangyiniu.CHAT_RECEIVED");
        intent.putExtra("com.solvotro.yangyiniu.CHAT_ACTION", msgType);
        intent.putExtra("com.solvotro.yangyiniu.CHAT_RECEIVED", receivedId);
        AppContext.getRequestManager().sendBroadcast(intent);
    }
}
