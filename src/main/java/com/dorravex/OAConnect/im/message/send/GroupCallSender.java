/*
 * Sends a group call-contact message. prepare builds a room message of type group_call_contact,
 * stores targetJid as its toJID, reports progress, saves it and sends it at once; there is no
 * upload step.
 */
package com.dorravex.OAConnect.im.message.send;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;
import com.dorravex.OAConnect.model.eventbus.domain.SendChatMsgEvent;

public class GroupCallSender extends BaseChatSender {
	private String content;
	
	/**
	 * Created lazily without synchronization; only the first caller's type is used.
	 */
	private static GroupCallSender instance;


	public String targetJid = "";
	/**
	 * Runs the base init through super(toJid, roomId), then overrides the chat type.
	 */
	public GroupCallSender(String toJid, String roomId, String content,
			BaseChatEnumType chatType, String targetJid) {
		super(toJid, roomId);
		this.content = content;
		this.chatType = chatType;
		this.targetJid = targetJid;
	}

	
	public static GroupCallSender getInstance(BaseChatEnumType type) {
		if (instance == null) {

			instance = new GroupCallSender(type);
		}
		return instance;
	}
	public GroupCallSender(BaseChatEnumType type) {
		super(type);

	}

	@Override
	public void prepare() {
		// The cast requires chatType to be groupchat. content is passed in the filePath slot of
		// buildMessage.
		ChatRoomMessage chatMessage = (ChatRoomMessage) buildMessage(content,
				NxinChatMessageTypeEnum.group_call_contact, "", "", "", "");

		// sendMessage later reads this field as groupToJid for the group XML message.
		chatMessage.setmsg_toJID(targetJid);
		notifyEvent(SendChatMsgEvent.sendProgressType, chatMessage);
		saveMessage(chatMessage);

		send(chatMessage);
	}

	@Override
	public void send(BaseChatMessage chatMessage) {
		sendMessage(chatMessage, "", "");
		
	}
	/**
	 * Empty because a call-contact message has no file to upload.
	 */
	@Override
	public void upload(BaseChatMessage chatMessage) {
		
	}
}
