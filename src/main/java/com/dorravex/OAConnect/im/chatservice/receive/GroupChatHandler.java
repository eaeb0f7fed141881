/*
 * Routes incoming group messages. A shared GroupMessageReceiver builds each one into a
 * ChatRoomMessage, and it is dropped if its room is not stored, unless it is a create, invite,
 * error, kick or dismiss. Chat content is batched through GroupEventBatcher. Delayed messages go
 * straight to the chat view, and live ones are stored with their member data and may raise a
 * notification. Room events change the stored room, members, icon, notices and notification
 * settings for each event type. The receiver helper is created only in getInstance, so that call
 * must come before handleMessage.
 */
package com.dorravex.OAConnect.im.chatservice.receive;

import android.text.TextUtils;

import app.data.dao.ChatRoomDao;
import app.data.dao.GroupChatMessageDao;
import app.data.dao.LoginConfigDal;
import app.manager.MessageNotifyConfig;
import app.im.group.GroupMessageReceiver;
import app.chat.event.ChatEventPoster;

import com.dorravex.OAConnect.im.chatservice.batch.GroupEventBatcher;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageBodyStyle;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.ChatRoomModel;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;
import com.dorravex.OAConnect.model.eventbus.domain.MainActivityEvent;
import com.dorravex.OAConnect.model.im.receive.ReceiveMessageModel;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.ui.im.GroupChatActivity;
import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.solvotro.base.manager.ActivityStackManager;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * 作用:群聊事件处理器
 */
public class GroupChatHandler extends BaseMessageHandler {


    static GroupChatHandler instance;
    /**
     * Set only by getInstance, together with the instance. handleMessage and the private helpers
     * below use it without a null check.
     */
    private static GroupMessageReceiver chatRoomHelper;

    /**
     * Rewrites a withdraw message's content. It reads "你撤回了一条消息" when the sender is the logged-in
     * user, or the quoted member name plus "撤回了一条消息" otherwise. If the withdrawn original is
     * found, the notice takes the original's timestamp, the original row is deleted and the room's
     * group-call-contact flag is cleared. The same object that was passed in is returned.
     */
    private ChatRoomMessage handleWithdraw(ReceiveMessageModel messageModel, ChatRoomMessage chatRoomMsg) {
        String from = messageModel.getFrom();

        StringBuilder stringBuilder = new StringBuilder();
        if (from.equals(LoginConfigDal.loadLoginConfig().getJID())) {
            stringBuilder.append("你");
        } else {
            stringBuilder.append("\"" + messageModel.getRoommemberName() + "\"");
        }

        stringBuilder.append("撤回了一条消息");
        chatRoomMsg.setmsg_content(stringBuilder.toString());

        String withdrawId = chatRoomMsg.getWithdrawId();
        BaseChatMessage tempMsg = GroupChatMessageDao.getInstance().findByFromMsgId(withdrawId);
        // If the original is not stored, only the content changes. The time and the call-contact
        // flag stay as they were.
        if (tempMsg == null) {
            return chatRoomMsg;
        }


        chatRoomMsg.setmsg_datetime(tempMsg.getmsg_datetime());
        GroupChatMessageDao.getInstance().deleteByFromMsgId(withdrawId);



        // The flag key is the prefix plus the room id, so room "r1" uses "GROUP_CALL_CONTACTr1".
        if (ShareUtilUser.getBoolean("GROUP_CALL_CONTACT" + chatRoomMsg.getmsg_roomid(), false)) {
            ShareUtilUser.setBoolean("GROUP_CALL_CONTACT" + chatRoomMsg.getmsg_roomid(), false);
        }

        return chatRoomMsg;

    }


    /**
     * Synchronized, so the instance and its helper are created together exactly once.
     */
    public static synchronized GroupChatHandler getInstance() {
        if (instance == null) {
            instance = new GroupChatHandler();
            chatRoomHelper = new GroupMessageReceiver();
        }
        return instance;
    }

