/*
 * Handles pushes from public accounts. Each message is converted to a PublicAccount_ChatMessage,
 * and menu messages are saved as the account's menus. Chat-type messages take one of two paths:
 * delayed ones go to the base handler's sendToChat, while live ones are stored, announced on the
 * event bus, may play card audio and raise a notification. The entry points are synchronized on
 * the singleton, so one public-account message is processed at a time.
 */
package com.dorravex.OAConnect.im.chatservice.receive;

import app.chat.event.ChatEventPoster;
import app.data.dao.LoginConfigDal;
import app.data.dao.PublicAccountMessageDao;
import app.data.json.MessageJsonParser;
import app.data.json.PublicAccountMenuParser;

import com.dorravex.OAConnect.data.constants.AppConstants2;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageBodyStyle;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.manager.bll.audio.VoicePlayer;
import com.dorravex.OAConnect.model.chat.MsgDataJsonItemCardModel;
import com.dorravex.OAConnect.model.chat.MsgDataJsonModel;
import com.dorravex.OAConnect.model.chat.PublicAccount_ChatMessage;
import com.dorravex.OAConnect.model.im.receive.ReceiveMessageModel;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.VoiceSynthesisUtils;
import com.solvotro.base.util.LogUtils;

/**
 * 接收公众号推送消息
 *
 */
public class PublicAccountMessageHandler extends BaseMessageHandler {

    static PublicAccountMessageHandler instance;

    public static synchronized PublicAccountMessageHandler getInstance() {
        if (instance == null) {
            instance = new PublicAccountMessageHandler();
        }
        return instance;
    }

    /**
     * Runs for every built message but only the menu type acts: its content is parsed as menu JSON
     * and saved, using the loaded login config.
     */
    public synchronized void handleMenuMessage(PublicAccount_ChatMessage chatMessage) {
        LogUtils.debug("PublicAccount_ChatMessage.getmsg_Type:" + chatMessage.getmsg_msgtype().getName());
        LogUtils.debug("PublicAccount_ChatMessage.getmsg_msgtype:" + chatMessage.getmsg_msgtype());
        if (chatMessage.getmsg_msgtype().getValue() == NxinChatMessageTypeEnum.menu.getValue()) {
            // 保存菜单
            new PublicAccountMenuParser(LoginConfigDal.loadLoginConfig(), GlobalApplication.globalContext).saveMenusFromJson(chatMessage.getmsg_content());
        }
    }

    /**
     * 处理消息
     */
    @Override
    public synchronized void handleMessage(ReceiveMessageModel rec) throws Exception {

        // A live message is acknowledged, stored, shown and notified; a delayed one goes to the
        // offline store. Menu messages replace the account's menus.
        if (!rec.isDelay()) {
            sendMessageEvent(rec, NxinChatMessageBodyStyle.nxPublic);
        }
        PublicAccount_ChatMessage chatMessage = buildMessage(rec);
        // Menu handling comes before the isMessage check, so menus are saved whatever that check
        // returns.
        handleMenuMessage(chatMessage);
        if (chatMessage.getmsg_msgtype().isMessage()) {
            if (rec.isDelay()) {
                // Delayed messages are not inserted here; they are passed to sendToChat under the
                // NewPublicChat key.
                sendToChat("NewPublicChat", chatMessage.getmsg_msgtype(), chatMessage.getmsg_publicid(), chatMessage.getmsg_from(), chatMessage.getmsg_to(), chatMessage.getmsg_content(), chatMessage);
            } else {
                // The message is stored before the receive event is posted, so listeners run after
                // the insert.
                PublicAccountMessageDao.getInstance().insertMessage(chatMessage);
                ChatEventPoster.postPublicChatReceiveEvent(chatMessage);
                playCardAudio(chatMessage);
                showNotify("NewPublicChat", chatMessage);
            }
        }
    }

