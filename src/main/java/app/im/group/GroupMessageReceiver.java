/*
 * Applies incoming group-chat events to the local database and sends group control packets out.
 * buildChatMessage turns a received model into a ChatRoomMessage for storage. The room and member
 * methods create, rename, activate, hide or delete rows through the room, member, message and list
 * DAOs. When the logged-in user is the one removed or leaving, the room is hidden or deleted
 * instead of only losing a member row. Outgoing quit, kick and dismiss notices go to the server
 * component, each only after a local check passes.
 */
package app.im.group;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.cache.notice.GroupNoticeDao;
import app.chat.event.ChatEventPoster;
import app.data.dao.ChatMessageListDao;
import app.data.dao.ChatRoomDao;
import app.data.dao.ChatRoomMemberDao;
import app.data.dao.GroupChatMessageDao;
import app.data.dao.LoginConfigDal;
import app.manager.MessageNotifyConfig;

import com.dorravex.OAConnect.data.GroupDataCodeEnum;
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.data.constants.VideoConfig;
import com.dorravex.OAConnect.im.message.DBNChatTypeEnum;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.im.message.nxin.NxinGroupMessage;
import com.dorravex.OAConnect.im.message.nxin.NxinMessageUtil;
import com.dorravex.OAConnect.model.ChatRoomMemberModel;
import com.dorravex.OAConnect.model.ChatRoomModel;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;
import com.dorravex.OAConnect.model.chat.group.GroupNoticeModel;
import com.dorravex.OAConnect.model.im.receive.ReceiveMessageModel;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.ui.group.GroupNoticeActivity;
import com.dorravex.OAConnect.util.MyLogUtil;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.manager.ActivityStackManager;
import com.solvotro.base.data.db.BaseDao;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

public class GroupMessageReceiver extends BaseDao {

    private Context context;
    Intent intent;

    /**
     * Each call builds a fresh receiver; nothing is shared between callers.
     */
    public static GroupMessageReceiver getInstance() {
        return new GroupMessageReceiver();
    }

    public GroupMessageReceiver() {
        this.context = GlobalApplication.globalContext;
    }

    /**
     * Removes the member itemJid from the room named in the message. Any exception is logged and
     * not rethrown.
     */
    public void updateRoomRecord(ChatRoomMessage message, String itemJid) {
        try {
            ChatRoomMemberDao.getInstance().removeMember(message.getmsg_roomid(), itemJid);
        } catch (Exception e) {
            MyLogUtil.write(e);
        }
    }

    public void saveMessage(ChatRoomMessage message) {
        try {
            // The DAO result is only logged, together with the content, and is not returned to the
            // caller.
            long result = GroupChatMessageDao.getInstance().saveMessage(message);
            MyLogUtil.write(initTag() + "--saveMsg--result:" + result + "--" + message.getmsg_content());
        } catch (Exception e) {
            MyLogUtil.write(e);
        }
    }

    /**
     * Deletes the room's conversation-list entry, its messages, the room row and its member rows,
     * in that order. An exception in one step skips the later steps and is only logged.
     */
    public void deleteRoomData(String roomId) {
        try {
            ChatMessageListDao.getInstance().deleteByPublicId(roomId);
            GroupChatMessageDao.getInstance().deleteByRoomId(roomId);
            ChatRoomDao.getInstance().deleteRoom(roomId);
            ChatRoomMemberDao.getInstance().deleteByRoom(roomId);
        } catch (Exception e) {
            MyLogUtil.write(e);
        }
    }

