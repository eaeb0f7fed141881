/*
 * Builds a group-chat packet extension. The caller sets the chat type, the message type and the
 * payload fields through setters, then calls toXML. toXML first runs fillAttributes, which copies
 * the fields the chat type needs into the inherited attributes map, Base64-encoding the free-text
 * payloads. It then writes a receipt request followed by the namespaced element, which wraps one
 * group element carrying every map entry as an escaped attribute.
 */
package com.dorravex.OAConnect.im.message;

import java.util.Set;

import android.text.TextUtils;

import com.dorravex.OAConnect.util.StringUtil;

public class GroupRequestPacket extends BasePacketExtension {

	private DBNChatTypeEnum chatType;
	private DBNMsgTypeEnum msgType;

	private String content = "";
	private String url = "";
	private String reserved1 = "";
	private String property = "";

	private String roomId = "";
	private String toJid = "";
	private String topic = "";
	private String reserved2 = "";
	public static String memberIconKey = "memberIcon";
	public static String memberNameKey = "memberName";
	private String memberIcon = "";
	private String memberName = "";
	// 判断是否是自己发的信息
	public static String isOwnKey = "isOwn";

	static {
		// Runs once when the class loads and assigns the static groupTag shared with
		// BasePacketExtension, so every extension instance sees "dbnGroup" from then on.
		groupTag = "dbnGroup";
	}

	public GroupRequestPacket() {
		super();
	}

	/**
	 * Both chatType and, for msg chats, msgType must be set first, because both are dereferenced
	 * here. Entries are only added or overwritten, never removed, so keys written by an earlier
	 * call stay in the map.
	 */
	private void fillAttributes() {

		// The type goes in as plain enum text, while the member icon and name are Base64-encoded
		// because they are free text.
		this.attributes.put("type", getChatType().toString());
		this.attributes.put(memberIconKey,
				StringUtil.EncodeBase64String(getMemberIcon()));
		this.attributes.put(memberNameKey,
				StringUtil.EncodeBase64String(getMemberName()));
		// A msg chat always carries msgType and fromJID; the payload attributes depend on the
		// message type, and any type without a branch below adds none.
		if (getChatType().equals(DBNChatTypeEnum.msg)) {
			this.attributes.put("msgType", getMsgType().toString());
			this.attributes.put("fromJID", getFromJid());

			if (getMsgType().equals(DBNMsgTypeEnum.emoji)) {
				this.attributes.put("content",
						StringUtil.EncodeBase64String(getContent()));
			}

			if (getMsgType().equals(DBNMsgTypeEnum.text)) {
				this.attributes.put("content",
						StringUtil.EncodeBase64String(getContent()));
			}

			// Audio and image messages both send a url plus a property, with no content.
			if (getMsgType().equals(DBNMsgTypeEnum.audio)) {
				this.attributes.put("url",
						StringUtil.EncodeBase64String(getUrl()));
				this.attributes.put("property",
						StringUtil.EncodeBase64String(getProperty()));
			}

			if (getMsgType().equals(DBNMsgTypeEnum.img)) {
				this.attributes.put("url",
						StringUtil.EncodeBase64String(getUrl()));
				this.attributes.put("property",
						StringUtil.EncodeBase64String(getProperty()));
			}

			if (getMsgType().equals(DBNMsgTypeEnum.location)) {
				this.attributes.put("content",
						StringUtil.EncodeBase64String(getContent()));
				this.attributes.put("property",
						StringUtil.EncodeBase64String(getProperty()));
			}

			// In the msg branch roomId is added only when non-empty; a one-to-one message with
			// roomId "" gets no roomId attribute at all.
			if (!TextUtils.isEmpty(getRoomId())) {
				this.attributes.put("roomId", getRoomId());
			}

			// Unlike the payload fields above, the roomId added earlier in this branch is not
			// Base64-encoded.
			if (getMsgType().equals(DBNMsgTypeEnum.json)) {
				this.attributes.put("content",
						StringUtil.EncodeBase64String(getContent()));
				this.attributes.put("property",
						StringUtil.EncodeBase64String(getProperty()));
			}
		} else {
			
			// For control chat types the values are not Base64-encoded, so escapeAttribute alone
			// keeps them valid in XML. Create sends toJID and topic but no roomId, update sends
			// roomId and topic but no toJID, and invite, kick, quit and dismiss send roomId,
			// fromJID and toJID.
			if (getChatType().equals(DBNChatTypeEnum.create)) {
				this.attributes.put("fromJID", getFromJid());
				this.attributes.put("toJID", getToJid());
				this.attributes.put("topic", getTopic());
			}
			
			if (getChatType().equals(DBNChatTypeEnum.update)) {
				this.attributes.put("roomId", getRoomId());
				this.attributes.put("fromJID", getFromJid());
				this.attributes.put("topic", getTopic());
			}
			
			if (getChatType().equals(DBNChatTypeEnum.invite)) {
				this.attributes.put("roomId", getRoomId());
				this.attributes.put("fromJID", getFromJid());
				this.attributes.put("toJID", getToJid());
			}
			
			if (getChatType().equals(DBNChatTypeEnum.kick)) {
				this.attributes.put("roomId", getRoomId());
				this.attributes.put("fromJID", getFromJid());
				this.attributes.put("toJID", getToJid());
			}
			
			if (getChatType().equals(DBNChatTypeEnum.quit)) {
				this.attributes.put("roomId", getRoomId());
				this.attributes.put("fromJID", getFromJid());
				this.attributes.put("toJID", getToJid());
			}
			
			if (getChatType().equals(DBNChatTypeEnum.dismiss)) {
				this.attributes.put("roomId", getRoomId());
				this.attributes.put("fromJID", getFromJid());
				this.attributes.put("toJID", getToJid());
			}
		}
	}

