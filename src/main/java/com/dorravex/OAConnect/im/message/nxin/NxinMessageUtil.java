/*
 * Static helpers around the nxin XMPP extension. On receive, parseNxinMessage turns the buffered
 * extension body into a DOM document and copies the attributes of its m elements onto a
 * ReceiveMessageModel, decoding the Base64 ones. isNxinMessage decides whether a model is an
 * extension-protocol message, and parseStamp reads the server timestamp from the raw stanza. On
 * send, sendChatPacket and sendReceipt wrap an NxinXmlMessage in a Smack Message and hand it to
 * the shared ChatServiceController. Every DOM parse here uses newDocumentBuilderFactory.
 */
package com.dorravex.OAConnect.im.message.nxin;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.data.json.MessageJsonParser;
import app.chat.ChatServiceController;

import com.dorravex.OAConnect.model.im.receive.ReceiveMessageModel;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 消息工具类
 */
public class NxinMessageUtil {
	/**
	 * 按扩展协议将当前xml包解析为ReceiveMessageModel
	 */
	public static ReceiveMessageModel parseNxinMessage(Packet packet,
			ReceiveMessageModel receiveModel) throws Exception {
		ReceiveMessageModel messageModel = receiveModel;
		// The cast expects the extension that NxinExtensionProvider builds. Its body is the
		// rebuilt inner XML, which must have a single root element to parse.
		NxinXmlExtension xmlExtension = (NxinXmlExtension) packet.getExtension( NxinProtocolKeys.ELEMENT_NXIN, NxinProtocolKeys.NAMESPACE);
		String node_nxin = xmlExtension.getBody().toString();
		LogUtils.debug( "nodeList-Node:" + node_nxin);
		DocumentBuilderFactory dbf = newDocumentBuilderFactory();
		DocumentBuilder db = dbf.newDocumentBuilder();

		Document doc = db.parse(new InputSource(new StringReader(node_nxin)));
		doc.getDocumentElement().normalize();
		// getElementsByTagName walks the whole tree in document order, root included. Each m
		// element writes into the same model, so a later element overrides earlier values for any
		// attribute it sets.
		NodeList nodeList = doc.getElementsByTagName(NxinProtocolKeys.ELEMENT_M);
		LogUtils.debug( "nodeList-length:"
				+ nodeList.getLength());

		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			Element element = (Element) node;

			// DOM getAttribute returns an empty string, not null, for a missing attribute. Fields
			// guarded by isEmpty keep their previous value when the attribute is absent, while
			// fields guarded only by a null check are set on every pass. A non-numeric type throws
			// NumberFormatException out of the method.
			String typeStr = element.getAttribute(NxinProtocolKeys.TYPE);
			if (!TextUtils.isEmpty(typeStr))
				messageModel.setType(Integer.parseInt(typeStr));

			String content = element.getAttribute("content");
			if (!TextUtils.isEmpty(content))
				messageModel.setContent(StringUtil.stringFilter(StringUtil.DeCodeBase64String(content)));
			if (element.getAttribute("url") != null)
				messageModel.setUrl(StringUtil.DeCodeBase64String(element
						.getAttribute("url")));
			if (element.getAttribute("property") != null)
				messageModel
						.setProperty(StringUtil.DeCodeBase64String(element
								.getAttribute("property")));
			//如果是自己发的消息	
			String isownStr = element.getAttribute("isOwn");
			// Only the exact lowercase string true marks the message as own; True or 1 leave the
			// flag unchanged.
			if (isownStr != null && "true".equals(isownStr))
				messageModel.setOwn(true);
			// 位置
			if (element.getAttribute("lng") != null)
				messageModel.setLng(StringUtil.DeCodeBase64String(element
						.getAttribute("lng")));
			if (element.getAttribute("lat") != null)
				messageModel.setLat(StringUtil.DeCodeBase64String(element
						.getAttribute("lat")));

			// 收件人jid
			String toJID = element.getAttribute("toJID");

			if (!TextUtils.isEmpty(toJID))
				messageModel.setToJID(toJID);

			String roomTopicStr = element.getAttribute("topic");
			if (!TextUtils.isEmpty(roomTopicStr))
				messageModel.setRoomtopic(StringUtil.DeCodeBase64String(roomTopicStr));

			String roomIconStr = element.getAttribute("roomIcon");
			if (!TextUtils.isEmpty(roomIconStr)) {
				messageModel.setRoomIcon(StringUtil.DeCodeBase64String(roomIconStr));
			}

			String roomFromjIDStr = element.getAttribute("fromJID");
			if (!TextUtils.isEmpty(roomFromjIDStr)) {
				messageModel.setRoomfromJID(roomFromjIDStr);
			}

			String roomIDStr = element.getAttribute("roomId");
			if (!TextUtils.isEmpty(roomIDStr))
				messageModel.setRoomId(roomIDStr);

			String memberNameStr = element.getAttribute("memberName");
			if (!TextUtils.isEmpty(memberNameStr)) {
				messageModel.setRoommemberName(StringUtil.DeCodeBase64String(memberNameStr));
			}

			String memberIconStr = element.getAttribute("memberIcon");
			if (!TextUtils.isEmpty(memberIconStr)) {
				messageModel.setRoommemberIcon(StringUtil.DeCodeBase64String(memberIconStr));
			}

			final String token = element.getAttribute("token");
			if (!TextUtils.isEmpty(token))
				messageModel.setToken(token);

			final String publicId = element.getAttribute("publicId");
			if (!TextUtils.isEmpty(publicId))
				messageModel.setPublicId(publicId);

			final String extra = element.getAttribute("extra");
			if (extra != null)
				messageModel.setExtra(StringUtil.DeCodeBase64String(extra));

			final String deviceId = element.getAttribute("deviceId");
			if (deviceId != null)
				messageModel.setDeviceId(deviceId);

			final String id = element.getAttribute("id");
			if (id != null)
				messageModel.setReceivedId(id);

			final String isJoined = element.getAttribute("isJoined");
			if (isJoined != null)
				messageModel.setIsJoined(isJoined);

			final String code = element.getAttribute("code");
			if (code != null)
				messageModel.setCode(code);

			final String size = element.getAttribute("size");
			if (size != null)
				messageModel.setSize(StringUtil.DeCodeBase64String(size));

			final String ratio = element.getAttribute("ratio");
			if (ratio != null)
				messageModel.setRatio(StringUtil.DeCodeBase64String(ratio));

			final String joinConfirm = element.getAttribute("joinConfirm");
			if (joinConfirm != null)
				messageModel.setJoinConfirm(joinConfirm);

			final String descUpdateTime = element.getAttribute("descUpdateTime");
			if (descUpdateTime != null)
				messageModel.setDescUpdateTime(descUpdateTime);

			final String description = StringUtil.DeCodeBase64String(element.getAttribute("description"));
			if (description != null)
				messageModel.setDescription(description);

			String groupLabelsStr = element.getAttribute("groupLabels");
			if (!TextUtils.isEmpty(groupLabelsStr))
				messageModel.setGrouplabels(StringUtil.DeCodeBase64String(groupLabelsStr));

			final String authType = element.getAttribute("authType");
			if (authType != null)
				messageModel.setAuthType(authType);

			final String authStatus = element.getAttribute("authStatus");
			if (authStatus != null)
				messageModel.setAuthStatus(authStatus);

			final String data = StringUtil.DeCodeBase64String(element.getAttribute("data"));
			if (data != null)
				messageModel.setData(data);

			final String imgHeight = StringUtil.DeCodeBase64String(element.getAttribute("height"));
			if (imgHeight != null)
				messageModel.setImgHeight(imgHeight);

			final String imgWidth = StringUtil.DeCodeBase64String(element.getAttribute("width"));
			if (imgWidth != null)
				messageModel.setImgWidth(imgWidth);

			// withdrawId and fromMsgId are set unconditionally, so every m element overwrites
			// them.
			final String withdrawId = element.getAttribute("withdrawId");
			messageModel.setWithdrawId(withdrawId);

			final String fromMsgId = element.getAttribute("fromMsgId");
			messageModel.setFromMsgId(fromMsgId);

		}
		// Returns the same instance that was passed in, now filled from the m elements.
		return messageModel;
	}

	/**
	 * 發送收件回執
	 */
	public static void sendReceipt(NxinXmlMessage nxinXmlMessage) {

		// The receipt body is the received style's value, and the message itself is attached as
		// the extension. The stanza type is left at Smack's default, and the send result is not
		// returned.
		Message rec = new Message();
		rec.setBody("" + NxinChatMessageBodyStyle.received.getValue());
		rec.setTo(nxinXmlMessage.getTo());
		rec.setFrom(nxinXmlMessage.getSenderName());

		rec.addExtension(nxinXmlMessage);

		ChatServiceController.getInstance().sendMessage(rec);
	}

	/**
	 * 发送chat消息
	 */
	public static boolean sendChatPacket(NxinXmlMessage nxinXmlMessage) {
		// A non-empty extra becomes the stanza's packet ID, so the stanza carries the
		// caller-chosen id instead of the default one.
		String nxinExtra = nxinXmlMessage.getExtra();
		Message msg = new Message();
		// The body carries only the numeric body style; the payload travels in the extension.
		msg.setBody("" + nxinXmlMessage.getBodyStyle().getValue());
		msg.setTo(nxinXmlMessage.getTo());
		msg.setFrom(nxinXmlMessage.getSenderName());

		msg.setType(Message.Type.chat);
		if (nxinExtra != null && !nxinExtra.equals("")) {
			msg.setPacketID(nxinExtra);
		}
		msg.addExtension(nxinXmlMessage);
		// Returns whatever ChatServiceController reports for the send.
		return ChatServiceController.getInstance().sendMessage(msg);
	}

	/**
	 * 发送群消息: the same chat stanza, addressed (by the message's to) to the group component.
	 */
	public static boolean sendGroupPacket(NxinGroupMessage nxinGroupMessage) {
		return sendChatPacket(nxinGroupMessage);
	}

	/**
	 * 判断是否为扩展协议消息
	 */
	public static boolean isNxinMessage(ReceiveMessageModel receiveModel) {
		try {
			// Types not recognized by NxinChatMessageTypeEnum are rejected. The json type also
			// needs its content to parse into data with a non-null type. Any exception yields
			// false rather than propagating.
			if (NxinChatMessageTypeEnum.isNxinChatMessageTypeEnum(receiveModel
					.getType())) {
				String messageBody = receiveModel.getContent();
				if (receiveModel.getType() == NxinChatMessageTypeEnum.json
						.getValue()) {
					MessageJsonParser msgJsonParser = MessageJsonParser.getInstance();
					// 包含正确的类型标记
					if (msgJsonParser.parseMsgDataJson(messageBody).getType() != null) {
						return true;
					}
					return false;
				} else {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * 获取一个随机的32位UUID
	 */
	public static String randomUuid(){
		// UUID.toString gives 36 characters with four hyphens; removing them leaves 32 hex digits.
		return  UUID.randomUUID().toString().replace("-", "");
	}
	
	@SuppressLint("SimpleDateFormat")  
	public static long parseStamp(String xml){
		
		// The current time is the fallback, returned when no stamp is found or any step throws.
		long gpsUTCTime = System.currentTimeMillis();
		DocumentBuilderFactory fc = newDocumentBuilderFactory();
		DocumentBuilder builder;
		try {
			String unqualifiedXml = xml.replace("xmlns=" + NxinProtocolKeys.NAMESPACE, "");
			InputStream in = new ByteArrayInputStream( unqualifiedXml.getBytes());
			builder = fc.newDocumentBuilder();
			Document document =  builder.parse(in);
			Element node = document.getDocumentElement();
			LogUtils.info("getStamp====root:"+node.getNodeName());
			// 优先取第一个delay的时间戳，否则取最后一个x的时间戳
			String stamp;
			NodeList xElement = node.getElementsByTagName("x");
			NodeList delayElement = node.getElementsByTagName(NxinProtocolKeys.DELAY);
			String formatStr;
			// A delay element wins: its first stamp is read with milliseconds and a Z suffix, and
			// a stamp without milliseconds fails to parse, so the fallback time is kept. Otherwise
			// the loop leaves the stamp of the last x element, in the compact yyyyMMdd'T'HH:mm:ss
			// form. If that last x has no stamp, the result is empty and the fallback is kept.
			if (delayElement != null && delayElement.getLength() > 0) {
				Element eee = (Element) delayElement.item(0);
				stamp = eee.getAttribute(NxinProtocolKeys.STAMP);
				formatStr = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
			} else {
				stamp = "";
				for (int i = 0; i < xElement.getLength(); i++) {
					Element eee = (Element) xElement.item(i);
					stamp = eee.getAttribute(NxinProtocolKeys.STAMP);
				}
				formatStr = "yyyyMMdd'T'HH:mm:ss";
			}
			LogUtils.info("getStamp====stamp:"+stamp+"--format:"+formatStr);
			in.close();
			SimpleDateFormat formatGps = new SimpleDateFormat(formatStr);// 默认TimeZone系统的当前时区
			// Both formats are read as UTC, so the result is epoch milliseconds whatever the
			// device's zone.
			formatGps.setTimeZone(TimeZone.getTimeZone("UTC"));// 设置为 UTC 时区
			if (StringUtil.notEmpty(stamp)) {
				gpsUTCTime = formatGps.parse(stamp).getTime();
				LogUtils.info("getStamp====gpsUTCDate:"+gpsUTCTime);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
 
		return gpsUTCTime;
	}

	/**
	 * 禁止DOCTYPE声明，防止外部实体注入
	 */
	private static DocumentBuilderFactory newDocumentBuilderFactory() {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// When the DOCTYPE feature is unsupported, entity-reference expansion is switched off
			// instead, and the factory is still returned.
			factory.setExpandEntityReferences(false);
		}
		return factory;
	}
}
