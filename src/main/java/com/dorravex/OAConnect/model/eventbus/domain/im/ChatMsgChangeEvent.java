/*
 * Event object that tells subscribers how chat messages or chat rooms changed. The type code picks
 * the case from the constants below: update, delete and verify, the four kinds of received
 * message, and several group notices. Only the payload fields that suit that case need to be set,
 * so the rest can stay null. For example, a group icon change can carry just the new icon, and a
 * receive can carry one message or a list.
 */
package com.dorravex.OAConnect.model.eventbus.domain.im;

import com.dorravex.OAConnect.model.ChatRoomModel;
import com.dorravex.OAConnect.model.chat.ChatMessage;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;
import com.dorravex.OAConnect.model.chat.PublicAccount_ChatMessage;
import com.dorravex.OAConnect.model.eventbus.domain.BaseEvent;
import com.dorravex.OAConnect.model.organize.OrganizeModel;

import java.util.List;

/**
 * 事件主体MsgChangeEvent
 */
public class ChatMsgChangeEvent extends BaseEvent {

    public static final int type_msg_update = 20;// 更新
    public static final int type_msg_delete = 22;// 删除
    public static final int type_msg_verify = 23;// 验证

    public static final int type_msg_chat_receive = 24;// 好友消息
    public static final int type_msg_group_receive = 25;// 群组消息
    public static final int type_msg_public_receive = 26;//公众账号
    public static final int type_msg_chatRoom_receive = 27;//临时组

    public static final int type_msg_group_notify = 28;// 群系统通知
    public static final int type_msg_group_auth = 29;// 群认证
    public static final int type_msg_group_icon = 30;// 群头像更换
    public static final int type_msg_organize_notify = 31;// 群权限
    public static final int type_msg_group_theme = 32;// 群主题

    /**
     * Public type field that the constructor fills; callers compare it with the constants above.
     */
    public int type;
    public int oMsgType;
    /**
     * Defaults to -1, so an event built without setting this uses the tail position.
     */
    public int addPosition = -1;// 0头部 -1尾部
    public ChatRoomMessage chatRoomMsg;
    public PublicAccount_ChatMessage publicChatMsg;
    public ChatMessage chatMsg;
    public String ChatMsg_RoomId;// 群聊天室ID

    public ChatRoomModel chatRoomModel;
    public OrganizeModel organizeModel;

    public String roomIcon;

    public String authType;
    public String authStatus;

    public String groupLabels;// 群标签的选择

    /**
     * Holds several room messages for one event; it stays null unless the sender sets it.
     */
    public List<ChatRoomMessage> eventList;

    /**
     * The code is stored in this class's own type field; the constructor passes no argument to the
     * BaseEvent constructor.
     */
    public ChatMsgChangeEvent(int type) {
        this.type = type;
    }
}
