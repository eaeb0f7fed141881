package com.dorravex.OAConnect.model.chat;

/**
 * A notify message (withdraw, kick-off by another device ...); msg_deviceId names the device that
 * sent it.
 */
public class NotifyChatMessage extends BaseChatMessage {

    public String msg_deviceId = "";

    public String getmsg_deviceId() {
        return msg_deviceId;
    }

    public void setmsg_deviceId(String msg_deviceId) {
        this.msg_deviceId = msg_deviceId;
    }
}