    /**
     * Exceptions are not caught here. They go back to the caller.
     */
    @Override
    public void handleMessage(ReceiveMessageModel messageModel) throws Exception {
        if (!messageModel.isDelay()) {
            sendMessageEvent(messageModel, NxinChatMessageBodyStyle.nxGroup);
        }
        // Messages of type -2 stop after the optional message event and are never built or stored.
        if (messageModel.getType() == -2) {
            return;
        }

        int type = messageModel.getType();
        //处理群消息
        ChatRoomMessage chatRoomMsg = chatRoomHelper.buildChatMessage(messageModel);
        LogUtils.info(getHandlerName() + "--packetNxinGroup--chatRoomMsg:" + chatRoomMsg.getmsg_content() + "--time:" + chatRoomMsg.getmsg_datetime());
        ChatRoomModel chatRoom = ChatRoomDao.getInstance().findByKey(chatRoomMsg.getmsg_roomid());
        // If the room is not stored locally, only these five types continue. Every other type is
        // dropped here.
        if (chatRoom == null) {
            if (type != NxinChatMessageTypeEnum.create.getValue()
                    && type != NxinChatMessageTypeEnum.invite.getValue()
                    && type != NxinChatMessageTypeEnum.error.getValue()
                    && type != NxinChatMessageTypeEnum.kick.getValue()
                    && type != NxinChatMessageTypeEnum.dismiss.getValue()) {
                return;
            }
        }

        // The isMessage check splits chat content, handled first, from room events, handled in the
        // else branch.
        if (chatRoomMsg.getmsg_msgtype().isMessage()) {
            // A message flagged own is still stored but raises no notification. A message whose
            // sender JID is the current user, but which is not flagged own, returns here without
            // being stored.
            boolean shouldNotify = true;
            //自己发出的消息不提醒
            if (messageModel.isOwn()) {
                shouldNotify = false;
            } else if (isCurrentUser(chatRoomMsg.getmsg_fromJID())) {
                //自己发出的消息,返回.不需要处理.但如果是多端在线,自己发消息但又不是在当前设备,需要发送通知
                return;
            }

            //发送名片消息，则更新标记
            if(type == NxinChatMessageTypeEnum.group_call_contact.getValue()) {
                // The member flag is set only when the logged-in JID appears in the recipients. It
                // becomes true when GroupChatActivity is not on top and false when it is.
                if (chatRoomMsg.getmsg_toJID().contains(LoginConfigDal.loadLoginConfig().getJID())) {
                    //当前不在群聊页面时才标记
                    boolean isClossdGroup = !AppContext.getConfig().getTopActivity().getClass().equals(GroupChatActivity.class);
                    ShareUtilUser.setBoolean("GROUP_CALL_CONTACT" + chatRoomMsg.getmsg_roomid(), isClossdGroup);
                }
            }else if(type == NxinChatMessageTypeEnum.withdraw_msg.getValue()){
                // The return value is ignored because handleWithdraw changes chatRoomMsg in place.
                handleWithdraw(messageModel, chatRoomMsg);
            }

            // Delayed messages are handed to the batcher as group members and sent to the chat
            // view. They are not saved here and raise no notification.
            if (messageModel.isDelay()) {
                //表示是离线消息...
                GroupEventBatcher.getInstance().addGroupMember(chatRoomMsg);
                sendToChat("NewGroupChat", chatRoomMsg.getmsg_msgtype(), chatRoomMsg.getmsg_roomid(), chatRoomMsg.getmsg_from(), chatRoomMsg.getmsg_to(), chatRoomMsg.getmsg_content(), chatRoomMsg);
            } else {
                //处理一人或者多人消息
                chatRoomHelper.saveMemberFromMessage(chatRoomMsg);

                // If the room is still missing after the member is saved, a sync event is posted
                // so the room data is fetched again. The message is still saved.
                if(ChatRoomDao.getInstance().findByKey(chatRoomMsg.getmsg_roomid())==null){
                    //重新请求群数据
                    EventBus.getDefault().post(new MainActivityEvent(chatRoomMsg.getmsg_msgid(), "", new Date(), 2, MainActivityEvent.MainActivityEventType.SyncDataEvent));
                }

                chatRoomHelper.saveMessage(chatRoomMsg);

                if (shouldNotify) {
                    notifyNewGroupChat(type, chatRoomMsg);
                }
                // isDelay is always false on this path.
                GroupEventBatcher.getInstance().addChatMessage(chatRoomMsg, messageModel.isDelay());
            }
        } else {
            if (!messageModel.isDelay()) {
                notifyNewGroupChat(type, chatRoomMsg);
            }


            String roomIcon = messageModel.getRoomIcon();

            // Creation stores the room and its icon before saving the event message.
            if (type == NxinChatMessageTypeEnum.create.getValue()) {
                //群创建
                chatRoomHelper.saveRoom(messageModel);
                chatRoomHelper.updateRoomIcon(messageModel);
                chatRoomHelper.saveMessage(chatRoomMsg);
                GroupEventBatcher.getInstance().addChatMessage(chatRoomMsg, messageModel.isDelay());
            } else if (type == NxinChatMessageTypeEnum.invite.getValue()) {
                //邀请入群
                chatRoomHelper.saveRoom(messageModel);
                chatRoomHelper.updateRoomIcon(messageModel);
                chatRoomHelper.saveMessage(chatRoomMsg);
                // After saving, the recipient list is walked so the logged-in user gets a group
                // notice or the other invitees are added as members.
                dispatchToRecipients(chatRoomMsg, roomIcon);
                GroupEventBatcher.getInstance().addChatMessage(chatRoomMsg, messageModel.isDelay());
            } else if (type == NxinChatMessageTypeEnum.update.getValue()) {
                //群更新(修改群名)
                chatRoomHelper.createRoomRecord(messageModel);
                // The stored content is the localized rename text followed by the new room topic.
                chatRoomMsg.setmsg_content(GlobalApplication.globalContext.getString(R.string.host_change_group_name) + messageModel.getRoomtopic());
                chatRoomHelper.saveMessage(chatRoomMsg);
                GroupEventBatcher.getInstance().addChatMessage(chatRoomMsg, messageModel.isDelay());
            } else if (type == NxinChatMessageTypeEnum.dismiss.getValue()) {
                //解散群
                chatRoomHelper.saveGroupNotice(chatRoomMsg, roomIcon);
                // The group notice is saved before the room is removed. Notifications for the room
                // are then switched off with "0".
                chatRoomHelper.removeRoomAndRefresh(messageModel);
                MessageNotifyConfig.saveNewGroupChatConfig(chatRoomMsg.getmsg_roomid(), "0");

                GroupEventBatcher.getInstance().addChatMessage(chatRoomMsg, messageModel.isDelay());
            } else if (type == NxinChatMessageTypeEnum.kick.getValue()) {
                //被踢出群
                chatRoomHelper.removeMembersByJid(messageModel);
                String toJID = messageModel.getToJID();
                String login_jid = LoginConfigDal.loadLoginConfig().getJID();
                LogUtils.info(getHandlerName() + "----toJID：" + toJID + "---login_jid:" + login_jid);
                // The check is a substring match on the recipient list. If it contains the
                // logged-in JID, the room is deleted locally. Otherwise only the room record and
                // icon change for the other members.
                if (toJID.contains(login_jid)) {
                    chatRoomHelper.saveGroupNotice(chatRoomMsg, roomIcon);
                    chatRoomHelper.deleteRoomData(chatRoomMsg.getmsg_roomid());
                    MessageNotifyConfig.saveNewGroupChatConfig(chatRoomMsg.getmsg_roomid(), "0");
                } else {
                    chatRoomHelper.updateRoomRecord(chatRoomMsg, toJID);
                    chatRoomHelper.updateRoomIcon(messageModel);
                }
                GroupEventBatcher.getInstance().addChatMessage(chatRoomMsg, messageModel.isDelay());
            } else if (type == NxinChatMessageTypeEnum.quit.getValue()) {
                //主动离开群
                String fromJID = messageModel.getRoomfromJID();
                String roomId = messageModel.getRoomId();
                // A quit with no room id returns before anything is changed or batched.
                if (TextUtils.isEmpty(roomId)) {
                    return;
                }
                // If the logged-in user left, the room data is deleted. If someone else left, the
                // record, icon and member list are updated.
                if (fromJID.equals(LoginConfigDal.loadLoginConfig().getJID())) {
                    chatRoomHelper.deleteRoomData(roomId);
                    MessageNotifyConfig.saveNewGroupChatConfig(chatRoomMsg.getmsg_roomid(), "0");
                } else {
                    chatRoomHelper.updateRoomRecord(chatRoomMsg, fromJID);
                    chatRoomHelper.updateRoomIcon(messageModel);
                    chatRoomHelper.handleMemberQuit(messageModel);
                }
                GroupEventBatcher.getInstance().addChatMessage(chatRoomMsg, messageModel.isDelay());
            } else if (type == NxinChatMessageTypeEnum.undisturb.getValue()) {
                GroupEventBatcher.getInstance().addChatMessage(chatRoomMsg, messageModel.isDelay());
            } else if (type == NxinChatMessageTypeEnum.group_joinConfirm.getValue()) {//扩展类型，群入群审批
                ChatRoomModel room = ChatRoomDao.getInstance().findByKey(chatRoomMsg.getmsg_roomid());
                // If the room is not stored, nothing is saved or batched.
                if (room == null) return;
                room.setRoom_joinConfirm(chatRoomMsg.getMsg_joinConfirm());
                ChatRoomDao.getInstance().updateRoom(room);

                // The values "0" and "1" each pick a localized text. Any other value keeps the
                // built content.
                if (chatRoomMsg.getMsg_joinConfirm().equals("0")) {
                    chatRoomMsg.setmsg_content(GlobalApplication.globalContext.getString(R.string.msg_group_join_confirm_0));
                } else if (chatRoomMsg.getMsg_joinConfirm().equals("1")) {
                    chatRoomMsg.setmsg_content(GlobalApplication.globalContext.getString(R.string.msg_group_join_confirm_1));
                }
                chatRoomHelper.saveMessage(chatRoomMsg);
                GroupEventBatcher.getInstance().addChatMessage(chatRoomMsg, messageModel.isDelay());
            } else if (type == NxinChatMessageTypeEnum.group_desc_update.getValue()) {//群描述修改
                ChatRoomModel room = ChatRoomDao.getInstance().findByKey(chatRoomMsg.getmsg_roomid());
                if (room == null) return;
                // Description, labels and update time are copied into the stored room, and a fixed
                // description-changed text is saved as the message.
                room.setRoom_desc(chatRoomMsg.getDescription());
                room.setGroupLabels(chatRoomMsg.getGroupLabels());
                room.setRoom_descUpdateTime(chatRoomMsg.getMsg_descUpdateTime());
                ChatRoomDao.getInstance().updateRoom(room);

                chatRoomMsg.setmsg_content(GlobalApplication.globalContext.getString(R.string.chat_room_desc_change));
                chatRoomHelper.saveMessage(chatRoomMsg);
                GroupEventBatcher.getInstance().addChatMessage(chatRoomMsg, messageModel.isDelay());
            } else if (type == NxinChatMessageTypeEnum.delete_group_member.getValue()) {
                //删除群成员,无需提醒
                chatRoomHelper.updateRoomIcon(messageModel);
                //发送群头像更新
                ChatEventPoster.postGroupRoomIconEvent(chatRoomMsg.getmsg_roomid(), roomIcon);
            } else if (type == NxinChatMessageTypeEnum.group_auth_info.getValue()) {//群认证变更
                // For authentication changes the stored room is updated and an auth event is
                // posted. No chat message is saved or batched.
                String authStatus = messageModel.getAuthStatus();
                String authType = messageModel.getAuthType();
                String roomId = chatRoomMsg.getmsg_roomid();
                ChatRoomModel room = ChatRoomDao.getInstance().findByKey(roomId);
                if (room == null) return;
                room.setRoom_authStatus(authStatus);
                room.setRoom_authType(authType);
                ChatRoomDao.getInstance().updateRoom(room);
                ChatEventPoster.postGroupAuthEvent(roomId, authStatus, authType);
            } else if (type == NxinChatMessageTypeEnum.error.getValue()) {
                //群错误处理
                String errorCode = messageModel.getCode();
                // A null or blank error code ends processing before the helper is called.
                if (errorCode == null || errorCode.trim().equals("")) return;

                chatRoomHelper.handleGroupError(errorCode, messageModel);

                // Only while a GroupChatActivity is open is it finished and the content
                // shown as a toast. Otherwise the helper alone handles the error.
                if (ActivityStackManager.getInstance().containsActivity(GroupChatActivity.class)) {
                    ActivityStackManager.getInstance().finishActivity(GroupChatActivity.class);
                    LogUtils.info(getHandlerName() + "------" + "errorCode:" + errorCode);
                    postToast(chatRoomMsg.getmsg_content());
                }
            } else if (type == NxinChatMessageTypeEnum.notify.getValue()) {
                //自己发的消息不接收
                if (chatRoomMsg.getmsg_fromJID().equals(LoginConfigDal.loadLoginConfig().getJID())) {
                    // Notify events sent by the logged-in user are dropped. All others are saved
                    // and batched.
                    return;
                }
                chatRoomHelper.saveMessage(chatRoomMsg);
                GroupEventBatcher.getInstance().addChatMessage(chatRoomMsg, messageModel.isDelay());
            }
        }
    }