    /**
     * Copies a received model into a new ChatRoomMessage field by field. Where the source is
     * missing it fills defaults: "" content, the current time when the stamp is 0, size "0KB",
     * VideoConfig.screenRatio, and "" for icon and name.
     */
    public ChatRoomMessage buildChatMessage(ReceiveMessageModel receiveMessageModel) {
        ChatRoomMessage message = new ChatRoomMessage();
        message.setmsg_msgid(receiveMessageModel.getMsgId());
        String content = receiveMessageModel.getContent();
        if (!TextUtils.isEmpty(content)) {
            message.setmsg_content(StringUtil.stringFilter(content));
        } else {
            message.setmsg_content("");
        }
        if (receiveMessageModel.getStamp() != 0) {
            message.setmsg_datetime(receiveMessageModel.getStamp());
        } else {
            message.setmsg_datetime(System.currentTimeMillis());
        }
        message.setmsg_from(receiveMessageModel.getRoomfromJID());
        // The enum picked from the numeric type drives the state, msg_type and source branches
        // below, so it must be set first.
        message.setmsg_msgtype(NxinChatMessageTypeEnum.setNxinChatMessageType(receiveMessageModel.getType()));
        message.setmsg_property(receiveMessageModel.getProperty());
        message.setmsg_roomid(receiveMessageModel.getRoomId());
        message.setmsg_source("1");

        // Only audio (state 2) and image (state 0) get an explicit state here. Other types keep
        // the ChatRoomMessage default.
        if (message.getmsg_msgtype().getValue() == NxinChatMessageTypeEnum.audio.getValue()) {
            message.setmsg_state(2);
        }
        if (message.getmsg_msgtype().getValue() == NxinChatMessageTypeEnum.img.getValue()) {
            message.setmsg_state(0);
        }

        message.setmsg_isRead("0");
        message.setmsg_to(receiveMessageModel.getTo());
        if (message.getmsg_msgtype().isMessage())
            message.setmsg_type(NxinChatMessageTypeEnum.msg.toString());
        else
            message.setmsg_type(message.getmsg_msgtype().getName());

        message.setmsg_url(receiveMessageModel.getUrl());
        message.setmsg_topic(receiveMessageModel.getRoomtopic());
        message.setmsg_fromJID(receiveMessageModel.getRoomfromJID());
        message.setmsg_toJID(receiveMessageModel.getToJID());
        message.setIsOwn(receiveMessageModel.isOwn());

        // Requires a non-null room sender JID, because equals is called on it. A message-like type
        // sent from a JID to itself gets source "0" and is re-addressed to
        // ServerConfig.componentPackage. Example: from and to both "a@x" gives source "0".
        if (message.getmsg_from().equals(message.getmsg_to())
                && message.getmsg_msgtype().isMessage()) {
            message.setmsg_source("0");
            message.setmsg_to(ServerConfig.componentPackage);
        }
        if (receiveMessageModel.getRoommemberIcon() != null)
            message.setmsg_fromIcon(StringUtil.stringFilter(receiveMessageModel.getRoommemberIcon()));
        else
            message.setmsg_fromIcon("");

        if (receiveMessageModel.getRoommemberName() != null)
            message.setmsg_fromName(StringUtil.stringFilter(receiveMessageModel.getRoommemberName()));
        else
            message.setmsg_fromName("");

        if (receiveMessageModel.getSize() != null) {
            message.setmsg_size(receiveMessageModel.getSize());
        } else {
            message.setmsg_size("0KB");
        }

        if (receiveMessageModel.getRatio() != null) {
            message.setMsg_videoRatio(receiveMessageModel.getRatio());
        } else {
            message.setMsg_videoRatio(VideoConfig.screenRatio);
        }

        // joinConfirm is only overwritten when present. Update time, description and labels are
        // copied even when null.
        if (receiveMessageModel.getJoinConfirm() != null) {
            message.msg_joinConfirm = receiveMessageModel.getJoinConfirm();
        }
        message.msg_descUpdateTime = receiveMessageModel.getDescUpdateTime();
        message.description = receiveMessageModel.getDescription();
        message.groupLabels = receiveMessageModel.getGrouplabels();

        // Height and width keep their defaults unless the model supplies them.
        String strHeight = receiveMessageModel.getImgHeight();
        if (strHeight != null) {
            message.setMsg_height(strHeight);
        }
        String strWidth = receiveMessageModel.getImgWidth();
        if (strWidth != null) {
            message.setMsg_width(strWidth);
        }
        // The raw type number is kept too; saveGroupNotice compares it with the kick, invite and
        // dismiss values.
        message.setGroup_msgType(receiveMessageModel.getType());
        message.setWithdrawId(receiveMessageModel.getWithdrawId());
        message.setFromMsgId(receiveMessageModel.getFromMsgId());
        return message;
    }

