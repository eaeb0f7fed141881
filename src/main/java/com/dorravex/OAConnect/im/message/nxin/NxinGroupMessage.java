/*
 * Group-management payload with body style nxGroup. prepare chooses the attributes to send from
 * the message type: each branch writes its own mix of JIDs, room id and Base64-encoded topic,
 * icon, labels, description and content. Every type then gets the current user's Base64-encoded
 * name and icon before the parent's prepare runs. Member name and icon come from the stored login
 * config.
 */
package com.dorravex.OAConnect.im.message.nxin;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.util.StringUtil;

import org.jivesoftware.smack.packet.PacketExtension;

/**
 * 组群管理保文
 * */
public class NxinGroupMessage extends NxinXmlMessage implements
		PacketExtension, NxinPayloadWriter {
	private String topic = "";
	private String toJID = "";
	private String roomIcon = "";
	private String roomId = "";
	private String fromJID = "";

	private String memberIcon = "";

	private String memberName = "";
	private String groupLabels = "";
	private String description = "";

	public NxinGroupMessage() {
		setBodyStyle(NxinChatMessageBodyStyle.nxGroup);
	}

	@Override
	public void prepare() {

		// getType() must be non-null, since each branch calls equals on it. create sends the
		// recipient JID plus Base64 topic, content, group labels and description; JIDs and room
		// ids are never encoded.
		if (this.getType().equals(NxinChatMessageTypeEnum.create)) {
			this.attributes.put(NxinProtocolKeys.TO_JID, this.getToJID());
			this.attributes
					.put(NxinProtocolKeys.TOPIC, StringUtil.EncodeBase64String(this.getTopic()));
			this.attributes
					.put(NxinProtocolKeys.CONTENT, StringUtil.EncodeBase64String(this.getGifPath()));
			this.attributes.put(NxinProtocolKeys.GROUP_LABELS,
					StringUtil.EncodeBase64String(this.getGroupLabels()));
			this.attributes.put(NxinProtocolKeys.DESCRIPTION,
					StringUtil.EncodeBase64String(this.getDescription()));
		} else if (this.getType().equals(NxinChatMessageTypeEnum.invite)) {
			// invite sends the encoded topic and room icon, the inviter JID, the room id, the
			// invitee JID and the encoded content.
			this.attributes
					.put(NxinProtocolKeys.TOPIC, StringUtil.EncodeBase64String(this.getTopic()));
			this.attributes.put(NxinProtocolKeys.ROOM_ICON,
					StringUtil.EncodeBase64String(this.getRoomIcon()));
			this.attributes.put(NxinProtocolKeys.FROM_JID, this.getFromJID());
			this.attributes.put(NxinProtocolKeys.ROOM_ID, this.getRoomId());
			this.attributes.put(NxinProtocolKeys.TO_JID, this.getToJID());

			this.attributes
					.put(NxinProtocolKeys.CONTENT, StringUtil.EncodeBase64String(this.getGifPath()));
		} else if (this.getType().equals(NxinChatMessageTypeEnum.quit)) {
			// quit and dismiss send only the room id, apart from the member fields added below.
			this.attributes.put(NxinProtocolKeys.ROOM_ID, this.getRoomId());
		} else if (this.getType().equals(NxinChatMessageTypeEnum.kick)) {
			
			// kick and group_call_contact send the same set: room id, target JID and encoded
			// content.
			this.attributes.put(NxinProtocolKeys.ROOM_ID, this.getRoomId());
			this.attributes.put(NxinProtocolKeys.TO_JID, this.getToJID());

			this.attributes
					.put(NxinProtocolKeys.CONTENT, StringUtil.EncodeBase64String(this.getGifPath()));
		} else if (this.getType().equals(NxinChatMessageTypeEnum.dismiss)) {
			this.attributes.put(NxinProtocolKeys.ROOM_ID, this.getRoomId());
		} else if (this.getType().equals(NxinChatMessageTypeEnum.update)) {
			// update sends the sender JID, room id, new Base64 topic and content. notify and
			// undisturb send the same set without the topic.
			this.attributes.put(NxinProtocolKeys.FROM_JID, this.getFromJID());
			this.attributes.put(NxinProtocolKeys.ROOM_ID, this.getRoomId());
			this.attributes
					.put(NxinProtocolKeys.TOPIC, StringUtil.EncodeBase64String(this.getTopic()));
			this.attributes
					.put(NxinProtocolKeys.CONTENT, StringUtil.EncodeBase64String(this.getGifPath()));

		} else if (this.getType().equals(NxinChatMessageTypeEnum.notify)) {
			this.attributes.put(NxinProtocolKeys.FROM_JID, this.getFromJID());
			this.attributes.put(NxinProtocolKeys.ROOM_ID, this.getRoomId());
			this.attributes
					.put(NxinProtocolKeys.CONTENT, StringUtil.EncodeBase64String(this.getGifPath()));
		} else if (this.getType().equals(NxinChatMessageTypeEnum.undisturb)) {
			this.attributes.put(NxinProtocolKeys.FROM_JID, this.getFromJID());
			this.attributes.put(NxinProtocolKeys.ROOM_ID, this.getRoomId());
			this.attributes
					.put(NxinProtocolKeys.CONTENT, StringUtil.EncodeBase64String(this.getGifPath()));
		} else if (this.getType().equals(NxinChatMessageTypeEnum.group_call_contact)) {
			this.attributes.put(NxinProtocolKeys.ROOM_ID, this.getRoomId());
			this.attributes.put(NxinProtocolKeys.TO_JID, this.getToJID());

			this.attributes
					.put(NxinProtocolKeys.CONTENT, StringUtil.EncodeBase64String(this.getGifPath()));
		} else {

			// Any other type falls back to sender JID and room id.
			this.attributes.put(NxinProtocolKeys.FROM_JID, this.getFromJID());
			this.attributes.put(NxinProtocolKeys.ROOM_ID, this.getRoomId());
		}
		// Added after the branch for every type, so these two keys are always present in a
		// prepared group message.
		this.attributes.put(NxinProtocolKeys.MEMBER_NAME,
				StringUtil.EncodeBase64String(this.getMemberName()));
		this.attributes.put(NxinProtocolKeys.MEMBER_ICON,
				StringUtil.EncodeBase64String(this.getMemberIcon()));
		super.prepare();
	}

	public void setToJID(String toJID) {
		this.description = toJID;
	} 

	public void setGroupLabels(String groupLabels) {
		this.groupLabels = groupLabels;
	}

	public void setRoomIcon(String roomIcon) {
		this.roomIcon = roomIcon;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getDescription() {
		return description;
	}

	public String getGroupLabels() {
		return groupLabels;
	}

	public String getRoomIcon() {
		return roomIcon;
	}

	public void setDescription(String description) {
		this.toJID = description;
	}

	public String getRoomId() {
		return roomId;
	}

	/**
	 * Loads the login config on every call and returns the logged-in user's head icon.
	 */
	public String getMemberIcon() {
		return LoginConfigDal.loadLoginConfig()
				.getLoginUserInfo().getheadIcon();
	}

	/**
	 * Likewise returns the logged-in user's nickname from the stored login config.
	 */
	public String getMemberName() {
		return LoginConfigDal.loadLoginConfig()
				.getNickname();
	}

	public String getFromJID() {
		return fromJID;
	}

	public String getToJID() {
		return toJID;
	}

	public String getTopic() {
		return topic;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public void setMemberIcon(String memberIcon) {
		this.memberIcon = memberIcon;
	}

	public void setFromJID(String fromJID) {
		this.fromJID = fromJID;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}
}