	public String getContent() {
		return content;
	}

	public String getMemberIcon() {
		return memberIcon;
	}

	public String getMemberName() {
		return memberName;
	}

	public DBNMsgTypeEnum getMsgType() {
		return msgType;
	}

	public String getProperty() {
		return property;
	}

	public String getRoomId() {
		return roomId;
	}

	/**
	 * Returns the same static values as the base class, so changing the static fields changes
	 * these results too.
	 */
	@Override
	public String getElementName() {
		return elementName;
	}

	@Override
	public String getNamespace() {
		return namespace;
	}

	public String getToJid() {
		return toJid;
	}

	public String getTopic() {
		return topic;
	}

	public DBNChatTypeEnum getChatType() {
		return chatType;
	}

	public String getUrl() {
		return url;
	}

	public void setChatType(DBNChatTypeEnum chatType) {
		this.chatType = chatType;
	}

	public void setMsgType(DBNMsgTypeEnum msgType) {
		this.msgType = msgType;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setToJid(String toJid) {
		this.toJid = toJid;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public void setMemberIcon(String memberIcon) {
		this.memberIcon = memberIcon;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	@Override
	public String toXML() {

		fillAttributes();

		StringBuilder sb = new StringBuilder();
		
		// The receipt request is written before the extension element and outside it, not nested
		// inside it.
		sb.append(receiptXml());
		
		sb.append("<");
		sb.append(elementName);
		sb.append(" xmlns=\"");
		sb.append(namespace);
		sb.append("\"");
		sb.append(">");

		sb.append("<");
		sb.append(groupTag);
		
		// Attribute order follows HashMap iteration order, not the order fillAttributes inserted
		// the keys.
		Set<String> keys = attributes.keySet();
		String[] keyArray = new String[keys.size()];
		keys.toArray(keyArray);
		for (String key : keyArray) {
			sb.append(" ");
			sb.append(key);
			sb.append("=\"");
			// String.valueOf turns a null value into the text "null"; for example, setTopic(null)
			// on a create chat yields topic="null".
			sb.append(escapeAttribute(String.valueOf(this.attributes.get(key))) + "\"");
		}
		sb.append(">");
		sb.append("</");
		sb.append(groupTag);
		sb.append(">");
		sb.append("</");
		sb.append(elementName);
		
		sb.append(">");

		return sb.toString();
	}

	// attribute values such as the topic are free text and must not break the XML
	private static String escapeAttribute(String value) {
		// '&' must be replaced first, or the '&' of each entity added later would be escaped
		// again. For example, a<b&c becomes a&lt;b&amp;c.
		return value.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}
	
	/**
	 * A fixed, empty receipts request element in the urn:xmpp:receipts namespace.
	 */
	private String receiptXml(){
		return "<request xmlns=\"urn:xmpp:receipts\"></request>";
	}
}