    /**
     * Handles every JID in the comma-separated toJID list for one room, and does nothing if the
     * list or the room id is empty. If the logged-in user is a stored member, their row is marked
     * inactive, the room is hidden and the method returns. Any JIDs after that one are then left
     * unprocessed.
     */
    public void removeMembersByJid(ReceiveMessageModel receiveMessageModel) {
        String jids = receiveMessageModel.getToJID();
        if (TextUtils.isEmpty(jids))
            return;
        String roomId = receiveMessageModel.getRoomId();
        if (TextUtils.isEmpty(roomId))
            return;

        // Entries are not trimmed, so each piece is compared exactly as split.
        String[] jidList = jids.split(",");
        for (String jid : jidList) {
            if (ChatRoomMemberDao.getInstance().existsMember(jid, roomId)) {
                if (jid.equals(LoginConfigDal.loadLoginConfig().getJID())) {
                    ChatRoomMemberDao.getInstance().markMemberInactive(roomId, jid);
                    ChatRoomDao.getInstance().hideRoom(roomId);

                    return;
                } else {
                    // Other users lose their member row outright instead of being marked inactive.
                    ChatRoomMemberDao.getInstance().deleteMember(roomId, jid);
                }
            }

            //如果当前被移出的人是自己，清除群成员并隐藏群
            if (jid.equals(LoginConfigDal.loadLoginConfig().getJID())) {
                // Reached for the user's own JID only when no stored member row matched, since the
                // matching branch above has already returned.
                ChatRoomMemberDao.getInstance().deleteById(roomId);
                ChatRoomDao.getInstance().hideRoom(roomId);
            }
        }
    }

    /**
     * Uses the same list handling as removeMembersByJid, but reads the JIDs from roomfromJID. For
     * the user's own JID it deletes the room instead of hiding it, and the loop then continues
     * with the remaining JIDs.
     */
    public void handleMemberQuit(ReceiveMessageModel receiveMessageModel) {
        String jids = receiveMessageModel.getRoomfromJID();
        if (TextUtils.isEmpty(jids))
            return;
        String roomId = receiveMessageModel.getRoomId();
        if (TextUtils.isEmpty(roomId))
            return;
        String[] jidList = jids.split(",");
        for (String jid : jidList) {
            if (ChatRoomMemberDao.getInstance().existsMember(jid, roomId)) {
                ChatRoomMemberDao.getInstance().deleteMember(roomId, jid);
            }
            // 如果当前退群的人是自己，删除群
            if (jid.equals(LoginConfigDal.loadLoginConfig().getJID())) {
                ChatRoomMemberDao.getInstance().deleteById(roomId);
                ChatRoomDao.getInstance().deleteRoom(roomId);
            }
        }
    }

    /**
     * Writes only the room topic through updateRoomTopic. It returns without writing when the
     * sender JID is null or the topic is empty.
     */
    public void createRoomRecord(ReceiveMessageModel receiveMessageModel) {
        ChatRoomModel chatRoomModel = new ChatRoomModel();
        if (receiveMessageModel.getRoomfromJID() == null)
            return;
        chatRoomModel.setroom_createuser(receiveMessageModel.getRoomfromJID());
        chatRoomModel.setroom_roomid(receiveMessageModel.getRoomId());

        String topic = receiveMessageModel.getRoomtopic();
        if (!TextUtils.isEmpty(topic)) {
            chatRoomModel.setroom_topic(topic);
        } else {
            return;
        }

        try {
            chatRoomModel.setroom_pingyin(StringUtil.getPinYin(chatRoomModel.getroom_topic()));
        } catch (Exception e) {
            e.printStackTrace();
            chatRoomModel.setroom_pingyin("#");
        }

        ChatRoomDao.getInstance().updateRoomTopic(chatRoomModel.room_roomid, chatRoomModel.room_topic);
    }

    public void updateRoomIcon(ReceiveMessageModel receiveMessageModel) {
        String roomId = receiveMessageModel.getRoomId();
        String roomIcon = receiveMessageModel.getRoomIcon();
        // Both id and icon must be non-empty, or nothing is written.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(roomIcon))
            return;

        ChatRoomDao.getInstance().updateHeadIco(roomId, roomIcon);
    }

