/*
 * Tracks one outgoing Nxin message until delivery is known. setup or reset stores the packet, its
 * extra as packetId, and the callback. trySend sends under a lock unless the record is already
 * marked sent. onSuccess and onFailure update the stored state for that packetId, post a chat-list
 * refresh and notify the listener.
 */
package com.dorravex.OAConnect.im.message;

import app.chat.callback.PrivateMessageCallback;
import app.chat.event.ChatEventPoster;
import app.im.group.MessageStateManager;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageStateEnum;
import com.dorravex.OAConnect.im.message.nxin.NxinMessageUtil;
import com.dorravex.OAConnect.im.message.nxin.NxinXmlMessage;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;

public class SendRecord {
	private String packetId = "";
	private PrivateMessageCallback listener;
	private NxinXmlMessage packet;
	private long sendTime = 0;
	private long createTime = 0;
	BaseChatMessage chatMessage;
	/**
	 * A zero-length array used only as the monitor that serializes trySend calls.
	 */
	final byte[] lock = new byte[0];
	/**
	 * Must run before trySend, since a null packet makes trySend return without sending;
	 * createTime is stamped here.
	 */
	public void setup(BaseChatMessage chatMessage, NxinXmlMessage packet,
			PrivateMessageCallback listener) {
		this.packetId = packet.getExtra();
		this.listener = listener;
		this.packet = packet;
		createTime = System.currentTimeMillis();
		this.chatMessage = chatMessage;
	}

	public long getSendTime() {
		return sendTime;
	}

	public long getCreateTime() {
		return createTime;
	}
	
	

	/**
	 * May be called repeatedly; each attempt while not yet sent restamps sendTime and sends again.
	 * Exceptions are printed and swallowed, so the caller sees no failure.
	 */
	public void trySend() {
		try {
			synchronized (lock) {
				if(packet == null){
					return;
				}
				if (!sent) {
					// sendTime records the latest attempt, not the first.
					sendTime = System.currentTimeMillis();
					NxinMessageUtil.sendChatPacket(packet);
				} 
			}

		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	/**
	 * Volatile so that an onSuccess on another thread is visible to trySend. It is set only by
	 * onSuccess and never cleared, so after success every later trySend does nothing.
	 */
	volatile boolean sent = false;
	public void onSuccess() {
		sent = true;
		MessageStateManager.getInstance().updateMessageState(
				packet.getBodyStyle().getValue(), packetId,
				NxinChatMessageStateEnum.Success);
		ChatEventPoster.postChatMessageListUpdateEvent();
	
		if (listener != null) {
			listener.onMessageSent(packetId, chatMessage);
		}
	}

	/**
	 * Leaves sent false, so a later trySend still sends again.
	 */
	public void onFailure() {
		MessageStateManager.getInstance().updateMessageState(
				packet.getBodyStyle().getValue(), packetId,
				NxinChatMessageStateEnum.Failure);

		ChatEventPoster.postChatMessageListUpdateEvent();
		
		if (listener != null) {
			listener.onMessageFailed(packetId, chatMessage);
		}
	}

	/**
	 * Replaces the packet, id, listener and createTime, but keeps chatMessage and the sent flag
	 * from before.
	 */
	public void reset(NxinXmlMessage packet, PrivateMessageCallback listener) {
		this.packetId = packet.getExtra();
		this.listener = listener;
		this.packet = packet;
		createTime = System.currentTimeMillis();
		
	}
}
