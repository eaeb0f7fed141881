/*
 * Common base for chat message senders. Subclasses implement prepare, upload and send, while this
 * class supplies the shared steps. It builds a message for the current chatType, saves it to the
 * matching DAO and posts SendChatMsgEvent updates. sendMessage turns a stored message into an
 * NxinXmlMessage, wraps it in a SendRecord with a SendCallback and hands it to
 * ChatMessageRetryManager under its extra id. submitTask runs prepare, upload or send on a
 * background executor through SendTask.
 */
package com.dorravex.OAConnect.im.message.send;

import android.text.TextUtils;

import app.chat.event.ChatEventPoster;
import app.data.dao.ChatMessageDao;
import app.data.dao.GroupChatMessageDao;
import app.data.dao.LoginConfigDal;
import app.data.dao.PublicAccountMessageDao;
import app.im.group.ChatMessageFactory;
import app.timer.ChatMessageRetryManager;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.im.message.SendRecord;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.im.message.nxin.NxinXmlMessage;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.ChatMessage;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;
import com.dorravex.OAConnect.model.chat.PublicAccount_ChatMessage;
import com.dorravex.OAConnect.model.eventbus.domain.SendChatMsgEvent;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;

import de.greenrobot.event.EventBus;

public abstract class BaseChatSender {

	/**
	 * Null when the instance is built with the type-only constructor, until sendMessage fetches
	 * it.
	 */
	protected ChatMessageFactory manager;

	public BaseChatEnumType chatType = BaseChatEnumType.chat;

	public String toJid ;
	public String roomId ;

	public String sessionId ;
	
	
	protected String fromJid = "";

	/**
	 * init loads the logged-in JID as fromJid and the factory's client id as sessionId; the
	 * type-only constructor below skips all of this.
	 */
	public BaseChatSender(String toJid, String roomId) {
		this.roomId = roomId;
		this.toJid = toJid;
		
		init();
	}

	private void init(){
		manager = ChatMessageFactory.getInstance();

		fromJid = LoginConfigDal.loadLoginConfig().getJID();
		sessionId = manager.getClientId();
	}


	/**
	 * Every chat type passes the same fixed 2 and "0" values and the current time to the factory;
	 * only chat, groupchat and publicchat produce a message, otherwise msg stays null.
	 */
	public BaseChatMessage buildMessage(String filePath,
			NxinChatMessageTypeEnum msgType, String size, String url, String time
			, String content) {
		BaseChatMessage msg = null;
		if (chatType.equals(BaseChatEnumType.chat)) {
			msg = manager.buildChatMessage(sessionId, fromJid, toJid,
					filePath, msgType, size, url, time, 2, "0",
					System.currentTimeMillis(), content);
		} else if (chatType.equals(BaseChatEnumType.groupchat)) {

			msg = manager.buildRoomMessage(sessionId, fromJid, toJid, roomId,
					filePath, msgType, size, url, time, 2, "0",
					System.currentTimeMillis(), content);

		} else if (chatType.equals(BaseChatEnumType.publicchat)) {
			msg = manager.buildPublicAccountMessage(sessionId, fromJid, toJid,
					roomId, filePath, msgType, size, url, time, 2, "0",
					System.currentTimeMillis(), content);

		}
		// This base returns "", so a gif path is set only by subclasses that override getGifPath.
		if(!TextUtils.isEmpty(getGifPath())){
			msg.setmsg_gifPath(getGifPath());
		}
		return msg;
	}

	abstract public void prepare();
	
	/**
	 * The event type sets the message state: failure gives 1, success 0 and progress 2; any other
	 * type leaves the state as it is but still posts the event.
	 */
	public void notifyEvent(int sendType, BaseChatMessage chatMessage) {

		if (sendType == SendChatMsgEvent.sendFailureType) {
			chatMessage.setmsg_state(1);
		} else if (sendType == SendChatMsgEvent.sendSuccessType) {
			chatMessage.setmsg_state(0);
		} else if (sendType == SendChatMsgEvent.sendProgressType) {
			chatMessage.setmsg_state(2);
		}
		SendChatMsgEvent event = new SendChatMsgEvent();
		event.setEventType(sendType);
		event.setChatType(chatType.toString());
		event.setBaseChatMessage(chatMessage);
		
		EventBus.getDefault().post(event);
	}
	public String getGifPath(){
		return "";
	}
	protected String getSenderName() {
		return this.getClass().getSimpleName();
	}
	
	/**
	 * The action codes are interpreted by SendTask: 0 prepare, 1 upload, 2 send.
	 */
	public void submitTask(int action, BaseChatMessage message){
		ThreadPoolManager task = new ThreadPoolManager();
		task.setTaskName(getSenderName());
		task.setCallback(new SendTask(this, action, message));
		TaskExecutor.getInstance().execute(task);
	}

	abstract public void upload(BaseChatMessage chatMessage);
	
	
	abstract public void send(BaseChatMessage chatMessage);

