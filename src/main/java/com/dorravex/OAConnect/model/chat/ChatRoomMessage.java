/*
 * Extends BaseChatMessage with the extra fields of a group chat message: room id, topic, sender
 * JID, nickname and icon, join confirmation, description, labels, a group message type and a
 * withdraw id. Most string getters hand back "" whenever StringUtil.notEmpty rejects the field,
 * and the two null-checked getters turn null into "". getType changes the inherited type only when
 * the message source is "1", reporting RECEIVER_NOTIFY for anything that is neither an ordinary
 * message nor a notify.
 */
package com.dorravex.OAConnect.model.chat;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.util.LogUtils;

public class ChatRoomMessage extends BaseChatMessage {
    /**
     * 聊天房间的主题
     */
    public String msg_topic = "";
    public String msg_toJID = "";
    /**
     * 发送方的JID
     */
    public String msg_fromJID = "";
    /**
     * 群聊中，发送方的昵称
     */
    public String msg_fromName = "";
    /**
     * 群聊中，发送方的头像URL
     */
    public String msg_fromIcon = "";
    public String msg_roomid = "";
    /**
     * 是否显示入群验证的信息
     */
    public String msg_joinConfirm = "";
    public String msg_descUpdateTime = "";
    /**
     * 描述信息
     */
    public String description = "";
    /**
     * 标签信息
     */
    public String groupLabels = "";
    public int group_msgType = 0;
    public String withdrawId = ""; //撤销信息系统id
    /**
     * Private, unlike the other fields, and read only through getFromMsgId, which turns an unset
     * null into "".
     */
    private String fromMsgId;

    public String getDescription() {
        return description;
    }

    public String getFromMsgId() {
        return fromMsgId == null ? "" : fromMsgId;
    }

    public String getGroupLabels() {
        return groupLabels;
    }

    public int getGroup_msgType() {
        return group_msgType;
    }

    public String getMsg_descUpdateTime() {
        return msg_descUpdateTime;
    }

    public String getMsg_joinConfirm() {
        return msg_joinConfirm;
    }

    @Override
    public int getType() {
        // Writes the result into the inherited type field as a side effect, so code that reads
        // type directly after calling getType sees the overridden value.
        type = super.getType();
        // For any source other than "1", the base type is returned unchanged.
        if (getmsg_source().equals("1")) {
            LogUtils.debug("getmsg_msgtype():" + getmsg_msgtype());
            // Message types and notify keep the base type. For example, source "1" with notify
            // returns super.getType(), while source "1" with any other non-message type falls
            // through to RECEIVER_NOTIFY.
            if (getmsg_msgtype().isMessage()
                    || getmsg_msgtype().getName().equals(NxinChatMessageTypeEnum.notify.getName())) {
                type = super.getType();
            } else {
                // With source "1", any type that is neither a message nor notify is reported as
                // RECEIVER_NOTIFY.
                type = RECEIVER_NOTIFY;
            }
        }
        return type;
    }

    public String getWithdrawId() {
        return withdrawId == null ? "" : withdrawId;
    }

    /**
     * This getter and the five below it share one pattern: the stored field is returned only when
     * StringUtil.notEmpty accepts it, otherwise "". Callers can therefore compare the result
     * without doing their own emptiness check.
     */
    public String getmsg_fromIcon() {
        if (StringUtil.notEmpty(msg_fromIcon)) {
            return msg_fromIcon;
        } else {
            return "";
        }
    }

    public String getmsg_fromJID() {
        if (StringUtil.notEmpty(msg_fromJID)) {
            return msg_fromJID;
        } else {
            return "";
        }
    }

    public String getmsg_fromName() {
        if (StringUtil.notEmpty(msg_fromName)) {
            return msg_fromName;
        } else {
            return "";
        }
    }

    public String getmsg_roomid() {
        if (StringUtil.notEmpty(msg_roomid)) {
            return msg_roomid;
        } else {
            return "";
        }
    }

    public String getmsg_toJID() {
        if (StringUtil.notEmpty(msg_toJID)) {
            return msg_toJID;
        } else {
            return "";
        }
    }

    public String getmsg_topic() {
        if (StringUtil.notEmpty(msg_topic)) {
            return msg_topic;
        } else {
            return "";
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFromMsgId(String fromMsgId) {
        this.fromMsgId = fromMsgId;
    }

    public void setGroupLabels(String groupLabels) {
        this.groupLabels = groupLabels;
    }

    public void setGroup_msgType(int group_msgType) {
        this.group_msgType = group_msgType;
    }

    public void setMsg_descUpdateTime(String msg_descUpdateTime) {
        this.msg_descUpdateTime = msg_descUpdateTime;
    }

    public void setMsg_joinConfirm(String msg_joinConfirm) {
        this.msg_joinConfirm = msg_joinConfirm;
    }

    public void setWithdrawId(String withdrawId) {
        this.withdrawId = withdrawId;
    }

    public void setmsg_fromIcon(String msg_fromIcon) {
        this.msg_fromIcon = msg_fromIcon;
    }

    public void setmsg_fromJID(String msg_fromJID) {
        this.msg_fromJID = msg_fromJID;
    }

    public void setmsg_fromName(String msg_fromName) {
        this.msg_fromName = msg_fromName;
    }

    public void setmsg_roomid(String msg_roomid) {
        this.msg_roomid = msg_roomid;
    }

    public void setmsg_toJID(String msg_toJID) {
        this.msg_toJID = msg_toJID;
    }

    public void setmsg_topic(String msg_topic) {
        this.msg_topic = msg_topic;
    }
}
