/*
 * Builds the XML payload for a broadcast message: the constructor sets the body style to
 * nxBrodcast, and for text messages prepare adds the recipient and the Base64-encoded content
 * before the parent fills in the shared attributes.
 */
package com.dorravex.OAConnect.im.message.nxin;

import com.dorravex.OAConnect.util.StringUtil;

import org.jivesoftware.smack.packet.PacketExtension;

public class NxinBroadcastMessage extends NxinXmlMessage implements PacketExtension, NxinPayloadWriter{

    private String toJid = "";


    public NxinBroadcastMessage() {
        super();
        setBodyStyle(NxinChatMessageBodyStyle.nxBrodcast);

    }

    @Override
    public void prepare() {
        // 文本消息
        if (getType().equals(NxinChatMessageTypeEnum.text)) {
            // toJID is written as stored, not Base64-encoded; super.prepare then writes content
            // again with the same encoded value and adds type.
            attributes.put("toJID", getToJid());
            attributes.put("content", StringUtil.EncodeBase64String(getGifPath()));
        }
        super.prepare();
    }

    public void setToJid(String toJid) {
        this.toJid = toJid;
    }

    public String getToJid() {
        return toJid;
    }
}