	/**
	 * The message's runtime class must match chatType, or the cast throws ClassCastException; a
	 * null message is ignored.
	 */
	public void saveMessage(BaseChatMessage chatMessage) {
		if (chatMessage == null) {
			return;
		}
		if (this.chatType.equals(BaseChatEnumType.chat)) {
			ChatMessageDao.getInstance().insertMessage(
					(ChatMessage) chatMessage);

		} else if (this.chatType.equals(BaseChatEnumType.groupchat)) {
			GroupChatMessageDao.getInstance().saveMessage(
					(ChatRoomMessage) chatMessage);
		} else if (this.chatType.equals(BaseChatEnumType.publicchat)) {
			PublicAccountMessageDao.getInstance().insertMessage(
					(PublicAccount_ChatMessage) chatMessage);
		}
	}

	/**
	 * Queues the message and returns. The real delivery result arrives later from SendRecord
	 * through SendCallback, which posts the success or failure event.
	 */
	public void sendMessage(BaseChatMessage baseChatMessage, String to,
			String roomId) {
		
		if (baseChatMessage == null) {
			return;
		}

		// When offline, a failure is reported at once and nothing is queued for retry.
		if (!NetworkState.getInstance().isConnected()) {

			notifyEvent(SendChatMsgEvent.sendFailureType, baseChatMessage);
			return;
		}
		
		NxinChatMessageTypeEnum sendMessageType = null;
		BaseChatMessage nxinChatMessage = null;
		NxinXmlMessage xmlMsg = null;
		
		String msgsize = baseChatMessage.getmsg_size();
		sendMessageType = baseChatMessage.getmsg_msgtype();
		String content = baseChatMessage.getmsg_content();
		String url = baseChatMessage.getmsg_url();
		String time = baseChatMessage.getmsg_property();
		String msgId = baseChatMessage.getmsg_msgid();
		String from = baseChatMessage.getmsg_from();
		String toJID = baseChatMessage.getmsg_to();
		String height = baseChatMessage.getMsg_height();
		String width = baseChatMessage.getMsg_width();
		
		try {
			
			LogUtils.info(getSenderName()+"sendXMPPMsg-- xml:3----msgId:"
							+ msgId + "--url:" + url);

			// Covers instances made with the type-only constructor, which never ran init.
			if (manager == null) {
				manager = ChatMessageFactory.getInstance();
			}
			
			if (chatType.equals(BaseChatEnumType.chat)) {
				xmlMsg = manager.buildSingleMessage(msgId, from, toJID,
						sendMessageType, content, url, time, to, roomId, msgsize, height, width);
			} else if (chatType.equals(BaseChatEnumType.groupchat)) {
				// Group messages take the room and group target from the ChatRoomMessage fields,
				// and public messages take the public id from their own type.
				String theRoomId = ((ChatRoomMessage) baseChatMessage)
						.getmsg_roomid();
				String groupToJid = ((ChatRoomMessage) baseChatMessage)
						.getmsg_toJID();
				
				xmlMsg = manager.buildGroupMessage(msgId, from, toJID,
						theRoomId, sendMessageType, content, url, time, to,
						roomId, msgsize, height, width, groupToJid);
			} else if (chatType.equals(BaseChatEnumType.publicchat)) {
				String publicId = ((PublicAccount_ChatMessage) baseChatMessage)
						.getmsg_publicid();
				xmlMsg = manager.buildNotifyMessage(msgId, from, toJID,
						publicId, content, url, time, sendMessageType, to,
						roomId, msgsize, height, width);

			}
			

			LogUtils.info(getSenderName()+"---sendXMPPMsg--xmlMsg:" + xmlMsg.toXML());
			SendRecord record = new SendRecord();
			// The record keeps the original message so SendCallback can report on it.
			record.setup(baseChatMessage, xmlMsg, new SendCallback(this,sendMessageType, baseChatMessage));
			
			// Sending happens through the retry manager, keyed by the XML message's extra id,
			// rather than directly here.
			ChatMessageRetryManager.getInstance().addMessage(xmlMsg.getExtra(), record);
			
		} catch (Exception e) {

			e.printStackTrace();
		
				LogUtils.info(getSenderName()+"sendMsg--msg public-publicAccountMenuModel xml:5----失败:"
						+ e.toString());

			// A failed command message posts nothing; every other type refreshes the list and is
			// marked failed.
			if (sendMessageType.getValue() == NxinChatMessageTypeEnum.command
					.getValue()) {

				nxinChatMessage = null;

			} else {

				nxinChatMessage = baseChatMessage;
			}
			if (nxinChatMessage != null) {

				ChatEventPoster.postChatMessageListUpdateEvent();
				notifyEvent(SendChatMsgEvent.sendFailureType, nxinChatMessage);
			}
		}
	}

	/**
	 * Sets only chatType; it does not run init, so fromJid, sessionId and manager keep their
	 * defaults.
	 */
	public BaseChatSender(BaseChatEnumType type) {
		chatType = type;
	}
	
}
