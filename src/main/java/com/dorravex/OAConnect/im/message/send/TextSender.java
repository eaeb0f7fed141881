/*
 * Sends a text message: prepare builds it with type text, raises a sendProgressType event, saves
 * it and passes it to send, which hands it to sendMessage with empty strings in the two slots
 * LocationSender uses for longitude and latitude.
 */
package com.dorravex.OAConnect.im.message.send;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.eventbus.domain.SendChatMsgEvent;

/**
 * Sends plain text from content; there is no upload step.
 */
public class TextSender extends BaseChatSender {

    private String content;

    private static TextSender instance;

    public TextSender(BaseChatEnumType chatType) {
        super(chatType);
    }

    /**
     * The shared instance keeps the chatType of its first call; content is set only through the
     * full constructor, so the shared one carries null content.
     */
    public static TextSender getInstance(BaseChatEnumType chatType) {
        if (instance == null) {
            instance = new TextSender(chatType);
        }
        return instance;
    }

    public TextSender(String sender, String receiver, String content, BaseChatEnumType chatType) {
        super(sender, receiver);
        this.content = content;
        this.chatType = chatType;
    }

    @Override
    public void upload(BaseChatMessage messageModel) {

    }

    @Override
    public void prepare() {
        BaseChatMessage baseChatMessage = buildMessage(content, NxinChatMessageTypeEnum.text, "", "", "", "");
        notifyEvent(SendChatMsgEvent.sendProgressType, baseChatMessage);
        saveMessage(baseChatMessage);
        send(baseChatMessage);
    }

    @Override
    public void send(BaseChatMessage messageModel) {
        sendMessage(messageModel, "", "");
    }
}
