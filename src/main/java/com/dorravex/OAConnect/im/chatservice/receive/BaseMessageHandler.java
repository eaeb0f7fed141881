/*
 * Base class for received-message handlers, providing the helpers they share. It acknowledges a
 * message with a receipt built from its id and converts a ReceiveMessageModel into a ChatMessage
 * ready to store. It also checks whether a JID is the logged-in user, shows chat notifications,
 * posts toasts on the main thread and requests the friend-verify list over HTTP. handleMessage is
 * an empty hook that subclasses fill in.
 */
package com.dorravex.OAConnect.im.chatservice.receive;

import android.os.Handler;
import android.os.Looper;

import app.timer.OfflineMessageNotifier;
import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.data.constants.AppConstants2;
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageBodyStyle;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.im.message.nxin.NxinMessageUtil;
import com.dorravex.OAConnect.im.message.nxin.NxinReceivedMessage;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.ChatMessage;
import com.dorravex.OAConnect.model.im.receive.ReceiveMessageModel;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.RequestHelper;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.ui.notify.ChatNotificationManager;
import com.dorravex.OAConnect.util.StringUtil;
import com.google.gson.JsonObject;

public class BaseMessageHandler {

    /**
     * Holds the login read by the most recent isCurrentUser call; it stays null until that method
     * first runs.
     */
    protected LoginConfig loginConfig;

    public void sendToChat(String type, NxinChatMessageTypeEnum msgType, String jidType, String time,
                           String messageBody, String duration, Object obj) {
        // Passes the message to OfflineMessageNotifier for saving instead of storing or posting it
        // here.
        OfflineMessageNotifier.getInstance().saveMessage(type, msgType, jidType, time, messageBody, duration, obj);
    }

    public boolean isCurrentUser(String toUser) {
        // Reloaded on every call so that a change of account is picked up; the match is exact
        // string equality with the stored JID.
        loginConfig = LoginConfigDal.loadLoginConfig();
        String jid = loginConfig.getJID();
        if (toUser.equals(jid)) {
            return true;
        }
        return false;
    }

    public void showNotify(String tag, BaseChatMessage message) {
        //收到消息时发送通知消息
        ChatNotificationManager
                .create(GlobalApplication.globalContext)
                .handleChatMessage(tag, message);
    }

    public void sendMessageEvent(ReceiveMessageModel content,NxinChatMessageBodyStyle style) {
        // The receipt carries the message id and the given body style, is addressed to the server
        // component and is sent from the message's recipient.
        NxinReceivedMessage msg = new NxinReceivedMessage(content.getMsgId(), style);
        msg.setTo(ServerConfig.componentName);
        msg.setFrom(content.getTo());
        NxinMessageUtil.sendReceipt(msg);
    }

    /**
     * Handles one received message of the handler's kind; the kinds that the dispatcher hands to
     * handleMessage override it.
     */
    public void handleMessage(ReceiveMessageModel messageModel) throws Exception {
    }

    public String getHandlerName() {
        return getClass().getSimpleName();
    }

    public void requestFriendVerify(int type){
        // type is passed on to FriendVerifyCallback, which maps 1 and 2 to the event types it
        // posts.
        RequestHelper request = new RequestHelper(GlobalApplication.globalContext, new FriendVerifyCallback(this,type));
        request.httpPost(1, "", IDataManager.getIRequest("006005", 1, new JsonObject(), null));
    }

    public void postToast(String msg){
        // Posting to the main looper means the toast is shown from the main thread even when this
        // is called on a worker thread.
        new Handler(Looper.getMainLooper()).post(new ToastRunnable(BaseMessageHandler.this,msg));
    }

    public ChatMessage toChatMessage(ReceiveMessageModel e) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setmsg_msgid(e.getMsgId());
        chatMessage.setmsg_from(StringUtil.Replace_Clent_Source(e.getFrom()));
        chatMessage.setmsg_to(StringUtil.Replace_Clent_Source(e.getTo()));
        chatMessage.setmsg_content(e.getContent());
        chatMessage.setmsg_msgtype(NxinChatMessageTypeEnum.setNxinChatMessageType(e.getType()));
        chatMessage.setmsg_property(e.getProperty());
        chatMessage.setmsg_url(e.getUrl());
        // Source "1" marks a received message; ChatMessageHandler sets "0" for the user's own
        // messages.
        chatMessage.setmsg_source("1");

        // Audio starts in state 2 and images in state 0; other types keep the ChatMessage default.
        if (e.getType() == NxinChatMessageTypeEnum.audio.getValue()) {
            chatMessage.setmsg_state(2);
        }
        if (e.getType() == NxinChatMessageTypeEnum.img.getValue()) {
            chatMessage.setmsg_state(0);
        }
        // A stamp of 0 falls back to the device's current time.
        if (e.getStamp() != 0) {
            chatMessage.setmsg_datetime(e.getStamp());
        } else {
            chatMessage.setmsg_datetime(System.currentTimeMillis());
        }
        chatMessage.setmsg_isRead("0");
        chatMessage.setIsOwn(e.isOwn());
        // Types that count as messages are stored under the generic msg type name; all other types
        // use their own name.
        if (chatMessage.getmsg_msgtype().isMessage()) {
            chatMessage.setmsg_type(NxinChatMessageTypeEnum.msg.toString());
        } else {
            chatMessage.setmsg_type(chatMessage.getmsg_msgtype().getName());
        }
        if (e.getExtra() != null) {
            chatMessage.setmsg_extra(e.getExtra());
        }
        if (e.getIsJoined() != null) {
            chatMessage.setmsg_isJoined(e.getIsJoined());
        }
        // Missing values get defaults: size becomes "0KB" and the ratio comes from AppConstants2,
        // while a missing height or width stays unset.
        if (e.getSize() != null) {
            chatMessage.setmsg_size(e.getSize());
        } else {
            chatMessage.setmsg_size("0KB");
        }
        if (e.getRatio() != null) {
            chatMessage.setMsg_videoRatio(e.getRatio());
        } else {
            chatMessage.setMsg_videoRatio(AppConstants2.screenRatio);
        }

        if (e.getImgHeight() != null) {
            chatMessage.setMsg_height(e.getImgHeight());
        }
        if (e.getImgWidth() != null) {
            chatMessage.setMsg_width(e.getImgWidth());
        }

        chatMessage.setWithdrawId(e.getWithdrawId());

        return chatMessage;
    }
}
