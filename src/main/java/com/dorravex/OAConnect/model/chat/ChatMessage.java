package com.dorravex.OAConnect.model.chat;

/**
 * A one-to-one chat message (table dbn_chat_message). msg_extra and msg_isJoined come with
 * friend-verification messages and are not stored.
 */
public class ChatMessage extends BaseChatMessage {

    public String msg_extra = "";
    public String msg_isJoined = "";
    public String withdrawId = ""; //撤销信息系统id

    public String getmsg_extra() {
        return msg_extra == null ? "" : msg_extra;
    }

    public String getmsg_isJoined() {
        return msg_isJoined == null ? "" : msg_isJoined;
    }

    public String getWithdrawId() {
        return withdrawId;
    }

    public void setmsg_extra(String msg_extra) {
        this.msg_extra = msg_extra;
    }

    public void setmsg_isJoined(String msg_isJoined) {
        this.msg_isJoined = msg_isJoined;
    }

    public void setWithdrawId(String withdrawId) {
        this.withdrawId = withdrawId;
    }
}