    /**
     * Broadcasts the create-group action with the room id and creator JID through the request
     * manager. The intent is kept in the field.
     */
    public void sendCreateGroupBroadcast(String roomId, String fromUser) {
        intent = new Intent();
        intent.setAction("com.solvotro.yangyiniu.ChatCreateGroupAction");
        intent.putExtra("ChatRoom_Action", DBNChatTypeEnum.create.toString());
        intent.putExtra("chatRoomID", roomId);
        intent.putExtra("chatRoomCreateJID", fromUser);
        AppContext.getRequestManager().sendBroadcast(intent);
    }

    /**
     * 将对应的群从本地删除
     */
    public void removeRoomAndRefresh(ReceiveMessageModel receiveMessageModel) {
        String roomId = receiveMessageModel.getRoomId();
        // An empty or null room id leaves all data untouched and posts no event.
        if (TextUtils.isEmpty(roomId))
            return;

        deleteRoomData(roomId);
        LogUtils.info("GroupMsgReceiManager-----DeleteOtherChatRoomMember--roomID:" + roomId);

        // Posted after the deletions so that listeners to the list update event see the room
        // already gone.
        ChatEventPoster.postChatMessageListUpdateEvent();
    }

    /**
     * Requires a non-null room id, because equals is called on it. State "0" is written only where
     * a stored row exists. The broadcast goes out for any non-empty id, even with no stored row.
     */
    public void activateRoom(ReceiveMessageModel receiveMessageModel) {
        ChatRoomModel chatRoomModel = new ChatRoomModel();
        // A null sender JID ends the call before any write or broadcast.
        if (receiveMessageModel.getRoomfromJID() == null)
            return;
        chatRoomModel.setroom_createuser(receiveMessageModel.getRoomfromJID());
        chatRoomModel.setroom_roomid(receiveMessageModel.getRoomId());
        chatRoomModel.setroom_state("0");

        if (!receiveMessageModel.getRoomId().equals("")) {
            if (ChatRoomDao.getInstance().findByKey(
                    chatRoomModel.getroom_roomid()) != null) {
                ChatRoomDao.getInstance().updateRoomState(
                        chatRoomModel.getroom_roomid(), "0");
            }
            sendCreateGroupBroadcast(chatRoomModel.getroom_roomid(), chatRoomModel.getroom_createuser());
        }
    }

    /**
     * Inserts a new room or reactivates a stored one, then broadcasts its creation. Without a
     * topic it defers to activateRoom. A new row also gets a notify config of "0" when the insert
     * returns a positive count. A stored row only has its state reset to "0", so its topic, icon,
     * auth and labels stay as they were.
     */
    public void saveRoom(ReceiveMessageModel receiveMessageModel) {
        ChatRoomModel chatRoomModel = new ChatRoomModel();
        String icon = receiveMessageModel.getRoomIcon();
        if (receiveMessageModel.getRoomfromJID() == null)
            return;
        chatRoomModel.setroom_createuser(receiveMessageModel.getRoomfromJID());
        chatRoomModel.setroom_roomid(receiveMessageModel.getRoomId());
        chatRoomModel.setroom_state("0");

        String roomTopic = receiveMessageModel.getRoomtopic();
        if (!TextUtils.isEmpty(roomTopic)) {
            chatRoomModel.setroom_topic(roomTopic);
        } else {
            activateRoom(receiveMessageModel);
            return;
        }

        try {
            chatRoomModel.setroom_pingyin(StringUtil.getPinYin(chatRoomModel.getroom_topic()));
        } catch (Exception e) {
            e.printStackTrace();
            chatRoomModel.setroom_pingyin("#");
        }

        // The icon is set only when non-empty, so a new row otherwise keeps the model default.
        if (StringUtil.notEmpty(icon)) {
            chatRoomModel.setroom_headico(icon);
        }

        chatRoomModel.setRoom_authStatus(receiveMessageModel.getAuthStatus());
        chatRoomModel.setRoom_authType(receiveMessageModel.getAuthType());
        chatRoomModel.setRoom_desc(receiveMessageModel.getDescription());
        chatRoomModel.setGroupLabels(receiveMessageModel.getGrouplabels());


        if (ChatRoomDao.getInstance().findByKey(chatRoomModel.getroom_roomid()) == null) { // 新增群组
            if (ChatRoomDao.getInstance().saveRoom(chatRoomModel) > 0) {
                MessageNotifyConfig.saveNewGroupChatConfig(chatRoomModel.getroom_roomid(), "0");
            }
        } else { // 群已经存在数据库
            ChatRoomDao.getInstance().updateRoomState(
                    chatRoomModel.getroom_roomid(), "0");
        }

        sendCreateGroupBroadcast(chatRoomModel.getroom_roomid(), chatRoomModel.getroom_createuser());
    }

