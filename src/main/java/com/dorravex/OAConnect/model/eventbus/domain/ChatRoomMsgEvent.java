/*
 * Chat room event that passes its four arguments straight to MsgEvent and adds two type codes for
 * chat room use.
 */
package com.dorravex.OAConnect.model.eventbus.domain;

import java.util.Date;

public class ChatRoomMsgEvent extends MsgEvent {
    public static final int TYPE_MESSAGE_REFRUSH = 6;
    public static final int TYPE_CHAT_ROOM_MEMBER = 7;//聊天室成员列表通知

    public ChatRoomMsgEvent(String messageId, String body, Date date, int type) {
        super(messageId, body, date, type);
    }
}
