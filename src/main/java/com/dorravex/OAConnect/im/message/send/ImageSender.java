/*
 * Sends an image chat message, either pointing at an image already hosted at imageUrl or by
 * cropping a local image, uploading it and then sending. prepare builds and saves the img message;
 * with no imageUrl it crops the image at imageUri to an upload path, records its pixel size and
 * calls upload. upload posts the file, stores the returned URL in the table for the chat type and
 * sends. Failures along the crop or upload path raise a sendFailureType event for the message.
 */
package com.dorravex.OAConnect.im.message.send;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.image.ImageCutUtil;
import com.dorravex.OAConnect.util.image.ImageUtil;
import com.solvotro.base.util.LogUtils;

public class ImageSender extends BaseChatSender {
    private Context context;
    private Uri imageUri;
    private String imageUrl;

    private static ImageSender instance;

    private ImageSender(BaseChatEnumType chatType) {
        super(chatType);
    }

    /**
     * The shared instance is created once with the first chatType passed; later calls return it
     * whatever chatType they pass.
     */
    public static ImageSender getInstance(BaseChatEnumType chatType) {
        if (instance == null) {
            instance = new ImageSender(chatType);
        }
        return instance;
    }

    public ImageSender(Context context, String sender, String receiver, Uri imageUri, String imgUrl, BaseChatEnumType chatType) {
        super(sender, receiver);
        this.context = context;
        this.imageUri = imageUri;
        this.imageUrl = imgUrl;
        this.chatType = chatType;
    }

    @Override
    public void upload(BaseChatMessage messageModel) {
        try {
            String filepath = messageModel.getmsg_path();
            LogUtils.info(getSenderName() + "--dealWithTimedData--filePath:" + filepath);
            notifyEvent(SendChatMsgEvent.sendProgressType, messageModel);
            saveMessage(messageModel);
            UploadManager uploadManager = new UploadManager(GlobalApplication.globalContext, LoginConfigDal.loadLoginConfig());
            UploadModel uploadModel = uploadManager.uploadPhotoImage(filepath, "");
            LogUtils.info(getSenderName() + "--dealWithTimedData--getSmallIcon:" + uploadModel.getSmallIcon());
            // Treated as a failure when the upload returned no small icon or a result code of "1".
            if (!StringUtil.notEmpty(uploadModel.getSmallIcon()) || uploadModel.getRet().equals("1")) {
                notifyEvent(SendChatMsgEvent.sendFailureType, messageModel);
                LogUtils.error( getSenderName() + "---dealWithTimedData--上传图片错误");
            } else {
                // 修改URL
                String url = uploadModel.getFilepath();
                String msgId = messageModel.getmsg_msgid();
                // Records the uploaded URL under the message id in the table for this chat type;
                // any other chat type skips storage but still sends.
                if (chatType.equals(BaseChatEnumType.chat)) {
                    ChatMessageDao.getInstance().updateMessageUrl(msgId, url);
                } else if (chatType.equals(BaseChatEnumType.groupchat)) {
                    GroupChatMessageDao.getInstance().updateUrl(msgId, url);
                } else if (chatType.equals(BaseChatEnumType.publicchat)){
                    PublicAccountMessageDao.getInstance().updateUrl(msgId, url);
                }

                messageModel.setmsg_url(url);
                // The small icon from the upload becomes the message property, which the XML
                // builder encodes as the property attribute of an img message.
                messageModel.setmsg_property(uploadModel.getSmallIcon());

                send(messageModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyEvent(SendChatMsgEvent.sendFailureType, messageModel);
        }
    }

    @Override
    public void prepare() {
        // The image URL goes in as the third argument; when it is empty the message is completed
        // below before any network send.
        BaseChatMessage messageModel = buildMessage("", NxinChatMessageTypeEnum.img, imageUrl, "", "", "");
        saveMessage(messageModel);
        // A non-empty imageUrl means nothing needs uploading, so the message is sent right away.
        if (!TextUtils.isEmpty(imageUrl)) {
            send(messageModel);
        } else {
            try {
                // 本地路径
                String filepath = ImageUtil.getImageAbsolutePath(context, imageUri);
                // 上传路径
                String uploadfile = ImageUtil.getCutImageUploadPath();
                LogUtils.info(getSenderName() + "---dealWithOriginalMsgData------filepath:" + uploadfile);
                // Crops the local file into uploadfile; a false result reports failure without
                // attempting the upload.
                boolean flag = ImageCutUtil.cut(filepath, uploadfile);
                if (!flag) {
                    notifyEvent(SendChatMsgEvent.sendFailureType, messageModel);
                } else {
                    // 上传路径
                    messageModel.setmsg_path(uploadfile);

                    // The cropped file's dimensions become the message height and width; if
                    // decoding yields null, the call on it throws and the catch below reports
                    // failure.
                    Bitmap bitmap = BitmapFactory.decodeFile(uploadfile);
                    LogUtils.info(getSenderName() + "---dealWithOriginalMsgData---" + bitmap.getHeight());
                    messageModel.setMsg_height(bitmap.getHeight() + "");
                    messageModel.setMsg_width(bitmap.getWidth() + "");

                    // upload reads the path set just above, so setmsg_path must come first.
                    upload(messageModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
                notifyEvent(SendChatMsgEvent.sendFailureType, messageModel);
            }
        }
    }

    @Override
    public void send(BaseChatMessage messageModel) {
        sendMessage(messageModel, "", "");
    }
}
