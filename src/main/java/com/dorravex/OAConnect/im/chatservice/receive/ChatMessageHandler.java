/*
 * Singleton that processes one incoming one-to-one chat message. It sends a receipt unless the
 * message is delayed, converts it, and runs the side effects for friend verification, friend
 * removal and join status. It then drops the message if the sender is blacklisted. Own messages
 * have sender and recipient swapped and raise no notification, while other messages coming from
 * the user's own JID are dropped. Message-type content is queued through sendToChat when delayed,
 * and otherwise stored, posted as an event and shown as a notification; a withdrawal is first
 * turned into a notice.
 */
package com.dorravex.OAConnect.im.chatservice.receive;

import app.chat.event.ChatEventPoster;
import app.broadcast.BroadcastSender;
import app.data.dao.BlackListDao;
import app.data.dao.ChatMessageDao;
import app.data.dao.LoginConfigDal;
import app.cache.contact.ContactDao;
import app.manager.AddFriendsManager;

import com.dorravex.OAConnect.data.SynchronousDataStateEnum;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageBodyStyle;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.ChatMessage;
import com.dorravex.OAConnect.model.im.receive.ReceiveMessageModel;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.StringUtil;

public class ChatMessageHandler extends BaseMessageHandler {

    /**
     * Non-withdrawal types pass through unchanged. For a withdrawal, the content becomes a notice
     * and the withdrawn message is deleted by its id; if a row was deleted, the notice takes over
     * that original message's timestamp.
     */
    private ChatMessage applyWithdraw(int msgType,ChatMessage chatMessage){
        if(msgType != NxinChatMessageTypeEnum.withdraw_msg.getValue()){
            return chatMessage;
        }

        StringBuilder contentBuilder = new StringBuilder();
        String userName = "";
        // Own messages carry source "0": the user's own withdrawal reads "你", and anyone else's
        // reads "对方".
        if("0".equals(chatMessage.getmsg_source())){
            userName = "你";
        }else{
            userName = "对方";
        }

        contentBuilder.append(userName).append("撤回了一条消息");
        chatMessage.setmsg_content(contentBuilder.toString());
        String msgId = chatMessage.getWithdrawId();
        BaseChatMessage originalChatMessage = ChatMessageDao.getInstance().findByMsgId(msgId);
        // When the withdrawn message is not stored locally, nothing is deleted and the notice
        // keeps its own time.
        if(originalChatMessage == null){
            return chatMessage;
        }
        int count = ChatMessageDao.getInstance().deleteByColumn("msg_msgid", msgId);
        if(count>0){
            chatMessage.setmsg_datetime(originalChatMessage.getmsg_datetime());
        }

        return chatMessage;
    }

    private static ChatMessageHandler instance;

    public static synchronized ChatMessageHandler getInstance() {
        if (instance == null) {
            instance = new ChatMessageHandler();
        }
        return instance;
    }

    private void updateFriendState(String fromJID) {
        ContactDao.getInstance().updateJoinedStatus(fromJID, "0");
    }

    public synchronized void handleChat(ReceiveMessageModel receiveMessageModel) throws Exception {
        // Delayed messages get no receipt here.
        if (!receiveMessageModel.isDelay()) {
            sendMessageEvent(receiveMessageModel, NxinChatMessageBodyStyle.nxChat);
        }

        ChatMessage chatMessage = toChatMessage(receiveMessageModel);

        // These side effects run before the blacklist check, so they happen even for blacklisted
        // senders.
        handleSpecialMessage(chatMessage);

        //在黑名单的用户消息直接放弃
        String msgFromJID = StringUtil.Replace_Clent_Source(receiveMessageModel.getFrom());
        // The blacklist lookup uses the sender JID after Replace_Clent_Source.
        if (BlackListDao.getInstance().existsByJid(msgFromJID)) {
            return;
        }

        // 是否需要发通知
        boolean isNotification = true;
        if (receiveMessageModel.isOwn()) {
            //Own，发件人就是自己，调换发件人与收件人
            String msgTo = chatMessage.getmsg_to();
            String msgFrom = chatMessage.getmsg_from();
            chatMessage.setmsg_from(msgTo);
            chatMessage.setmsg_to(msgFrom);
            chatMessage.setmsg_source("0");
            isNotification = false;
        }else{
            // Participant，如果发件人就是自己，忽略
            String msgFrom = chatMessage.getmsg_from();
            boolean isCurrentUser = isCurrentUser(msgFrom);
            if (isCurrentUser) {
                return;
            }

            isNotification = true;
        }

        int msgType = Integer.valueOf(receiveMessageModel.getType());
        // Non-message types end here, after the side effects above.
        if (chatMessage.getmsg_msgtype().isMessage()) {
            chatMessage = applyWithdraw(msgType,chatMessage);

            // Delayed messages are handed to the offline notifier instead of being inserted and
            // posted; live ones are stored, posted, and notified only when they are not the user's
            // own.
            if(receiveMessageModel.isDelay()){
                sendToChat("NewChat", chatMessage.getmsg_msgtype(), "", chatMessage.getmsg_from(), chatMessage.getmsg_to(), chatMessage.getmsg_content(), chatMessage);
            }else{
                ChatMessageDao.getInstance().insertMessage(chatMessage);
                ChatEventPoster.postChatReceiveEvent(chatMessage);
                if (isNotification) {
                    showNotify("NewChat", chatMessage);
                }
            }
        }
    }

    public void handleSpecialMessage(ChatMessage msg) {

        // A verification message with a non-empty extra adds a friend from that extra, posts a
        // verify event with -1 and broadcasts a data-sync success.
        if (msg.getmsg_msgtype().getValue() == NxinChatMessageTypeEnum.verified.getValue() && !msg.getmsg_extra().equals("")) {
            //请求验证消息
            AddFriendsManager.getInstance().addFriend(msg.getmsg_extra());
            ChatEventPoster.postChatMessageVerifyEvent(-1);
            BroadcastSender.sendSynchronousDataState(GlobalApplication.globalContext, SynchronousDataStateEnum.SynchronousDataSuccess);
        }

        if (msg.getmsg_msgtype().getValue() == NxinChatMessageTypeEnum.delfriend.getValue()) {
            updateFriendState(msg.getmsg_from());
        }

        // A joined flag of "0" adds the sender as a friend from the extra and the normalised JID,
        // whatever the message type.
        boolean isServerJoined = msg.getmsg_isJoined().equals("0");
        if (isServerJoined) {
            String jid = StringUtil.Replace_Clent_Source(msg.getmsg_from());
            AddFriendsManager.getInstance().addFriendWithJid(msg.getmsg_extra(), jid);
        }
    }
}
