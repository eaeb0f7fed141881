/*
 * Turns a message into a Smack packet extension whose XML is a nxin element holding a single m
 * element with one attribute per map entry. toXML first runs prepare, which fills the attributes
 * map from the current type and fields, Base64-encoding each content value, and then buildXml
 * serializes that map. Subclasses add their own keys and then call super.prepare.
 */
package com.dorravex.OAConnect.im.message.nxin;

import com.dorravex.OAConnect.data.constants.AppConstants2;
import com.dorravex.OAConnect.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jivesoftware.smack.packet.PacketExtension;

/**
 * 协议消息格式
 *
 */
public class NxinXmlMessage extends NxinMessageBase implements PacketExtension, NxinPayloadWriter {

    /**
     * Keys are only added or overwritten, never removed, so keys from an earlier toXML call stay
     * in the map if the type changes; HashMap also leaves the attribute order in the output
     * unspecified.
     */
    protected Map<String, String> attributes = new HashMap<String, String>();

    @Override
    public void prepare() {
        // 设置消息类型接收的消息是空
        if (getBodyStyle().getValue() != NxinChatMessageBodyStyle.received.getValue()) {
            // Writes the numeric wire value, for example img gives "3" and video gives "24".
            attributes.put("type", getType().getValue() + "");
        }

        // 普通消息
        if (getType().equals(NxinChatMessageTypeEnum.text)) {
            attributes.put("content", StringUtil.EncodeBase64String(getGifPath()));
        }

        if (getType().equals(NxinChatMessageTypeEnum.audio)) {
            attributes.put("url", StringUtil.EncodeBase64String(getUrl()));
            attributes.put("property", StringUtil.EncodeBase64String(getProperty()));
        }

        if (getType().equals(NxinChatMessageTypeEnum.img)) {
            attributes.put("url", StringUtil.EncodeBase64String(getUrl()));
            attributes.put("property", StringUtil.EncodeBase64String(getProperty()));
            attributes.put("height", StringUtil.EncodeBase64String(getHeight()));
            attributes.put("width", StringUtil.EncodeBase64String(getWidth()));
        }

        if (getType().equals(NxinChatMessageTypeEnum.location)) {
            attributes.put("lng", StringUtil.EncodeBase64String(getLongitude()));
            attributes.put("lat", StringUtil.EncodeBase64String(getLatitude()));
            attributes.put("property", StringUtil.EncodeBase64String(getProperty()));
            attributes.put("content", StringUtil.EncodeBase64String(getGifPath()));
        }

        if (getType().equals(NxinChatMessageTypeEnum.json)) {
            attributes.put("content", StringUtil.EncodeBase64String(getGifPath()));
            attributes.put("property", StringUtil.EncodeBase64String(getProperty()));
        }

        if (getType().equals(NxinChatMessageTypeEnum.command)) {
            attributes.put("content", StringUtil.EncodeBase64String(getGifPath()));
        }

        // Video carries the most keys, including the screen ratio taken from AppConstants2 rather
        // than from a value held by the message.
        if (getType().equals(NxinChatMessageTypeEnum.video)) {
            attributes.put("content", StringUtil.EncodeBase64String(getGifPath()));
            attributes.put("url", StringUtil.EncodeBase64String(getUrl()));
            attributes.put("property", StringUtil.EncodeBase64String(getProperty()));
            attributes.put("size", StringUtil.EncodeBase64String(getSize()));
            attributes.put("ratio", StringUtil.EncodeBase64String(AppConstants2.screenRatio));
        }

    }

    public String buildXml() {
        StringBuilder xml = new StringBuilder();
        xml.append("<");
        xml.append("nxin");
        xml.append(" xmlns=\"");
        xml.append("www.chatvendor.example");
        xml.append("\"");

        xml.append(">");
        xml.append("<");
        xml.append("m");
        Set<String> keys = attributes.keySet();
        for (String k : keys) {
            xml.append(" ");
            xml.append(k);
            xml.append("=\"");
            // Values go in without XML escaping; the standard Base64 alphabet contains no quote or
            // angle-bracket characters, and the type attribute is a plain number.
            xml.append(attributes.get(k) + "\"");
        }

        xml.append(">");
        xml.append("</");
        xml.append("m");
        xml.append(">");
        xml.append("</");
        xml.append("nxin");
        xml.append(">");

        return xml.toString();
    }

    @Override
    public String toXML() {
        // prepare must run before buildXml, or the map would lack this message's current
        // attributes.
        prepare();
        return buildXml();
    }

    @Override
    public String getElementName() {
        return "nxin";
    }

    @Override
    public String getNamespace() {
        return "www.chatvendor.example";
    }

}
