/*
 * String keys for chat-room and group data, plus two status codes. Lookups match a key's value,
 * not its field name. The values mix naming styles, so renaming a field is harmless, but editing a
 * value breaks any lookup made with the old text.
 */
package com.dorravex.OAConnect.data.constants;

import com.solvotro.base.common.BaseConstants;

public class ChatRoomKeys extends BaseConstants {
    /**
     * The values do not follow one style: this one is upper case with underscores, while roomIdKey
     * is camel case.
     */
    public static final String jidKey = "JID_KEY";
    public static final String roomIdKey = "roomId";
    public static final String messageIdKey = "MESSAGE_ID_KEY";

    public static final String chatListFragmentMsgKey = "chatListModel_fragmentMsg_key";
    public static final String groupRoomModelKey = "group_room_model_key";
    public static final String joinTypeKey = "joinType";
    public static final String joinContentKey = "joinContent_key";
    public static final String joinJidKey = "joinJid_key";
    //是否是群主
    public static final String isHostKey = "isHost";
    public static final String chatroomIntroduction = "chatroom_introduction";
    public static final String chatroomIntroductionUpdateTime = "chatroom_introduction_updatetime";
    //群主jid
    public static final String chatroomHostJid = "chatroom_hostjid";
    //群公告id
    public static final String chatroomNoticeId = "chatroom_noticeID";
    //群描述
    public static final String chatroomDesc = "chatroom_desc";
    public static final String groupJoinDialogKey = "group_join_dialog_key";

    public static final String chatGroupNameKey = "chat_group_name";//群组名称
    public static final String groupMemberName = "GROUP_MEMBER_NAME";//群成员名称
    public static final String groupMemberListKey = "group_member_list_key";

    public static final String contactShop = "contact_shop";
    public static final String contactBusiness = "contact_business";

    //签到key
    public static final String clockIn = "clockIn";
    //签退key
    public static final String clockOut = "clockOut";

    public static final String chatUnreadCount = "CHAT_UNREAD_COUNT";

    /**
     * Only 1 and 2 are defined here; no constant covers any other value, such as 0.
     */
    public static final int statusOne = 1;
    public static final int statusTwo = 2;
}
