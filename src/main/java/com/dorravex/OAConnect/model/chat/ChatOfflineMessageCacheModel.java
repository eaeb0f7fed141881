/*
 * Holds one chat message as kept for offline delivery: its text, sender and receiver jids, room,
 * source, type and an attached object. ChatOfflineMessageCacheHashModel extends it without adding
 * fields, so these fields are all a cached copy carries.
 */
package com.dorravex.OAConnect.model.chat;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import java.io.Serializable;

public class ChatOfflineMessageCacheModel implements Serializable {

    public String content = "";
    public String fromJID = "";
    public String msgSource = "";
    /**
     * Null until setMsgType, unlike the strings, which start as "".
     */
    public NxinChatMessageTypeEnum msgType;
    /**
     * It can hold any value. Because the class is Serializable, serializing a model whose object
     * is not serializable throws NotSerializableException.
     */
    public Object object;
    /**
     * roomID and toJID are separate fields; nothing here makes them exclusive.
     */
    public String roomID = "";
    public String toJID = "";

    public String getContent() {
        return content;
    }

    public String getFromJID() {
        return fromJID;
    }

    public String getMsgSource() {
        return msgSource;
    }

    public NxinChatMessageTypeEnum getMsgType() {
        return msgType;
    }

    public Object getObject() {
        return object;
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
