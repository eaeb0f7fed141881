/*
 * Request model for a message withdraw notice. The outer class adds nothing to BaseRequestModel.
 * The nested AttrsBean holds the attributes: the withdrawn message's id, the sender and receiver
 * JIDs, the room id and the chat type. None of its fields has a starting value, so each getter can
 * return null, except getToJid, which gives "" for null.
 */
package com.dorravex.OAConnect.model.im.withdraw;

import com.dorravex.OAConnect.network.domain.BaseRequestAttrsModel;
import com.dorravex.OAConnect.network.domain.BaseRequestModel;

/**
 * 通知客户端消息撤销实体类
 */
public class WithDrawRequestModel extends BaseRequestModel {


    /**
     * Static nested class, so it can be created without an outer WithDrawRequestModel instance.
     */
    public static class AttrsBean extends BaseRequestAttrsModel {

        private String withdrawId;
        private String fromJid;
        private String toJid;

        private String roomId;

        private String chatType;

        public String getChatType() {
            return chatType;
        }

        public String getFromJid() {
            return fromJid;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getToJid() {
            // The only getter here that turns null into "".
            return toJid==null?"":toJid;
        }

        public String getWithdrawId() {
            return withdrawId;
        }

        public void setChatType(String chatType) {
            this.chatType = chatType;
        }

        public void setFromJid(String fromJid) {
            this.fromJid = fromJid;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setToJid(String toJid) {
            this.toJid = toJid;
        }

        public void setWithdrawId(String withdrawId) {
            this.withdrawId = withdrawId;
        }
    }
}