    /**
     * The recipient string is comma-separated entries of colon-separated parts: JID, name, and an
     * optional two-part suffix. For "u1:n1,u2:n2:a:b", u1 is saved with an empty sub number and u2
     * with "a:b". Entries with only a JID are skipped. An entry equal to the logged-in JID saves a
     * group notice and stops the loop, so later entries are not saved as members.
     */
    private void dispatchToRecipients(ChatRoomMessage chatMessage, String roomIcon) {
        String toJID = chatMessage.getmsg_toJID();
        String[] items = toJID.split(",");
        for (int j = 0; j < items.length; j++) {
            String[] jids = items[j].split(":");
            // This holds only for an entry made entirely of colons, and it ends the whole
            // dispatch.
            if (jids.length == 0) {
                return;
            }
            String userid = jids[0];

            if (userid.equals(LoginConfigDal.loadLoginConfig().getJID())) {
                chatRoomHelper.saveGroupNotice(chatMessage, roomIcon);
                break;
            } else {
                if (jids.length > 1) {
                    String sub_number = "";
                    if (jids.length == 4) {
                        sub_number = jids[2] + ":" + jids[3];
                    }
                    chatRoomHelper.saveGroupMember(chatMessage, jids[0], jids[1], sub_number);
                }
            }
        }
    }

    /**
     * Shows a notification only for chat-content types. It uses the same "NewGroupChat" tag as the
     * delayed path.
     */
    private synchronized void notifyNewGroupChat(int type, ChatRoomMessage chatRoomMsg) {

        if (!chatRoomMsg.getmsg_msgtype().isMessage()) {
            return;
        }
        showNotify("NewGroupChat", chatRoomMsg);
    }
}
