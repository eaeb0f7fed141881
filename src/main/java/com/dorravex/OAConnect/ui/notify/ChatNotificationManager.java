/*
 * Decides how to alert the user about an incoming chat message. A per-chat mute check comes first;
 * in the background a status-bar notification is built, with media and JSON content replaced by
 * short summaries and a sender or chat name prefixed, and posted through ChatNotifier; in the
 * foreground only ringtone and vibration are played, subject to a per-room switch for group and
 * public chats. Sources are the strings NewChat, NewGroupChat, NewPublicChat, NewNotifyChat and
 * RemindNotifyChat, and an empty roomId marks a one-to-one chat.
 */
package com.dorravex.OAConnect.ui.notify;

import android.app.NotificationManager;
import android.content.Context;

import app.data.dao.ChatRoomDao;
import app.data.dao.ChatRoomMemberDao;
import app.data.dao.PublicAccountDao;
import app.manager.MessageNotifyConfig;
import app.state.cache.ContactsCache;
import app.data.json.MessageJsonParser;

import com.dorravex.OAConnect.data.MsgDataJsonEnum;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.ChatRoomMemberModel;
import com.dorravex.OAConnect.model.ChatRoomModel;
import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;
import com.dorravex.OAConnect.model.chat.MsgDataJsonItemCardModel;
import com.dorravex.OAConnect.model.chat.MsgDataJsonItemModel;
import com.dorravex.OAConnect.model.chat.MsgDataJsonModel;
import com.dorravex.OAConnect.model.chat.PublicAccount_ChatMessage;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.System.System_ConfigManager;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.LogUtils;

public class ChatNotificationManager {

    Context context;
    /**
     * Obtained once in the constructor and handed to ChatNotifier for every post.
     */
    private NotificationManager notificationManager;

