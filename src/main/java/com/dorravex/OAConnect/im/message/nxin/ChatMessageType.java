package com.dorravex.OAConnect.im.message.nxin;

/**
 * Kinds of organization notice (organize_notice messages), kept in OrganizeMsgModel.msg_type.
 */
public final class ChatMessageType {
    public static final int LINK = 1;
    public static final int JOIN_GROUP = 2;
    public static final int MEMBER_ADDED = 3;
    public static final int MEMBER_REMOVED = 4;
    public static final int disbandType = 5;
    public static final int removedType = 6;

    private ChatMessageType() {
    }
}
