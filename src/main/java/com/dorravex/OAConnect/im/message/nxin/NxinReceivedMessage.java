package com.dorravex.OAConnect.im.message.nxin;

/**
 * 已收保文类
 * */

public class NxinReceivedMessage extends NxinXmlMessage implements
		NxinPayloadWriter {
	String packetId = "";
	NxinChatMessageBodyStyle  bodyStyle2;

	/**
	 * Receipt for the packet with the given id. The body style is always received, while the
	 * original message's style is kept in bodyStyle2 and sent as the type attribute.
	 */
	public NxinReceivedMessage(String id, NxinChatMessageBodyStyle bodyStyle) {
		setBodyStyle(NxinChatMessageBodyStyle.received);
		this.packetId = id;
		this.bodyStyle2 = bodyStyle;
		this.setType(NxinChatMessageTypeEnum.received);
	}

	@Override
	public void prepare() {
		// bodyStyle2 must not be null, or getValue() throws here.
		this.attributes.put(NxinProtocolKeys.TYPE, ""
				+ this.bodyStyle2.getValue());
		this.attributes.put(NxinProtocolKeys.ID, this.packetId);
		super.prepare();
	}

}
