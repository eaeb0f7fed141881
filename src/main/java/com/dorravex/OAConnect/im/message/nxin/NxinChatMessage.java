/*
 * Chat-message payload with body style nxChat. On prepare it can add a joined flag and
 * Base64-encoded extra text to the inherited attributes map, then hands over to the parent's
 * prepare.
 */
package com.dorravex.OAConnect.im.message.nxin;

import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.util.LogUtils;

import org.jivesoftware.smack.packet.PacketExtension;

/**
 * 聊天消息扩展，附带加入状态与额外信息
 */
public class NxinChatMessage extends NxinXmlMessage implements PacketExtension,
		NxinPayloadWriter {

	private String extra2 = "";
	private String joined = "";

	public NxinChatMessage() {
		setBodyStyle(NxinChatMessageBodyStyle.nxChat);

	}

	@Override
	public void prepare() {
		LogUtils.debug( "NxinChatMessagePacketChat-isJoined:"
				+ this.joined);
		LogUtils.debug("NxinChatMessagePacketChat-extra:"

				+ this.extra2);
		// 加入状态与额外信息都不为空
		if (StringUtil.notEmpty(this.joined)
				&& StringUtil.notEmpty(this.extra2)) {
			// Both keys are written together or not at all, so if either value is empty neither
			// isJoined nor extra is added. The joined value is sent as is; only extra is
			// Base64-encoded.
			this.attributes.put(NxinProtocolKeys.IS_JOINED, getJoined());
			this.attributes
					.put(NxinProtocolKeys.EXTRA, StringUtil.EncodeBase64String(getExtra2()));
		}
		super.prepare();
	}

	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}

	public void setJoined(String joined) {
		this.joined = joined;
	}

	public String getExtra2() {
		return extra2;
	}

	public String getJoined() {
		return joined;
	}
}