    /**
     * The room must be stored locally: findByKey's result is dereferenced for the topic before the
     * active check, so an unknown id throws. The packet goes out only when hasActiveRoom returns
     * true.
     */
    public void sendQuitNotice(String roomId) {
        NxinGroupMessage nxinGroupMessage = new NxinGroupMessage();
        nxinGroupMessage.setTo(ServerConfig.componentPackage);
        nxinGroupMessage.setType(NxinChatMessageTypeEnum.quit);
        nxinGroupMessage.setRoomId(roomId);
        // The sender is the stored "username" preference, which can be null.
        nxinGroupMessage.setFrom(getLoginUsername());
        nxinGroupMessage.setContent(String.format("%s退出了%s群组", LoginConfigDal.loadLoginConfig().getNickname(), ChatRoomDao.getInstance().findByKey(roomId).getroom_topic()));
        if (ChatRoomDao.getInstance().hasActiveRoom(roomId)) {
            NxinMessageUtil.sendChatPacket(nxinGroupMessage);
        }
    }

    /**
     * Builds a notice row from a stored group message. Its name comes from the message topic; if
     * that is empty, the stored room supplies the name and, when no icon was given, the icon. If
     * the topic is empty and no room is stored, nothing is saved.
     */
    public void saveGroupNotice(ChatRoomMessage message, String itemIcon) {
        GroupNoticeModel model = new GroupNoticeModel();
        model.setNoticeId(message.getmsg_msgid());
        model.setNotice_icon(itemIcon);
        model.setNotice_name(message.getmsg_topic());
        model.setNotice_roomId(message.getmsg_roomid());
        model.setNotice_time(message.getmsg_datetime() + "");
        model.setNotice_type(message.getGroup_msgType());

        if (TextUtils.isEmpty(model.getNotice_name())) {
            ChatRoomModel roomModel = ChatRoomDao.getInstance().findByKey(message.getmsg_roomid());
            LogUtils.info(initTag() + "---saveGroupNotice--- roomModel:" + (roomModel == null));
            if (roomModel == null)
                return;
            model.setNotice_name(roomModel.getroom_topic());
            if (TextUtils.isEmpty(model.getNotice_icon()))
                model.setNotice_icon(roomModel.getroom_headico());
        }

        // R.string.bracket is used as a format string around the name; the result is used in the
        // kick and dismiss texts.
        String name_text = String.format(GlobalApplication.globalContext.getResources().getString(R.string.bracket), model.getNotice_name());

        // Only kick, invite and dismiss set the content; other types are saved without content set
        // here.
        if (message.getGroup_msgType() == NxinChatMessageTypeEnum.kick.getValue()) {
            model.setNotice_content(GlobalApplication.globalContext.getResources().getString(R.string.kick_notice_text) + name_text);
        } else if (message.getGroup_msgType() == NxinChatMessageTypeEnum.invite.getValue()) {
            model.setNotice_content(message.getmsg_content());
        } else if (message.getGroup_msgType() == NxinChatMessageTypeEnum.dismiss.getValue()) {
            model.setNotice_content(name_text + "已解散");
        }

        // The notice counts as read when the current activity is GroupNoticeActivity. A null
        // current activity makes this line throw.
        if (ActivityStackManager.getInstance().getCurrentActivity().getClass().equals(GroupNoticeActivity.class)) {
            model.setNotice_isRead("1");
        } else {
            model.setNotice_isRead("0");
        }
        GroupNoticeDao.getInstance().save(model);
    }

