/*
 * Reports the outcome of sending a chat message: eventType holds one of the success, failure or
 * progress codes, with the message, a text and the chat type alongside.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

import com.dorravex.OAConnect.model.chat.BaseChatMessage;

public class SendChatMsgEvent extends BaseEvent {
    public static int sendSuccessType = 1;
    public static int sendFailureType = 2;
    public static int sendProgressType = 3;
    public BaseChatMessage baseChatMessage;
    public String msg;
    public String chatType;// 判断发送单聊还是群聊   不使用EnumChatType
    /**
     * Starts at -1, which matches none of the codes above, until setEventType is called.
     */
    private int eventType = -1;

    public BaseChatMessage getBaseChatMessage() {
        return baseChatMessage;
    }

    public String getChatType() {
        return chatType;
    }

    public int getEventType() {
        return eventType;
    }

    public String getMsg() {
        return msg;
    }

    public void setBaseChatMessage(BaseChatMessage baseChatMessage) {
        this.baseChatMessage = baseChatMessage;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
