/*
 * Sends a voice message. prepare builds an audio chat message, reports it as in progress and saves
 * it, then upload posts the recorded file as an amr multipart. The returned file path is written
 * to the store for the chat type and onto the message before it is sent through
 * BaseChatSender.sendMessage. An empty returned path or any exception reports a send failure
 * instead.
 */
package com.dorravex.OAConnect.im.message.send;

import android.text.TextUtils;

import app.data.dao.ChatMessageDao;
import app.data.dao.GroupChatMessageDao;
import app.data.dao.LoginConfigDal;
import app.data.dao.PublicAccountMessageDao;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.manager.bll.upload.UploadManager;
import com.dorravex.OAConnect.model.UploadModel;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.eventbus.domain.SendChatMsgEvent;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.solvotro.base.util.LogUtils;

public class AudioSender extends BaseChatSender {
	private String content;
	private String size;

	/**
	 * Created lazily by getInstance without synchronization; the type passed on the first call
	 * wins, and later calls return that same instance whatever type they pass.
	 */
	private static AudioSender instance;

	private String format = "amr";

	public AudioSender(String toJid, String roomId, String content,
			String size, BaseChatEnumType chatType) {
		super(toJid, roomId);
		this.content = content;
		this.size = size;
		this.chatType = chatType;

	}

	public static AudioSender getInstance(BaseChatEnumType type) {
		if (instance == null) {

			instance = new AudioSender(type);

		}
		return instance;
	}

	/**
	 * Sets only the chat type; content, size, fromJid and sessionId stay unset, and manager is
	 * fetched later by sendMessage when it is null.
	 */
	public AudioSender(BaseChatEnumType type) {
		super(type);

	}

	/**
	 * The local file path comes from the message's msg_path, set before this runs.
	 */
	@Override
	public void upload(BaseChatMessage chatMessage) {
		String path = chatMessage.getmsg_path();
		LogUtils.info(getSenderName()+"----dealWithTimedData--filePath:" + path
				+ "----");

		try {

			UploadModel model = new UploadManager(GlobalApplication.globalContext,
					LoginConfigDal.loadLoginConfig()).postMultipartFile(format, path);
			// An empty returned path counts as a failed upload; the message stays saved and is
			// only marked failed.
			if (TextUtils.isEmpty(model.getFilepath())) {
				// 上传失败
				notifyEvent(SendChatMsgEvent.sendFailureType, chatMessage);

				return;
			}

			String msgId = chatMessage.getmsg_msgid();

			// The URL is stored in the DAO matching the chat type; a type with no branch skips
			// storing it but still sends.
			if (chatType.equals(BaseChatEnumType.chat)) {

				ChatMessageDao.getInstance().updateMessageUrl(msgId,
						model.getFilepath());

			} else if (chatType.equals(BaseChatEnumType.groupchat)) {

				GroupChatMessageDao.getInstance().updateUrl(msgId,
						model.getFilepath());

			} else if (chatType.equals(BaseChatEnumType.publicchat)) {
				PublicAccountMessageDao.getInstance().updateUrl(msgId,
						model.getFilepath());

			}

			chatMessage.setmsg_url(model.getFilepath());
			send(chatMessage);

		} catch (Exception e) {
			notifyEvent(SendChatMsgEvent.sendFailureType, chatMessage);

			e.printStackTrace();
		}
	}

	@Override
	public void prepare() {
		// buildMessage takes (filePath, msgType, size, url, time, content), so here size lands in
		// the url slot and content in the time slot, while filePath, size and content are empty.
		BaseChatMessage chatMessage = buildMessage("",
				NxinChatMessageTypeEnum.audio, "", size, content, "");

		notifyEvent(SendChatMsgEvent.sendProgressType, chatMessage);
		saveMessage(chatMessage);
		upload(chatMessage);
	}

	@Override
	public void send(BaseChatMessage chatMessage) {
		// Empty to and roomId are passed because the recipient and room come from the message
		// itself.
		sendMessage(chatMessage, "", "");
	}
}
