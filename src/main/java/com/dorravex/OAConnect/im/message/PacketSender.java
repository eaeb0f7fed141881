/*
 * Wraps an Nxin XML message as the extension of a Smack chat Message, hands it to
 * ChatServiceController to send, and returns the packet id the Message ended up with.
 */
package com.dorravex.OAConnect.im.message;

import com.dorravex.OAConnect.im.message.nxin.NxinXmlMessage;
import com.solvotro.base.util.LogUtils;

import app.chat.ChatServiceController;

import org.jivesoftware.smack.packet.Message;

public class PacketSender {



	public static  String sendPacket(NxinXmlMessage xmlMessage)
			throws Exception {
		String packetId = xmlMessage.getExtra();
		
		Message msgPacket = new Message();
		// The body holds the message's body style value as text, not the message content.
		msgPacket.setBody(xmlMessage.getBodyStyle().getValue() + "");
		msgPacket.setTo(xmlMessage.getTo());
		msgPacket.setFrom(xmlMessage.getSenderName());
		msgPacket.setType(Message.Type.chat);
		
		// A null or empty extra leaves the Message's own id in place, so the returned id is then
		// not the extra.
		if (packetId != null && !packetId.equals("")) {
			msgPacket.setPacketID(packetId);
		}
		msgPacket.addExtension(xmlMessage);
		ChatServiceController.getInstance().sendPacket(msgPacket);
		// The returned id is read after the send call.
		return msgPacket.getPacketID();
	}

	/**
	 * Any exception thrown while logging is printed and swallowed, so logging never fails the
	 * caller.
	 */
	public static void logInfo(String s) {
		try {

			LogUtils.info(s);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
}
