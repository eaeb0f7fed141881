/*
 * Public-account payload with body style nxPublic. prepare adds publicId unencoded (an empty
 * string if never set), then runs the parent's prepare.
 */
package com.dorravex.OAConnect.im.message.nxin;

/**
 * 公众号保文
 * */
public class NxinPublicMessage extends NxinXmlMessage implements
		NxinPayloadWriter {
	private String publicId = "";

	public NxinPublicMessage() {
		setBodyStyle(NxinChatMessageBodyStyle.nxPublic);
	}

	@Override
	public void prepare() {
		this.attributes.put(NxinProtocolKeys.PUBLIC_ID, this.getPublicId());
		super.prepare();
	}
 
	public void setPublicId(String publicId) {
		this.publicId = publicId;
	}

	public String getPublicId() {
		return publicId;
	}
}
