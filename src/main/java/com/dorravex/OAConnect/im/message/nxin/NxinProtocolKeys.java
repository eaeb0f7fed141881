/*
 * Attribute and element names of the nxin wire format, shared by the message classes' prepare
 * methods and by parsing. parseNxinMessage reads most attributes by literal strings, so a value
 * changed here must also be changed there.
 */
package com.dorravex.OAConnect.im.message.nxin;

/**
 * 消息协议的键
 */
public class NxinProtocolKeys {

    public static final String EXTRA = "extra";
    public static final String DEVICE_ID = "deviceId";
    public static final String ID = "id";
    public static final String CODE = "code";
    public static final String RATIO = "ratio";
    public static final String JOIN_CONFIRM = "joinConfirm";
    public static final String DESC_UPDATE_TIME = "descUpdateTime";
    public static final String DESCRIPTION = "description";
    public static final String GROUP_LABELS = "groupLabels";
    public static final String AUTH_TYPE = "authType";
    public static final String AUTH_STATUS = "authStatus";
    public static final String DATA = "data";
    public static final String HEIGHT = "height";
    public static final String WIDTH = "width";

    public static final String WITHDRAW_ID = "withdrawId";
    public static final String FROM_MSG_ID = "fromMsgId";

    /**
     * MESSAGE_TAG and ELEMENT_M hold the same name, m, which is the element parseNxinMessage
     * collects.
     */
    public static final String MESSAGE_TAG = "m";
    public static final String EMPTY_STRING = "";
    /**
     * ELEMENT_NXIN and NAMESPACE identify the extension: the provider stops at the closing nxin
     * tag, and toXML writes both.
     */
    public static final String ELEMENT_NXIN = "nxin";
    public static final String NAMESPACE = "www.solvotro.com";
    public static final String ELEMENT_M = "m";
    /**
     * delay and stamp are the element and attribute parseStamp reads for the server timestamp.
     */
    public static final String DELAY = "delay";
    public static final String STAMP = "stamp";
    public static final String TYPE = "type";
    public static final String CONTENT = "content";
    /**
     * Same value as GROUP_LABELS; either constant names the one attribute.
     */
    public static final String GROUP_LABELS_ALT = "groupLabels";
    public static final String URL = "url";
    public static final String PROPERTY = "property";
    public static final String LNG = "lng";
    public static final String LAT = "lat";
    public static final String IS_OWN = "isOwn";
    public static final String SIZE = "size";

    /**
     * isJoined is written unencoded by NxinChatMessage and read unencoded by parseNxinMessage.
     */
    public static final String IS_JOINED = "isJoined";
    public static final String TO_JID = "toJID";
    public static final String TOPIC = "topic";
    public static final String ROOM_ICON = "roomIcon";
    public static final String FROM_JID = "fromJID";
    public static final String ROOM_ID = "roomId";
    public static final String MEMBER_NAME = "memberName";
    public static final String MEMBER_ICON = "memberIcon";
    public static final String TOKEN = "token";
    public static final String PUBLIC_ID = "publicId";

}
