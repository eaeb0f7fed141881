/*
 * Turns delivery results from SendRecord into SendChatMsgEvent failure or success events on the
 * owning sender. It uses the message captured at construction, not the one passed in. Command
 * messages produce no event either way.
 */
package com.dorravex.OAConnect.im.message.send;

import app.chat.callback.PrivateMessageCallback;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.eventbus.domain.SendChatMsgEvent;
import com.solvotro.base.util.LogUtils;

class SendCallback implements PrivateMessageCallback {

	final NxinChatMessageTypeEnum type;
	final BaseChatMessage message;
	final BaseChatSender owner;
	SendCallback(BaseChatSender owner, NxinChatMessageTypeEnum type, BaseChatMessage message){
		this.owner = owner;
		this.type = type;
		this.message = message;
	}
	
		/**
		 * packetId and chatMessage are ignored; the event carries the captured message, and
		 * nothing is posted when it is null.
		 */
		@Override
		public void onMessageFailed(String packetId, BaseChatMessage chatMessage) {
			LogUtils.info(owner.getSenderName()+ "---sendXMPPMsg--onSendingFailed---baseActivity消息发送失败--1");
			if (type.getValue() == NxinChatMessageTypeEnum.command.getValue()) {
				
				
			} else {

				if (message != null) {
					owner.notifyEvent(SendChatMsgEvent.sendFailureType, message);
				}
			}
			
		}

		/**
		 * Posts success, which sets the message state to 0, for any non-command message.
		 */
		@Override
		public void onMessageSent(String packetId, BaseChatMessage chatMessage) {
			LogUtils.info(owner.getSenderName() + "---sendMsg--msg onSendingComplete--xml:5----成功:"
					+ type.getValue());
			if (type.getValue() == NxinChatMessageTypeEnum.command.getValue()) {
			
			} else {

				if (message != null) {
					owner.notifyEvent(SendChatMsgEvent.sendSuccessType, message);
				}
			}
			
		}
}
