/*
 * Static helpers that build chat change events and post them on the default EventBus, each writing
 * a log line first. Most build a ChatMsgChangeEvent whose constructor takes a fixed type code and
 * then fill only the payload fields that belong to that code. Two of them build a MessageListEvent
 * instead and set its type and model. Nothing is stored here, so subscribers must tell the events
 * apart by their class and type code.
 */
package app.chat.event;

import com.dorravex.OAConnect.model.chat.ChatMessage;
import com.dorravex.OAConnect.model.chat.ChatMessageList;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;
import com.dorravex.OAConnect.model.chat.PublicAccount_ChatMessage;
import com.dorravex.OAConnect.model.eventbus.domain.im.ChatMsgChangeEvent;
import com.dorravex.OAConnect.model.eventbus.domain.im.MessageListEvent;
import com.dorravex.OAConnect.model.organize.OrganizeModel;
import com.solvotro.base.data.db.BaseDao;
import com.solvotro.base.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ChatEventPoster extends BaseDao {

    /**
     * Carries only its type code and no payload, so subscribers must reload whatever they need
     * themselves.
     */
    public static void postDeleteChatMessageListEvent() {
        LogUtils.info("EventIMManager---SendDeleteChatMessageListEvent---");
        EventBus.getDefault().post(new ChatMsgChangeEvent(22));
    }

    /**
     * Unlike the other helpers, the type code comes from the caller, and no payload field is set,
     * so any code posted this way arrives with empty fields.
     */
    public static void postReceiveMsgEvent(int type) {
        LogUtils.info("EventIMManager---sendEventAtReceiveMsg---");
        ChatMsgChangeEvent event = new ChatMsgChangeEvent(type);
        EventBus.getDefault().post(event);
    }

    /**
     * The caller's index goes into addPosition, which is the only payload set for this code.
     */
    public static void postChatMessageVerifyEvent(int positon) {
        LogUtils.info("EventIMManager---SendChatMessageVerifyEvent---");
        ChatMsgChangeEvent event = new ChatMsgChangeEvent(23);
        event.addPosition = positon;
        EventBus.getDefault().post(event);
    }

    public static void postChatMessageListUpdateEvent() {
        LogUtils.info("EventIMManager---SendChatMessageListUpdateEvent---");
        EventBus.getDefault().post(new ChatMsgChangeEvent(20));
    }

    /**
     * Shares the ChatMsg_RoomId field and the log text with the room icon event below, so
     * subscribers must tell the two apart by code 32 versus 30.
     */
    public static void postGroupLabelsEvent(String roomId, String labels){
        LogUtils.info("EventIMManager---sendEventAtReceiveGroupIcon---");
        ChatMsgChangeEvent event = new ChatMsgChangeEvent(32);
        event.ChatMsg_RoomId = roomId;
        event.groupLabels = labels;
        EventBus.getDefault().post(event);
    }

    /**
     * The whole message object goes into the event, so subscribers see any later changes made to
     * it.
     */
    public static void postChatReceiveEvent(ChatMessage chatMsg) {
        LogUtils.info("EventIMManager---SendChatReceiveEvent---");
        ChatMsgChangeEvent event = new ChatMsgChangeEvent(24);
        event.chatMsg = chatMsg;
        EventBus.getDefault().post(event);
    }

    public static void postPublicChatReceiveEvent(PublicAccount_ChatMessage publicChatMsg){
        LogUtils.info("EventIMManager---sendEventAtReceivePublicChatMsg---");
        ChatMsgChangeEvent event = new ChatMsgChangeEvent(26);
        event.publicChatMsg = publicChatMsg;
        EventBus.getDefault().post(event);
    }

    /**
     * Uses MessageListEvent rather than ChatMsgChangeEvent, so only message list subscribers
     * receive it, and the type is set after construction.
     */
    public static void postSettingMsgTopEvent(ChatMessageList model){
        LogUtils.info("EventIMManager---sendEventAtSettingMsgTop---");
        MessageListEvent event = new MessageListEvent();
        event.type = 31;
        event.model = model;
        EventBus.getDefault().post(event);
    }

    public static void postGroupRoomIconEvent(String roomId, String roomIcon){
        LogUtils.info("EventIMManager---sendEventAtReceiveGroupIcon---");
        ChatMsgChangeEvent event = new ChatMsgChangeEvent(30);
        event.ChatMsg_RoomId = roomId;
        event.roomIcon = roomIcon;
        EventBus.getDefault().post(event);
    }

    /**
     * Both strings are copied through unchanged into authStatus and authType under the room id.
     */
    public static void postGroupAuthEvent(String roomId, String auth_status, String l_type){
        LogUtils.info("EventIMManager---sendEventAtReceiveGroupAuth---");
        ChatMsgChangeEvent event = new ChatMsgChangeEvent(29);
        event.ChatMsg_RoomId = roomId;
        event.authStatus = auth_status;
        event.authType = l_type;
        EventBus.getDefault().post(event);
    }

    /**
     * OMsgType is passed through as oMsgType, so subscribers can act on the organize model
     * according to it.
     */
    public static void postOrganizeMsgEvent(OrganizeModel organizeModel, int OMsgType){
        LogUtils.info("EventIMManager---sendEventAtReceiveOrganizeMsg---");
        ChatMsgChangeEvent event = new ChatMsgChangeEvent(31);
        event.organizeModel = organizeModel;
        event.oMsgType = OMsgType;
        EventBus.getDefault().post(event);
    }

    /**
     * The whole list is posted as one event, so a batch of room messages reaches subscribers in a
     * single delivery.
     */
    public static void postChatRoomMsgEvent(List<ChatRoomMessage> eventList){
        LogUtils.info("EventIMManager---sendEventAtReceiveChatRoomMsg---");
        ChatMsgChangeEvent event = new ChatMsgChangeEvent(27);
        event.eventList = eventList;
        EventBus.getDefault().post(event);
    }

    /**
     * Takes its type from the event's own type_delete_last_msg constant rather than from a
     * literal.
     */
    public static void postDeleteLastMsgEvent(ChatMessageList model){
        LogUtils.info("EventIMManager---sendEventDeleteLastMsg---");
        MessageListEvent event = new MessageListEvent();
        event.type = event.type_delete_last_msg;
        event.model = model;
        EventBus.getDefault().post(event);
    }

}