    public ChatNotificationManager(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static ChatNotificationManager create(Context context) {
        return new ChatNotificationManager(context);
    }

    // ============================================================
    // Notification logic
    // ============================================================

    /**
     * 根据 source 和 id 判断是否应该通知（检查免打扰配置）
     *
     * @param source 消息来源 NewChat等
     * @param jid 来源id 用户jid 群roomid 公众号publicid
     * */
    private boolean shouldNotify(String source, String jid, String roomId) {
        System_Config_Model config = null;
        // One-to-one and public sources look the config up by jid, groups by roomId with the
        // if-set variant; any other source finds no config and is always notified. When a config
        // exists, only a value of exactly 0 lets the alert through, so 1 or any other value mutes
        // it.
        if ("NewChat".equals(source)) {
            //单聊
            config = MessageNotifyConfig.getChatConfig(jid);
        } else if ("NewPublicChat".equals(source)) {
            //公众号
            config = MessageNotifyConfig.getChatConfig(jid);
        } else if ("NewGroupChat".equals(source)) {
            //群聊 使用房间的roomid
            config = MessageNotifyConfig.getChatConfigIfSet(roomId);
        }
        //免打扰
        if (config != null) {
            LogUtils.i("ChatNotificationManager--Chat_model:"
                    + JsonUtils.toJson(config));
            return config.getSystem_Value().equals("0");
        }
        return  true;
    }

    /**
     * 根据消息内容提示用户
     *
     * @param souce 消息来源 NewChat等
     * @param msgType 消息类型
     * @param roomId 群的roomid
     * */
    public void notifyMessage(String souce, NxinChatMessageTypeEnum msgType, String roomId, String jid, String msgContent) {
        // Muted chats stop here with neither notification nor sound.
        if(!shouldNotify(souce, jid, roomId)){
            // 返回是否需要提示用户
            return ;
        }
        // In the background a notification is posted with an empty sender name; in the foreground
        // roomId picks the alert path, so it must be non-null because trim is called on it.
        if (Utils.isBackgroundRunning(context)) {
            //如果是后台运行 创建通知栏
            buildAndShowNotification(souce, msgType, roomId, jid, msgContent, "");
        } else {
            if (roomId.trim().equals("")) {
                //单聊
                playAlert(jid);
            } else {
                //群聊、公众号
                playAlertIfEnabled(jid, roomId);
            }
        }
    }

    /**
     * 处理接收到的聊天消息
     * 检查免打扰状态，如果需要则播放铃声和/或显示通知，如果在后台则创建通知
     */
    public void handleChatMessage(String souce, BaseChatMessage msg) {

        // Unlike notifyMessage, the fields come from the message itself: groups take roomId and
        // sender name from a ChatRoomMessage, public chats use the public account id as roomId,
        // and the casts require the message subclass to match the source or a ClassCastException
        // is thrown.
        NxinChatMessageTypeEnum msgType = msg.getmsg_msgtype();
        String from = msg.getmsg_from(); //来源id 用户jid 群roomid 公众号publicid
        String msgContent = msg.getmsg_content();
        String roomId;
        String senderJid;//如果是群聊 表示发送人名称
        if (souce.equals("NewGroupChat")) {
            ChatRoomMessage chatRoomMessage = (ChatRoomMessage) msg;
            roomId = chatRoomMessage.getmsg_roomid();
            senderJid = chatRoomMessage.getmsg_fromName();
        } else if (souce.equals("NewPublicChat")) {
            PublicAccount_ChatMessage publicaccount_msg = (PublicAccount_ChatMessage) msg;
            roomId = publicaccount_msg.getmsg_publicid();
            senderJid = msg.getmsg_from();
        } else {
            // Other sources get an empty roomId, which sends foreground alerts down the one-to-one
            // path.
            roomId = "";
            senderJid = "";
        }

        if (!shouldNotify(souce, msg.getmsg_from(), roomId)) {
            // 返回是否需要提示用户
            return;
        }
        if (Utils.isBackgroundRunning(context)) {
            //如果是后台运行 创建通知栏
            buildAndShowNotification(souce, msgType, roomId, from, msgContent, senderJid);
        } else {
            // A public chat in the foreground therefore goes through the per-room switch keyed by
            // its public id.
            if (roomId.trim().equals("")) {
                //单聊
                playAlert(from);
            } else {
                //群聊、公众号
                playAlertIfEnabled(from, roomId);
            }
        }
    }

    // ============================================================
    // Notification builder
    // ============================================================

    private void buildAndShowNotification(String souce, NxinChatMessageTypeEnum msgType, String roomId, String jid,
                                           String msgContent, String senderJid) {
        //多媒体消息（语音、图片、视频、位置）根据类型使用不同的sourceText替换
        if (msgType.getValue() == NxinChatMessageTypeEnum.audio.getValue()) {
            msgContent = "发来了语音";
        } else if (msgType.getValue() == NxinChatMessageTypeEnum.img.getValue()) {
            msgContent = "发来了图片";
        } else if (msgType.getValue() == NxinChatMessageTypeEnum.location.getValue()) {
            msgContent = "发来了定位";
        } else if (msgType.getValue() == NxinChatMessageTypeEnum.video.getValue()) {
            msgContent = "发来了小视频";
        }  //带格式的消息内容（json）按照json类型使用不同的匹配
        else {
            // Plain text keeps its content unchanged; only JSON content is parsed further, and an
            // unparseable payload falls back to the default text.
            if (msgType.getValue() == NxinChatMessageTypeEnum.text.getValue()) {
            } else if (msgType.getValue() == NxinChatMessageTypeEnum.json.getValue()) {
                //json格式
                MsgDataJsonModel json =
                        MessageJsonParser.getInstance().parseMsgDataJson(msgContent);
                if (json == null) {
                    msgContent = "发来了新消息";
                } else {
                    String type = json.getType().toString();
                    String sourceTitle = "";
                    // Card, forwarding, html and push payloads use the item title, notice payloads
                    // the card's top-center text; a missing item falls back to the default text.
                    if (type.equals(MsgDataJsonEnum.card.toString()) ||
                            type.equals(MsgDataJsonEnum.forwarding.toString()) ||
                            type.equals(MsgDataJsonEnum.html.toString()) ||
                            type.equals(MsgDataJsonEnum.push.toString())) {
                        MsgDataJsonItemModel item = (MsgDataJsonItemModel) json.getDataModel();
                        if (item != null) {
                            sourceTitle = item.gettitle();
                        } else {
                            sourceTitle = getDefaultMessageText();
                        }
                    } else if (json.getType().toString().equals(MsgDataJsonEnum.notice.toString())) {
                        MsgDataJsonItemCardModel item = json.getCardData();
                        if (item != null) {
                            sourceTitle = item.getCenterTopTxt();
                        } else {
                            sourceTitle = getDefaultMessageText();
                        }
                    } else {
                        //默认
                        sourceTitle = "发来了新消息";
                    }
                    // A blank title or one containing a brace falls back too, e.g. a notice whose
                    // top text is {name} is shown as the default text, so titles holding a brace
                    // are not displayed.
                    if (sourceTitle.trim().equals("")) {
                        sourceTitle = getDefaultMessageText();
                    }
                    if (sourceTitle.trim().contains("{")) {
                        sourceTitle = getDefaultMessageText();
                    }
                    msgContent = sourceTitle;
                }
            }
        }
        //显示真正的内容
        if (Utils.isBackgroundRunning(context)) {
            // A group source with an empty roomId skips this branch and, matching no other source,
            // gets the generic text.
            if (souce.equals("NewGroupChat") && !roomId.equals("")) {
                String senderDisplayName = "";
                // 发送人备注名称
                try {
                    // The display name is resolved in order: the member's remark name in this
                    // group, then the contact's remark name, then the contact's nickname; a
                    // non-empty result replaces the sender name carried by the message.
                    ChatRoomMemberModel chatRoomMemberModel = ChatRoomMemberDao.getInstance().findByJid(jid);
                    if (chatRoomMemberModel != null) {
                        senderDisplayName = chatRoomMemberModel.member_remarkName;
                    }
                    try {
                        if(senderDisplayName.equals("")) {
                            Contacts_Model contacts_model = ContactsCache.getInstance().getByJid(jid);
                            if (contacts_model != null) {
                                senderDisplayName = contacts_model.getRemarkName();
                                if (senderDisplayName.equals("")) {
                                    senderDisplayName = contacts_model.getNickName();
                                }
                            }
                        }
                        if (!senderDisplayName.equals("")) {
                            senderJid = senderDisplayName;
                        }
                    } catch (Exception e) {
                        // If the contact lookup throws, the name is whatever the member lookup
                        // found, possibly empty; a failure in the member lookup clears it
                        // entirely.
                        senderJid = senderDisplayName;
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    senderJid = "";
                    e.printStackTrace();
                }
                // Only message-type content gets a prefix: the sender name, or the group topic
                // when no sender name is known, e.g. sender Li and text hi give Li:hi.
                if (msgType.isMessage()) {
                    if (StringUtil.notEmpty(senderJid)) {
                        msgContent = senderJid + ":" + msgContent;
                    } else {
                        ChatRoomModel chatRoom = ChatRoomDao.getInstance().findByKey(roomId);
                        if (chatRoom != null) {
                            msgContent = chatRoom.getroom_topic() + ":" + msgContent;
                        }
                    }
                }
                // The roomId travels as the id that ChatNotifier puts into the tap intent.
                ChatNotifier.notifyNewMessage(context, notificationManager, msgContent, souce, roomId);
            } else if (souce.equals("NewChat")) {
                String nickName = "";
                // A missing contact leaves the name empty, giving a text that starts with a bare
                // colon.
                Contacts_Model user = ContactsCache.getInstance().getByJid(jid);
                if (user != null) {
                    nickName = user.getRemarkName();
                    if (nickName.equals("")) {
                        nickName = user.getNickName();
                    }
                }
                ChatNotifier.notifyNewMessage(context, notificationManager, nickName + ":" + msgContent, souce, jid);
            } else if (souce.equals("NewPublicChat")) {
                String accountName = "";
                PublicAccountModel publicAccountModel = PublicAccountDao.getInstance().findByJid(jid);
                if (publicAccountModel != null) {
                    accountName = publicAccountModel.getaccount_name();
                }
                // The public account name is looked up by jid, while the roomId, which
                // handleChatMessage fills with the public id, is passed as the target.
                ChatNotifier.notifyNewMessage(context, notificationManager, accountName + ":" + msgContent, souce, roomId);
            } else if (souce.equals("NewNotifyChat")) {
                //公告消息
                ChatNotifier.notifyNewMessage(context, notificationManager, msgContent, souce, roomId);
            } else if (souce.equals("RemindNotifyChat")) {
                //提醒事项
                ChatNotifier.notifyNewMessage(context, notificationManager, msgContent, souce, "");
            }else {
                // Unknown sources ignore the content and show the generic text.
                ChatNotifier.notifyNewMessage(context, notificationManager, "发来了新消息", souce, jid);
            }

        }

    }

    // ============================================================
    // Alert playback
    // ============================================================

    private void playAlert(String jid) {
        // When the current nickname constant is set and equals this jid, only vibration is
        // attempted and the ringtone is skipped; otherwise both run, each still gated by its own
        // switch inside the player.
        if (!AppConstants.CURRENT_NICKNAME.equals("") && AppConstants.CURRENT_NICKNAME.equals(jid)) {
            VibratorPlayer.create(context).vibrate();
            return;
        }
        RingtonePlayer.create(context).playRingtone();
        VibratorPlayer.create(context).vibrate();
    }

    private void playAlertIfEnabled(String jid, String roomId) {
        LogUtils.i("ChatNotificationManager--roomid=" + roomId);
        boolean bol_single_on = true;

        // A per-room config value of 1 turns off both sound and vibration for this room; a missing
        // config or any other value leaves them on.
        System_Config_Model model = System_ConfigManager.getInstance()
                .getModel(roomId);
        if (model != null) {
            bol_single_on = !(model.getSystem_Value().trim().equals("1"));
            LogUtils.i("ChatNotificationManager---name="
                    + model.getSystem_Name() + " value="
                    + model.getSystem_Value());
        }
        LogUtils.i("ChatNotificationManager---(single_bol["
                + bol_single_on + "]) ");
        if (bol_single_on) {
            // Same current-nickname rule as playAlert.
            if (!AppConstants.CURRENT_NICKNAME.equals("") && AppConstants.CURRENT_NICKNAME.equals(jid)) {
                VibratorPlayer.create(context).vibrate();
                return;
            }
            RingtonePlayer.create(context).playRingtone();
            VibratorPlayer.create(context).vibrate();
        }
    }

    // ============================================================
    // Helpers
    // ============================================================

    private String getDefaultMessageText() {
        // Fallback text shared by the JSON branches that have no usable title.
        return "发来了新消息";
    }
}
