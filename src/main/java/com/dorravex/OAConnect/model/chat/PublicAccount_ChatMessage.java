/*
 * Models a chat message from a public account, adding the account type and account id to
 * BaseChatMessage. Both getters return "" when StringUtil.notEmpty rejects the field. The string
 * constants hold element and attribute names such as dbnTalk, publicId and stamp.
 */
package com.dorravex.OAConnect.model.chat;

import com.dorravex.OAConnect.util.StringUtil;

/**
 * 公众平台消息
 */
public class PublicAccount_ChatMessage extends BaseChatMessage {

    private static final long serialVersionUID = -3534011924540651632L;

    public static final String ELEMENT_NAME = "dbnTalk";
    public static final String ELEMENT_CHAT_NAME = "dbnPublic";

    public static final String PUBLICTYPE = "type";
    public static final String PUBLICID = "publicId";
    public static final String ELEMENT_DELAY_NAME = "delay";
    public static final String STAMP = "stamp";
    public static final String PROPERTY = "property";
    public static final String URL = "url";
    public static final String CONTENT = "content";
    public static final String MSG_TYPE = "msgType";
    // 公众号类型
    public String PublicType;
    // 公众号ID
    public String msg_publicid;

    /**
     * 获取公众号类型
     */
    public String getPublicType() {
        if (StringUtil.notEmpty(this.PublicType)) {
            return PublicType;
        } else {
            return "";
        }
    }

    /**
     * 公众号ID
     */
    public String getmsg_publicid() {
        if (StringUtil.notEmpty(this.msg_publicid)) {
            return msg_publicid;
        } else {
            return "";
        }
    }

    /**
     * 设置公众号类型
     */
    public void setPublicType(String publicType) {
        PublicType = publicType;
    }

    /**
     * 公众号ID
     */
    public void setmsg_publicid(String msg_publicid) {
        this.msg_publicid = msg_publicid;
    }

}
