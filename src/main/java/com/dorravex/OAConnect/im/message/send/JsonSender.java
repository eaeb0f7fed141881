/*
 * Sends a json message: prepare builds it from content, property and url, raises a
 * sendProgressType event, saves it and sends it at once.
 */
package com.dorravex.OAConnect.im.message.send;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.eventbus.domain.SendChatMsgEvent;

/**
 * Sends a json message built from content and property; there is no upload step.
 */
public class JsonSender extends BaseChatSender{
    private String content;
    private String property;
    private String url;

    private static JsonSender instance;

    public JsonSender(BaseChatEnumType chatType) {
        super(chatType);
    }

    /**
     * Creates the shared instance on first use with that chatType; later calls return the same
     * instance whatever chatType they pass.
     */
    public static JsonSender getInstance(BaseChatEnumType chatType) {
        if (instance == null) {
            instance = new JsonSender(chatType);
        }
        return instance;
    }

    public JsonSender(String sender, String receiver, String content, String property, String url, BaseChatEnumType chatType) {
        super(sender, receiver);
        this.content = content;
        this.property = property;
        this.url = url;
        this.chatType = chatType;
    }

    @Override
    public void upload(BaseChatMessage messageModel) {

    }

    @Override
    public void prepare() {
        // content comes first, then the type; property and url sit in the fourth and fifth
        // argument slots, with the third left empty.
        BaseChatMessage baseChatMessage = buildMessage(content, NxinChatMessageTypeEnum.json, "", property, url, "");
        notifyEvent(SendChatMsgEvent.sendProgressType, baseChatMessage);
        // The message is stored before sendMessage runs.
        saveMessage(baseChatMessage);
        send(baseChatMessage);
    }

    @Override
    public void send(BaseChatMessage messageModel) {
        sendMessage(messageModel, "", "");
    }
}
