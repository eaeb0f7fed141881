/*
 * Uploads a video through VideoUploader and sends the video message once the upload reports back
 * through the listener callbacks. upload keeps the given message and starts the upload via
 * setContent. onUploadSuccess either completes that kept message or builds a new one, then saves
 * and sends it, while onUploadFailure records the persistentId and raises a failure event. send
 * clears the kept message and persistentId, so the next upload starts without them.
 */
package com.dorravex.OAConnect.im.message.send;

import app.chat.upload.VideoUploader;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.eventbus.domain.SendChatMsgEvent;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.LogUtils;

public class VideoSender extends BaseChatSender implements VideoUploader.UploadListener {
    private String videoPath, coverUrl;
    private BaseChatMessage messageModel;
    /**
     * Set by onUploadFailure and cleared by send; getGifPath returns it in place of the message
     * content.
     */
    public String persistentId = "";

    private static VideoSender instance;

    public VideoSender(BaseChatEnumType chatType) {
        super(chatType);
    }

    public static VideoSender getInstance(BaseChatEnumType chatType) {
        if (instance == null) {
            instance = new VideoSender(chatType);
        }
        return instance;
    }

    @Override
    public String getGifPath() {
        return persistentId;
    }

    public VideoSender(String videoPath, String coverUrl, String sender, String receiver, BaseChatEnumType chatType) {
        super(sender, receiver);
        this.videoPath = videoPath;
        this.coverUrl = coverUrl;
        this.chatType = chatType;
    }

    @Override
    public void onUploadSuccess(String videoUrl, String videoImgUrl) {
        // The cover image URL becomes the content and the video URL the url argument of
        // buildMessage.
        BaseChatMessage videoMessage = buildVideoMessage(videoImgUrl, videoUrl);
        if (videoMessage == null) {
            ToastUtil.showToastShort("封装的MessageModel为空");
            return;
        }
        LogUtils.info(getSenderName() + "-----onUploadSuccess--videoUrl:" + videoUrl + "----videoImgUrl:" + videoImgUrl);
        // With no kept message a new one is saved and sent; otherwise the kept one gets the new
        // URLs and is saved again before sending.
        if (messageModel == null) {
            saveMessage(videoMessage);
            send(videoMessage);
        } else {
            messageModel.setmsg_url(videoUrl);
            messageModel.setmsg_content(videoImgUrl);
            saveMessage(messageModel);
            send(messageModel);
        }
    }

    @Override
    public void onUploadFailure(String error, String persistentId) {
        this.persistentId = persistentId;

        BaseChatMessage videoMessage = buildVideoMessage("", "");
        if (videoMessage == null) {
            ToastUtil.showToastShort("封装的MessageModel为空");
            return;
        }
        LogUtils.info(getSenderName() + "-----onUploadFailure--persistentId:" + persistentId + "----errMsg:" + error);
        if (messageModel == null) {
            saveMessage(videoMessage);
            notifyEvent(SendChatMsgEvent.sendFailureType, videoMessage);
        } else {
            // The kept message is dropped after the failure event, but persistentId stays until
            // the next send.
            notifyEvent(SendChatMsgEvent.sendFailureType, messageModel);
            messageModel = null;
        }
    }

    @Override
    public void upload(BaseChatMessage messageModel) {
        this.messageModel = messageModel;

        // The message's gif path is passed as the video id for VideoUploader; the result arrives
        // later on onUploadSuccess or onUploadFailure.
        setContent(messageModel.getmsg_gifPath());
    }

    /**
     * Does nothing: video sending starts from upload instead.
     */
    @Override
    public void prepare() {

    }

    @Override
    public void send(BaseChatMessage messageModel) {
        sendMessage(messageModel, "", "");

        // Cleared after sending so the next upload starts without the previous persistentId or
        // kept message.
        this.persistentId = "";
        this.messageModel = null;
    }

    /**
     * Uploads the video; the result comes back through this listener.
     *
     * @param video_id
     */
    public void setContent(String video_id) {
        VideoUploader videoUploader = new VideoUploader();
        videoUploader.setListener(this);
        videoUploader.uploadVideo(GlobalApplication.globalContext, videoPath, video_id);
    }

    public BaseChatMessage buildVideoMessage(String content, String url) {
        BaseChatMessage videoMessage = buildMessage(content, NxinChatMessageTypeEnum.video, url, coverUrl, videoPath, "");
        return videoMessage;
    }
}
