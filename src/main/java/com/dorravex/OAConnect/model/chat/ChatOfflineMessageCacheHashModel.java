package com.dorravex.OAConnect.model.chat;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import java.io.Serializable;

public class ChatOfflineMessageCacheHashModel implements Serializable {

    public Object object;

    public NxinChatMessageTypeEnum msgType;

    public String msgSource = "";

    public String content = "";

    public String fromJID = "";
    public String roomID = "";
    public String toJID = "";

    public String getFromJID() {
        return fromJID;
    }

    public String getRoomID() {
        return roomID;
    }

    public String getToJID() {
        return toJID;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromJID(String fromJID) {
        this.fromJID = fromJID;
    }

    public void setMsgSource(String msgSource) {
        this.msgSource = msgSource;
    }

    public void setMsgType(NxinChatMessageTypeEnum msgType) {
        this.msgType = msgType;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public void setToJID(String toJID) {
        this.toJID = toJID;
    }
}
