/*
 * Holds one row of the conversation list as a serializable bean with public fields and a get/set
 * pair for most of them. Identity rests on msgList_id alone: equals and hashCode read nothing
 * else, so two entries with different content but the same id count as the same. Most getters
 * return the field as stored, with two exceptions: the unread count is clamped to zero or more,
 * and the notice flag is fetched from ChatMessageListDao instead of from its field. Two setters
 * return the value they stored.
 */
package com.dorravex.OAConnect.model.chat;

import app.data.dao.ChatMessageListDao;

import com.dorravex.OAConnect.util.StringUtil;

import java.io.Serializable;

public class ChatMessageList implements Serializable {

    private static final long serialVersionUID = 4416608671206427722L;

    /**
     * Defaults to -1, and because equals and hashCode use only this field, any two entries still
     * holding -1 compare equal and share one hash.
     */
    public int msgList_id = -1;// 消息id
    public String msg_msgid = "";// xmpp消息唯一标示
    public String msgList_content = "";// 消息内容
    public long msgList_datetime;// 消息发送时间
    public String msgList_account_type = "";// 会话类型
    public String msgList_Source = "";// 会话来源
    public String msgList_msgType = "";// 会话类型
    public String msgList_type = "";// 消息类型
    public int msgList_state;// 消息状态
    public String msgList_from = "";// 消息的发送者
    public String msgList_to = "";// 消息的接收者
    public String msgList_publicid = "";// 公众号ID

    public int msgList_top = 1;// 置顶
    public String msgList_headico = "";// 消息头像
    public String msgList_username = "";
    public int msgList_UnReadCount = 0;
    public String msgList_property = "";
    /**
     * Defaults to true, but getmsgList_isNotice never reads it, so setting this field does not
     * change what that getter reports.
     */
    public boolean msgList_isNotice = true;

    public String msgList_showName = "";
    public String msgList_Key = "";

    public long msgList_topTimer = 0;

    public long getMsgList_topTimer() {
        return msgList_topTimer;
    }

    public void setMsgList_topTimer(long msgList_topTimer) {
        this.msgList_topTimer = msgList_topTimer;
    }

    public String getmsgList_Key() {
        return msgList_Key;
    }

    /**
     * Unlike the void setters, this returns the argument it just stored, so a caller can assign
     * and use the key in one expression.
     */
    public String setmsgList_Key(String msgList_Key) {
        this.msgList_Key = msgList_Key;
        return msgList_Key;
    }

    public String getmsgList_Source() {
        return msgList_Source;
    }

    public void setmsgList_Source(String msgList_Source) {
        this.msgList_Source = msgList_Source;
    }

    /**
     * A count that is zero or negative reads as 0, as does any value StringUtil.notEmpty rejects;
     * for example a stored -3 returns 0, while 4 returns 4.
     */
    public int getmsgList_UnReadCount() {
        if (StringUtil.notEmpty(msgList_UnReadCount)) {
            if (msgList_UnReadCount > 0) {
                return msgList_UnReadCount;
            }
        }
        return 0;
    }

    public String getmsgList_UserName() {
        return msgList_username;
    }

    public String getmsgList_account_type() {
        return msgList_account_type;
    }

    public String getmsgList_content() {
        return msgList_content;
    }

    public long getmsgList_datetime() {
        return msgList_datetime;
    }

    public String getmsgList_from() {
        return msgList_from;
    }

    public String getmsgList_headico() {
        return msgList_headico;
    }

    public int getmsgList_id() {
        return msgList_id;
    }

    /**
     * Ignores msgList_isNotice and asks the ChatMessageListDao singleton about this entry on every
     * call, so the answer follows the DAO's view rather than this object's field.
     */
    public boolean getmsgList_isNotice() {
        boolean isNotice = ChatMessageListDao.getInstance().isNotifyEnabled(this);
        return isNotice;
    }

    public String getmsgList_msgType() {
        return msgList_msgType;
    }

    public String getmsgList_property() {
        return msgList_property;
    }

    public String getmsgList_publicid() {
        return msgList_publicid;
    }

    public int getmsgList_state() {
        return msgList_state;
    }

    public String getmsgList_to() {
        return msgList_to;
    }

    public int getmsgList_top() {
        return msgList_top;
    }

    public String getmsgList_type() {
        return msgList_type;
    }

    public String getmsg_msgid() {
        return msg_msgid;
    }

    /**
     * Built from msgList_id only, to stay consistent with equals; for id 5 the result is 31 * 1 +
     * 5 = 36. Changing the id while the object sits in a hash-based collection leaves it under its
     * old hash bucket.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + msgList_id;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Uses getClass rather than instanceof, so a subclass instance is never equal to a plain
        // ChatMessageList, even when both have the same id.
        if (this.getClass() != obj.getClass())
            return false;
        ChatMessageList other = (ChatMessageList) obj;
        if (msgList_id != other.msgList_id)
            return false;
        return true;
    }

    public void setmsgList_UnReadCount(int msgList_UnReadCount) {
        this.msgList_UnReadCount = msgList_UnReadCount;
    }

    public void setmsgList_UserName(String msgList_UserName) {
        this.msgList_username = msgList_UserName;
    }

    public void setmsgList_account_type(String msgList_account_type) {
        this.msgList_account_type = msgList_account_type;
    }

    public void setmsgList_content(String msgList_content) {
        this.msgList_content = msgList_content;
    }

    public void setmsgList_datetime(long msgList_datetime) {
        this.msgList_datetime = msgList_datetime;
    }

    public void setmsgList_from(String msgList_from) {
        this.msgList_from = msgList_from;
    }

    public String setmsgList_headico(String msgList_headico) {
        this.msgList_headico = msgList_headico;
        return msgList_headico;
    }

    public void setmsgList_id(int msgList_id) {
        this.msgList_id = msgList_id;
    }

    public void setmsgList_msgType(String msgList_msgType) {
        this.msgList_msgType = msgList_msgType;
    }

    public void setmsgList_property(String msgList_property) {
        this.msgList_property = msgList_property;
    }

    public void setmsgList_publicid(String msgList_publicid) {
        this.msgList_publicid = msgList_publicid;
    }

    public void setmsgList_state(int msgList_state) {
        this.msgList_state = msgList_state;
    }

    public void setmsgList_to(String msgList_to) {
        this.msgList_to = msgList_to;
    }

    public void setmsgList_top(int msgList_top) {
        this.msgList_top = msgList_top;
    }

    public void setmsgList_type(String msgList_type) {
        this.msgList_type = msgList_type;
    }

    public void setmsg_msgid(String msg_msgid) {
        this.msg_msgid = msg_msgid;
    }
}