    /**
     * 解析聊天消息
     */
    public synchronized PublicAccount_ChatMessage buildMessage(ReceiveMessageModel receiveMessageModel) {
        // Each built message starts unread, with state 0 and source "1". Unlike the notify
        // builder, it also records the public account id and the type name.
        PublicAccount_ChatMessage chatMessage = new PublicAccount_ChatMessage();
        chatMessage.setmsg_msgid(receiveMessageModel.getMsgId());
        chatMessage.setmsg_from(StringUtil.Replace_Clent_Source(receiveMessageModel.getFrom()));
        chatMessage.setmsg_to(StringUtil.Replace_Clent_Source(receiveMessageModel.getTo()));
        chatMessage.setmsg_content(receiveMessageModel.getContent());
        NxinChatMessageTypeEnum messageTypeEnum = NxinChatMessageTypeEnum.setNxinChatMessageType(receiveMessageModel.getType());
        chatMessage.setmsg_msgtype(messageTypeEnum);
        chatMessage.setmsg_property(receiveMessageModel.getProperty());
        chatMessage.setmsg_url(receiveMessageModel.getUrl());
        chatMessage.setmsg_state(0);
        chatMessage.setmsg_isRead("0");
        chatMessage.setmsg_source("1");
        if (receiveMessageModel.getStamp() != 0) {
            chatMessage.setmsg_datetime(receiveMessageModel.getStamp());
        } else {
            chatMessage.setmsg_datetime(System.currentTimeMillis());
        }
        chatMessage.setmsg_publicid(receiveMessageModel.getPublicId());
        // publicType always holds the specific type name, while msg_type below collapses message
        // types to msg.
        chatMessage.setPublicType(messageTypeEnum.getName());
        if (chatMessage.getmsg_msgtype().isMessage()) {
            chatMessage.setmsg_type(NxinChatMessageTypeEnum.msg.toString());
        } else {
            chatMessage.setmsg_type(chatMessage.getmsg_msgtype().getName());
        }
        // A missing size defaults to "0KB" and a missing ratio to the app's screen ratio.
        if (receiveMessageModel.getSize() != null) {
            chatMessage.setmsg_size(receiveMessageModel.getSize());
        } else {
            chatMessage.setmsg_size("0KB");
        }
        if (receiveMessageModel.getRatio() != null) {
            chatMessage.setMsg_videoRatio(receiveMessageModel.getRatio());
        } else {
            chatMessage.setMsg_videoRatio(AppConstants2.screenRatio);
        }
        return chatMessage;
    }

    /**
     * Only json-type messages can trigger audio. The content is parsed into a card, and a null
     * parse result or a missing card ends quietly. A card whose function is audio plays its expand
     * value through the voice player; one whose function is txt_audio speaks its expand value by
     * speech synthesis. Both cases need a non-empty function and a non-empty expand.
     */
    public void playCardAudio(PublicAccount_ChatMessage chatMessage) {
        if (chatMessage.getmsg_msgtype().getValue() == NxinChatMessageTypeEnum.json.getValue()) {
            MsgDataJsonModel msgDataJsonModel = MessageJsonParser.getInstance().parseMsgDataJson(chatMessage.getmsg_content());
            if(msgDataJsonModel == null) {
                return;
            }
            MsgDataJsonItemCardModel msgTopDataJsonCardModel = msgDataJsonModel.getCardData();
            if(msgTopDataJsonCardModel == null) {
                return;
            }
            if (StringUtil.notEmpty(msgTopDataJsonCardModel.getFunction()) && msgTopDataJsonCardModel.getFunction().equals(MsgDataJsonItemCardModel.function_enum.audio) && StringUtil.notEmpty(msgTopDataJsonCardModel.getExpand())) {
                VoicePlayer.getInstance(GlobalApplication.globalContext).play(msgTopDataJsonCardModel.getExpand());
            }
            if (StringUtil.notEmpty(msgTopDataJsonCardModel.getFunction()) && msgTopDataJsonCardModel.getFunction().equals(MsgDataJsonItemCardModel.function_enum.txt_audio) && StringUtil.notEmpty(msgTopDataJsonCardModel.getExpand())) {
                VoiceSynthesisUtils.getInstance(GlobalApplication.globalContext).startVoiceSynthesis(msgTopDataJsonCardModel.getExpand());
            }
        }
    }
}
