package com.dorravex.OAConnect.im.message.nxin;

/**
 * 已收保文类
 * */

public class NxinReceivedMessage extends NxinXmlMessage implements
		NxinPayloadWriter {
	String packetId = "";
	NxinChatMessageBodyStyle  originalBodyStyle;

	/**
	 * Receipt for the packet with the given id. The body style is always received, while the
	 * original message's style is kept in originalBodyStyle and sent as the type attribute.
	 */
	public NxinReceivedMessage(String id, NxinChatMessageBodyStyle bodyStyle) {
		setBodyStyle(NxinChatMessageBodyStyle.received);
		this.packetId = id;
		this.originalBodyStyle = bodyStyle;
		this.setType(NxinChatMessageTypeEnum.received);
	}

	@Override
	public void prepare() {
		// originalBodyStyle must not be null, or getValue() throws here.
		this.attributes.put(NxinProtocolKeys.TYPE, ""
				+ this.originalBodyStyle.getValue());
		this.attributes.put(NxinProtocolKeys.ID, this.packetId);
		super.prepare();
	}

}