    /**
     * A non-numeric code throws NumberFormatException, which is caught and printed. Only
     * MemberNotInRoom, NotRoom and DismissRoom remove the room locally; the other listed codes do
     * nothing beyond the log line.
     */
    public void handleGroupError(String errorCode, ReceiveMessageModel receiveMessageModel) {
        try {
            int code = Integer.parseInt(errorCode);
            LogUtils.info("GroupMsgReceiManager--GroupError--errorCode:" + errorCode + "--code:" + code);

            if (code == GroupDataCodeEnum.MemberNotInRoom.value()) {
                //用户不在群中，GROUP
                removeRoomAndRefresh(receiveMessageModel);
            } else if (code == GroupDataCodeEnum.CreateRoomError.value()) {
                //群组已创建，GROUP
            } else if (code == GroupDataCodeEnum.MemberInRoom.value()) {
                //群用户已在群中，GROUP
            } else if (code == GroupDataCodeEnum.NotRoomAdmin.value()) {
                //不是群管理员，无法删除群用户，GROUP
            } else if (code == GroupDataCodeEnum.NotRoom.value()) {
                //非法群，GROUP
                removeRoomAndRefresh(receiveMessageModel);
            } else if (code == GroupDataCodeEnum.DismissRoom.value()) {
                //群组已被解散，GROUP
                removeRoomAndRefresh(receiveMessageModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the kicked JID in the description and builds the content from the given name and the
     * room topic. As with sendQuitNotice, the room must be stored. The packet is sent only when
     * jid is a stored member of the room.
     */
    public void sendKickNotice(String roomId, String jid, String name) {
        NxinGroupMessage nxinGroupMessage = new NxinGroupMessage();
        nxinGroupMessage.setTo(ServerConfig.componentPackage);
        nxinGroupMessage.setType(NxinChatMessageTypeEnum.kick);
        nxinGroupMessage.setRoomId(roomId);
        nxinGroupMessage.setFrom(getLoginUsername());
        nxinGroupMessage.setDescription(jid);
        nxinGroupMessage.setContent("(" + name + ")被踢出了" + ChatRoomDao.getInstance().findByKey(roomId).getroom_topic() + "群组");
        if (ChatRoomMemberDao.getInstance().existsMember(jid, roomId)) {
            NxinMessageUtil.sendChatPacket(nxinGroupMessage);
        }
    }

    /**
     * A dismiss notice carries no content; it is sent only when hasActiveRoom returns true.
     */
    public void sendDismissNotice(String roomId) {
        NxinGroupMessage nxinGroupMessage = new NxinGroupMessage();
        nxinGroupMessage.setTo(ServerConfig.componentPackage);
        nxinGroupMessage.setType(NxinChatMessageTypeEnum.dismiss);
        nxinGroupMessage.setRoomId(roomId);
        nxinGroupMessage.setFrom(getLoginUsername());
        if (ChatRoomDao.getInstance().hasActiveRoom(roomId)) {
            NxinMessageUtil.sendChatPacket(nxinGroupMessage);
        }
    }

    public String getLoginUsername() {
        // Returns null when no "username" entry is stored.
        return ShareUtilUser.getString("username", null);
    }

    /**
     * Upserts the message sender as a room member; the pinyin of the sender name is stored as the
     * full spelling.
     */
    public void saveMemberFromMessage(ChatRoomMessage message) {
        ChatRoomMemberModel model = new ChatRoomMemberModel();
        model.setmember_JID(message.getmsg_fromJID());
        model.setmember_roomid(message.getmsg_roomid());
        model.setmember_name(message.getmsg_fromName());
        model.setmember_headico(message.getmsg_fromIcon());
        model.setMember_fullSpell(StringUtil.getPinYin(message.getmsg_fromName()));
        ChatRoomMemberDao.getInstance().saveOrUpdate(model);
    }

    public void saveGroupMember(ChatRoomMessage message, String itemJid, String name, String headIcon) {
        // Requires a non-empty JID and name; headIcon is stored as given, even when null.
        if (TextUtils.isEmpty(itemJid) || TextUtils.isEmpty(name)) {
            return;
        } else {
            ChatRoomMemberModel model = new ChatRoomMemberModel();
            model.setmember_JID(itemJid);
            model.setmember_roomid(message.getmsg_roomid());
            model.setmember_name(name);
            model.setmember_headico(headIcon);
            model.setMember_fullSpell(StringUtil.getPinYin(name));
            ChatRoomMemberDao.getInstance().saveOrUpdate(model);
        }
    }
}
