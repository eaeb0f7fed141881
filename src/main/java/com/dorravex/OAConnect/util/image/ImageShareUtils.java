/*
 * Builds and runs the long-press menu for an image in chat, the large-image viewer and post
 * screens, handling the actions picked from it: share, save, recall, delete, collect, or open the
 * QR code found in the image. showImageShareDialog copies the caller's Bundle into instance
 * fields, shows a list dialog at once, and then decodes the image in the background; if a QR code
 * is found, the list is swapped for one that includes the recognition item. The chosen actions
 * read those shared fields later, so each new dialog overwrites the state of the one before.
 * Network replies for sharing, collecting and QR lookup all come back through networkCallBack and
 * are told apart by request codes 1 to 4.
 */
package com.dorravex.OAConnect.util.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chat.upload.WithdrawManager;
import app.manager.LoginManager;
import app.circle.data.CircleManager;
import app.data.dao.CollectionDao;
import app.data.dao.LoginConfigDal;
import app.data.dao.ChatRoomDao;
import app.data.dao.ChatRoomMemberDao;
import app.cache.contact.ContactDao;
import com.scanner.lib.qrcode.BitmapDecoder;
import com.dorravex.OAConnect.webbrowse.OrcUrlRouter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dorravex.OAConnect.adapter.AdapterPopMenuDialogUtil;
import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.data.OrcUrlInterfaceEnum;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.ChatRoomMemberModel;
import com.dorravex.OAConnect.model.SharePublicAccountModel;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.collection.CollectionModel;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.model.eventbus.domain.ChatRoomMsgEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.network.RequestCallBack;
import com.dorravex.OAConnect.network.RequestHelper;
import com.dorravex.OAConnect.ui.group.GroupApplyJoinActivity;
import com.dorravex.OAConnect.ui.im.GroupChatActivity;
import com.dorravex.OAConnect.ui.im.ShiftSendListActivity_V2;
import com.dorravex.OAConnect.ui.image.ImageShowBigActivity;
import com.dorravex.OAConnect.util.FileUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UIUtil;
import com.dorravex.OAConnect.view.dialog.ShareMenuDialog;
import com.dorravex.OAConnect.webbrowse.ShareManager;
import com.dorravex.OAConnect.webbrowse.webinterface.ShareInterface;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.common.BaseConstants;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.UrlUtil;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * 图片分享工具类
 */
public class ImageShareUtils implements RequestCallBack {

    /**
     * Set on every showImageShareDialog call and used by all later actions and callbacks, so it
     * belongs to the most recent dialog.
     */
    private Context context;

    /**
     * Caller kind taken from the Bundle "type" key; "single", "group" and "public" mark chat
     * messages and turn on the delete and recall handling.
     */
    private String source;
    /**
     * Either a data URL ("data:image/...;base64,...") or a remote or local image location; most
     * actions branch on the "data:image/" prefix.
     */
    private String imageUrl;
    private String fromJId;
    private String roomId;
    /**
     * Archive id of the post author, used as originId only when collecting a post image.
     */
    private String fromArchiveId;
    private String userName;
    private String userImage;
    /**
     * Text decoded from the image by recognizeQR and read later by identifyQRCode when the
     * recognition item is picked.
     */
    private String qrCodeResult;
    /**
     * Replaced for each request; the QR lookup reply (code 4) opens pages with this helper's
     * stored context.
     */
    private RequestHelper requestHelper;

    /**
     * Collection record built for the last collect request; networkCallBack inserts it into
     * CollectionDao once the server accepts it.
     */
    private CollectionModel model;


    /**
     * volatile, so the double-checked locking in getInstance never hands out a half-built instance
     * to another thread.
     */
    private static volatile ImageShareUtils imageShareUtils;

    /**
     * Lazy singleton: the lock is taken only while the instance is still null, and the second null
     * check inside it stops two threads from each creating one.
     */
    public static ImageShareUtils getInstance() {
        if (imageShareUtils == null) {
            synchronized (ImageShareUtils.class) {
                if (imageShareUtils == null) {
                    imageShareUtils = new ImageShareUtils();
                }
            }
        }
        return imageShareUtils;
    }

    //单聊/群聊/公众号消息，撤回用
    private int mPosition;
    /**
     * Conversation kind, passed to the delete confirmation and to WithdrawManager.
     */
    private BaseChatEnumType chatTalkType;
    private BaseChatMessage chatMsg;
    /**
     * Message list of the conversation, passed to the delete confirmation together with mPosition.
     */
    private List<BaseChatMessage> list;
    /**
     * Helper taken from the Bundle that shows the delete confirmation; when it is absent, the
     * delete items do nothing.
     */
    private AdapterPopMenuDialogUtil menuDailogDAL;


    /**
     * Entry point: copies the Bundle into fields, picks the first item list, shows it, then starts
     * QR recognition that may replace the items. hasDelete only matters for chat sources, where it
     * shrinks the menu to the single delete item.
     */
    public void showImageShareDialog(Context mContext, Bundle args, boolean hasDelete) {
        context = mContext;
        if (args != null) {
            source = args.getString("type");
            imageUrl = args.getString("imageUri");
            fromJId = args.getString("fromJId");
            roomId = args.getString("roomId");
            fromArchiveId = args.getString("ArchiveId");
            userName = args.getString("UserName");
            userImage = args.getString("UserIcon");

            // Message-specific data is read only for chat sources, because only those menus offer
            // delete and recall.
            if ("single".equals(source) || "group".equals(source) || "public".equals(source)) {
                mPosition = args.getInt("position");
                chatTalkType = (BaseChatEnumType) args.getSerializable("chatTalkType");
                chatMsg = (BaseChatMessage) args.getSerializable("chatMsg");
                list = (List<BaseChatMessage>) args.getSerializable("chatMsgList");
                menuDailogDAL = (AdapterPopMenuDialogUtil) args.getSerializable("menuDailogDAL");
            }
        }
        // The large-image viewer and any non-chat caller get array a. Chat callers get only the
        // delete item when hasDelete is true; otherwise they get array c, extended with the recall
        // item when addWithDrawButton allows it.
        String[] names = mContext instanceof ImageShowBigActivity
                ? mContext.getResources().getStringArray(R.array.image_share_item_names_a)
                : "single".equals(source) || "group".equals(source) || "public".equals(source)
                ? hasDelete ? new String[]{"删除"} : addWithDrawButton(mContext.getResources().getStringArray(R.array.image_share_item_names_c), chatMsg, source)
                : mContext.getResources().getStringArray(R.array.image_share_item_names_a);

        // Items are matched by position and then checked by label, because the same position
        // carries different labels in the a, b, c and d lists and in the delete-only list.
        MaterialDialog materialDialog = MaterialDialogUtil.showList(mContext, names, new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                switch (position) {
                    case 0:
                        // With the delete-only list, position 0 is the delete label, so the same
                        // slot serves both sharing and deleting.
                        if ("分享".equals(text)) {
                            showShareDialog();
                        } else if ("删除".equals(text)) {
                            if (menuDailogDAL != null) {
                                menuDailogDAL.showDeleteMsgConfirmDialog(chatTalkType, list, chatMsg, mPosition);
                            }
                        }
                        break;
                    case 1:
                        // Position 1 saves the image: a data URL is written straight to a file,
                        // while any other location is downloaded through Glide by saveImageUrl.
                        if (imageUrl.startsWith("data:image/")) {
                            String path = saveImageBase64();
                            if (!TextUtils.isEmpty(path)) {
                                ToastUtil.showToastLong("图片已存至" + com.dorravex.OAConnect.data.constants.AppConstants.EXTERNAL_FILE_DIR + "目录下");
                            }
                        } else {
                            saveImageUrl();
                        }
                        break;
                    case 2:
                        // Position 2 is the recognition item only after recognizeQR has swapped in
                        // a list that carries it; otherwise the delete label may sit there.
                        if ("识别图中二维码".equals(text)) {
                            identifyQRCode();
                        } else if ("删除".equals(text)) {
                            if (("single".equals(source) || "group".equals(source) || "public".equals(source))
                                    && menuDailogDAL != null) {
                                menuDailogDAL.showDeleteMsgConfirmDialog(chatTalkType, list, chatMsg, mPosition);
                            }
                        }
                        break;
                    case 3:
                        if ("删除".equals(text)) {
                            if (("single".equals(source) || "group".equals(source) || "public".equals(source))
                                    && menuDailogDAL != null) {
                                menuDailogDAL.showDeleteMsgConfirmDialog(chatTalkType, list, chatMsg, mPosition);
                            }
                        }
                        break;
                    case 4:
                        // The recall label is only ever at index 4, where addWithDrawButton puts
                        // it.
                        if ("撤回".equals(text)) {
                            new WithdrawManager().withdraw(chatMsg, chatTalkType);
                        }
                        break;
                }
            }
        });
        // With no image there is nothing to decode, so the dialog stays with its first item list.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // A data URL must first be written to a file so that BitmapFactory can decode it for QR
        // recognition; if writing fails, recognition is skipped.
        if (imageUrl.startsWith("data:image/")) {
            String imagePath = saveImageBase64();
            if (TextUtils.isEmpty(imagePath)) {
                return;
            }
            recognizeQR(BitmapFactory.decodeFile(imagePath), mContext, materialDialog);
        } else {
            String url = imageUrl;
            if (!UrlUtil.isFullUrl(imageUrl)) {
                url = "file:///" + imageUrl;
            }
            // 加载一个图片
            ImageLoader.loadIntoCustomTarget(mContext, url, new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    // Runs when the bitmap is ready, after the dialog is already showing, so any
                    // list change happens in place.
                    recognizeQR(bitmap, mContext, materialDialog);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }
    }

    /**
     * 根据类型添加撤回按钮
     */
    private String[] addWithDrawButton(String[] names, BaseChatMessage msg, String source) {
        // Adds recall only for messages whose msg_source is "0", that are not public-account
        // messages, that are at most 120000 ms (2 minutes) old and that have msg_state 0. For
        // example, a message sent 90 s ago gives 90000 ≤ 120000, so it qualifies, while one sent
        // 130 s ago does not.
        if (msg == null || !"0".equals(msg.getmsg_source())) {
            return names;
        }
        //公众号消息没有撤回
        if ("public".equals(source)) {
            return names;
        }
        long msgTimeStamp = msg.getmsg_datetime();
        //超过撤回有效时间
        if (System.currentTimeMillis() - msgTimeStamp > 120000L) {
            return names;
        }
        //状态不是发送成功也不能撤回
        if (msg.getmsg_state() != 0) {
            return names;
        }
        // Copies the given names into a fixed five-slot array and puts the recall label in slot 4,
        // so that the dialog reports it as position 4.
        String[] newNames = new String[5];
        for (int i = 0; i < names.length; i++) {
            newNames[i] = names[i];
        }
        newNames[4] = "撤回";
        return newNames;
    }

    // 保存分享到圈子
    private void shareImageToCircle() {
        // Downloads the image into Glide's cache, copies it to a time-stamped file in the temp
        // folder and hands that copy to CircleManager; returning false lets Glide finish its own
        // handling.
        Glide.with(context).downloadOnly().load(imageUrl).listener(
                new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        String path = resource.getAbsolutePath();
                        if (!TextUtils.isEmpty(path)) {
                            String copyPath = com.dorravex.OAConnect.data.constants.AppConstants.EXTERNAL_TEMP_DIR + "yyn_share_" + System.currentTimeMillis() + ".jpg";
                            // The copy keeps the shared file apart from Glide's cache file, which
                            // Glide may evict.
                            if (ImageCutUtil.copyFile(path, copyPath)) {
                                CircleManager.getInstance().shareImageToCircle(context, copyPath);
                            } else {
                                ToastUtil.showToastShort(AppContext.getString(R.string.image_get_fail_warning));
                            }
                        }
                        return false;
                    }
                })
                .submit();
    }


    private void shareImageToFriend() {
        if (TextUtils.isEmpty(imageUrl))
            return;

        // Forwarding to a friend passes the image location as the message content, so inline data
        // URLs are refused with a toast.
        if (imageUrl.startsWith("data:image/")) {
            ToastUtil.showToastShort("暂不支持该图片");
            return;
        }

        // ShiftSendListActivity_V2 receives the image type, the location as content and an empty
        // file path.
        Intent intent = new Intent(context, ShiftSendListActivity_V2.class);
        intent.putExtra("keyShifType",
                NxinChatMessageTypeEnum.img.toString());
        intent.putExtra("keyShiftContent", imageUrl);
        intent.putExtra("keyShiftFilePath", "");
        context.startActivity(intent);
    }


    /**
     * 显示图片分享对话框
     */
    private void showShareDialog() {
        // The collect option is shown only when the caller's source is "collect".
        boolean showCollect = "collect".equals(source);
        ShareMenuDialog dialog = new ShareMenuDialog(context,
                10,
                "",
                showCollect,
                false,
                new ShareMenuDialog.ShareButtonListener() {
                    @Override
                    public void onButtonClick(int row, int pos) {
                        // Row 1 holds the third-party targets: positions 0 and 1 need WeChat and
                        // positions 2 and 3 need QQ, and each is checked before sharing. The cast
                        // means the context must be an Activity here.
                        if (row == 1) {
                            if (pos == 0 || pos == 1) {
                                if (!UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.WEIXIN)) {
                                    ToastUtil.showToastLong(context.getString(R.string.login_no_wx_client_warning));
                                    return;
                                }
                            } else if (pos == 2 || pos == 3) {
                                if (!UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.QQ)) {
                                    ToastUtil.showToastLong(context.getString(R.string.login_no_qq_client_warning));
                                    return;
                                }
                            }

                            SharePublicAccountModel shareModel = new SharePublicAccountModel();
                            // Share type 2 with only the image URL set; pos is passed on to
                            // ShareManager.performShare to choose the target.
                            shareModel.setShareType(2);
                            shareModel.setimgurl(imageUrl);
                            ShareManager shareManager = new ShareManager(context);
                            shareManager.setShareListener(new ShareInterface() {
                                @Override
                                public void callShareHttpPost(JsonObject jsonObject) {
                                    // The share is reported to the server only when a user is
                                    // logged in; its reply arrives as request code 1 and shows the
                                    // reward tips.
                                    if (LoginManager.newInstance(context).isLoggedIn()) {
                                        requestHelper =
                                                new RequestHelper(context, ImageShareUtils.this);
                                        requestHelper.httpPost(1, null,
                                                IDataManager.getIRequest("017001", 2, jsonObject, null));
                                    }
                                }

                                @Override
                                public void sendShareHandler(int resultCode, String message, String info, String image, int callFrom) {

                                }

                                @Override
                                public void sendShareHandler(int i, String s, String s1, String s2, int i1, String result) {

                                }
                            });
                            shareManager.performShare(shareModel, pos, false);
                        } else if (row == 2) {
                            if (pos == 0) {
                                shareImageToCircle();
                            } else if (pos == 1) {
                                shareImageToFriend();
                            } else if (pos == 2) {
                                if ("single".equals(source) || "group".equals(source) || "public".equals(source) || "h5".equals(source)) {
                                    collectMessageImage();
                                } else if ("circle".equals(source) || "note".equals(source)) {
                                    collectPostImage();
                                }
                            }
                        }
                    }
                });
        dialog.show();
    }

    @SuppressLint("CheckResult")
    private void saveImageUrl() {
        // Downloads into Glide's cache and then copies the file to the album folder under a
        // time-stamped name, for example "yyn_export_<millis>.jpg", so repeated saves do not
        // overwrite each other.
        Glide.with(context).downloadOnly().load(imageUrl).listener(
                new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        ToastUtil.showToastShort(AppContext.getString(R.string.image_save_fail_warning));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        String path = resource.getAbsolutePath();
                        if (TextUtils.isEmpty(path)) {
                            ToastUtil.showToastShort(AppContext.getString(R.string.image_get_fail_warning));
                        } else {
                            String filePath = BaseConstants.SAVE_IMAGE_TO_ALBUM_PATH + "yyn_export_" + System.currentTimeMillis() + ".jpg";
                            if (ImageCutUtil.copyFile(path, filePath)) {
                                ToastUtil.showToastLong("图片已存至" + BaseConstants.SAVE_IMAGE_TO_ALBUM_PATH + "目录下");
                                // Passes the new file to FileUtil.noticeMediaScanner after a
                                // successful copy.
                                FileUtil.noticeMediaScanner(filePath);
                            } else {
                                ToastUtil.showToastShort(AppContext.getString(R.string.image_save_fail_warning));
                            }
                        }
                        return false;
                    }
                })
                .submit();
    }

    /**
     * Writes the Base64 payload of the data URL to a file and returns its path, or "" when the
     * ";base64," marker is missing. For example, in "data:image/png;base64,<payload>" the marker
     * starts at index 14, so the payload starts at 14 + 8 = 22.
     */
    private String saveImageBase64() {
        int startIndex = imageUrl.indexOf(";base64,");
        if (startIndex < 0) {
            ToastUtil.showToastShort(context.getString(R.string.image_get_fail_warning));
            return "";
        }
        String content = imageUrl.substring(startIndex + 8);
        String filePath = com.dorravex.OAConnect.data.constants.AppConstants.EXTERNAL_FILE_DIR + "yyn_export_" + System.currentTimeMillis() + ".jpg";
        ImageUtil.saveBase64ImageToFile(content, filePath);
        return filePath;
    }

    /**
     * Routes the decoded QR text: group invitations open the chat or the join request, other
     * supported URLs go through OrcUrlRouter, and unsupported URLs are checked with the server.
     * Invalid URLs are shown in a dialog, and text without "http" is shown as a toast.
     */
    private void identifyQRCode() {
        if (TextUtils.isEmpty(qrCodeResult)) {
            return;
        }
        // The check ignores case and matches both schemes through the "http" substring.
        if (qrCodeResult.toLowerCase().contains("http") || qrCodeResult.toLowerCase().contains("https")) {
            if (UrlUtil.isValidUrl(qrCodeResult)) {
                if (qrCodeResult.contains("qr/grp")) {
                    // The room id is the Base64 text after the first "="; for "...qr/grp?id=XYZ"
                    // that is "XYZ", which is then decoded.
                    int startIndex = qrCodeResult.indexOf("=");
                    String id = qrCodeResult.substring(startIndex + 1);
                    // When the user already has this room active, an event with code 4 is posted
                    // before the group chat opens; otherwise a join request opens with joinType 3.
                    if (ChatRoomDao.getInstance().hasActiveRoom(StringUtil.DeCodeBase64String(id))) {
                        EventBus.getDefault().post(new ChatRoomMsgEvent("", "", null, 4));
                        Intent intent = new Intent(context, GroupChatActivity.class);
                        intent.putExtra("chatRoomID", StringUtil.DeCodeBase64String(id));
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, GroupApplyJoinActivity.class);
                        intent.putExtra("roomId", StringUtil.DeCodeBase64String(id));
                        intent.putExtra("joinType", 3);
                        context.startActivity(intent);
                    }
                } else {
                    // Only URLs the router does not handle need the server lookup, whose reply
                    // arrives as request code 4.
                    if (!OrcUrlRouter.getInstance().isSupportedUrl(qrCodeResult)) {
                        checkQRCodeUrl(context, qrCodeResult);
                    } else {
                        OrcUrlRouter.getInstance().openUrl(context, "二维码扫描内容", qrCodeResult, 1);
                    }
                }
            } else {
                UIUtil.showDialog(context, qrCodeResult);
            }
        } else {
            ToastUtil.showToastShort(qrCodeResult);
        }
    }

    /**
     * Sends the Base64-decoded text after the first "=" to a service chosen by the path marker;
     * any other URL is sent with an empty service code. Without an "=", indexOf gives -1, so
     * substring(0) sends the whole text.
     */
    private void checkQRCodeUrl(Context context, String qrCodeResult) {
        int startIndex = qrCodeResult.indexOf("=");
        String temp = qrCodeResult.substring(startIndex + 1);
        String sendUrl = "";
        if (qrCodeResult.contains("scanUserInfo.action")) {
            sendUrl = "011002";
        } else if (qrCodeResult.contains("scanPublicAccount.action")) {
            sendUrl = "011001";
        } else {
            sendUrl = "";
        }
        //请求参数
        JsonObject js = new JsonObject();
        js.addProperty("code", StringUtil.DeCodeBase64String(temp));
        requestHelper = new RequestHelper(context, this);
        // Request code 4 sends the reply to the QR branch of networkCallBack, and a progress
        // message is shown while it runs.
        requestHelper.httpPost(4, context.getString(R.string.progress_load),
                IDataManager.getIRequest(sendUrl, 1, js, null));
        LogUtils.info("" + IDataManager.getIRequest(sendUrl, 1, js, null));
    }


    /**
     * Stores the decoded text whether or not it is empty; only a non-empty result swaps the open
     * dialog's items to list b, or to list d for chat sources.
     */
    private void recognizeQR(Bitmap bitmap, Context mContext, MaterialDialog materialDialog) {
        qrCodeResult = BitmapDecoder.decode(bitmap);
        LogUtils.info("ImageShareUtils---qrCodeResult:" + qrCodeResult);
        if (!TextUtils.isEmpty(qrCodeResult)) {
            String[] names = mContext instanceof ImageShowBigActivity
                    ? mContext.getResources().getStringArray(R.array.image_share_item_names_b)
                    : "single".equals(source) || "group".equals(source) || "public".equals(source)
                    ? mContext.getResources().getStringArray(R.array.image_share_item_names_d)
                    : mContext.getResources().getStringArray(R.array.image_share_item_names_b);
            materialDialog.setItems(names);
        }
    }

    /**
     * 收藏大图 生成消息体
     */
    private void collectPostImage() {
        // Needs a network connection and an image; the record's origin comes from the Bundle's
        // ArchiveId, UserName and UserIcon.
        if (NetworkState.getInstance().isNetworkAvailable()) {
            if (TextUtils.isEmpty(imageUrl)) {
                return;
            }
            // A random UUID with its dashes removed gives a 32-character collection id, shared by
            // the request and the local record.
            String collectId = UUID.randomUUID().toString().replace("-", "");
            String time = System.currentTimeMillis() + "";

            JsonObject js = new JsonObject();
            js.addProperty("collectID", collectId);
            js.addProperty("collectType", 4);
            js.addProperty("originId", fromArchiveId);
            js.addProperty("originName", userName);
            js.addProperty("originImg", userImage);
            js.addProperty("datetime", time);

            JsonObject jData = new JsonObject();
            jData.addProperty("url", imageUrl);

            JsonObject jMessage = new JsonObject();
            jMessage.addProperty("msgType", 3);
            jMessage.add("data", jData);

            // Request body shape: {"collect":[{collectID, collectType 4, originId, originName,
            // originImg, datetime, data:{msgType 3, data:{url}}}]}.
            js.add("data", jMessage);

            JsonArray ja = new JsonArray();
            ja.add(js);

            JsonObject jsonObject = new JsonObject();
            jsonObject.add("collect", ja);

            model = new CollectionModel();
            model.collectID = collectId;
            model.collectType = 4;
            model.msgType = 3;//图片
            model.imgUrl = imageUrl;
            model.originId = fromArchiveId;
            model.originName = userName;
            model.originImg = userImage;

            model.datetime = time;
            model.data = jMessage.toString();
            // The wrapper puts back the record captured here before delegating, so a reply inserts
            // the record of its own request even if a later collect has replaced the field.
            final CollectionModel postModel = model;
            requestHelper = new RequestHelper(context, new RequestCallBack() {
                @Override
                public void networkCallBack(AsyncTaskMessage msg) {
                    model = postModel;
                    ImageShareUtils.this.networkCallBack(msg);
                }
            });
            // Request code 3 leads to the post-image branch of networkCallBack.
            requestHelper.httpPost(3, null,
                    IDataManager.getIRequest("026001", 2, null, jsonObject));

            LogUtils.info("" + IDataManager.getIRequest("026001", 2, null, jsonObject));
        } else {
            ToastUtil.showToastShort(context.getString(R.string.net_error));
        }
    }

    /**
     * 收藏聊天图片 生成消息体
     */
    private void collectMessageImage() {
        // Builds the same collect body as collectPostImage, but resolves the origin name and
        // avatar from the sender's JID instead of Bundle values.
        if (NetworkState.getInstance().isNetworkAvailable()) {
            if (TextUtils.isEmpty(imageUrl)) {
                return;
            }
            String collectId = UUID.randomUUID().toString().replace("-", "");
            JsonObject js = new JsonObject();
            js.addProperty("collectID", collectId);
            js.addProperty("collectType", 4);
            js.addProperty("originId", fromJId);
            model = new CollectionModel();
            model.collectID = collectId;
            model.collectType = 4;
            model.msgType = 3;//图片
            model.imgUrl = imageUrl;
            //聊天 个人必须要有，群需要单独查
            model.originId = fromJId;
            // Origin lookup order: the logged-in user when the JID is the user's own; then a
            // contact that has both a display name and an avatar; then, in group chats only, the
            // room member record.
            if (!TextUtils.isEmpty(fromJId)) {
                if (fromJId.equals(LoginConfigDal.loadLoginConfig().getJID())) {
                    String userName = LoginConfigDal.loadLoginConfig().getNickname();
                    String userImage = LoginConfigDal.loadLoginConfig().getUserLogoPath();

                    js.addProperty("originName", userName);
                    js.addProperty("originImg", userImage);

                    model.originName = userName;
                    model.originImg = userImage;
                } else {
                    Contacts_Model user = ContactDao.getInstance().findByKey(fromJId);
                    if (user != null && !TextUtils.isEmpty(user.getContacts_showName())
                            && !TextUtils.isEmpty(user.getHeadIcon())) {
                        String userName = user.getContacts_showName();
                        String userImage = user.getHeadIcon();

                        js.addProperty("originName", userName);
                        js.addProperty("originImg", userImage);

                        model.originName = userName;
                        model.originImg = userImage;
                    } else if ("group".equals(source)) {
                        ChatRoomMemberModel member = ChatRoomMemberDao.getInstance().findNormalMember(roomId, fromJId);
                        if (member != null) {
                            String userName = member.getmember_name();
                            String userImage = member.getmember_headico();

                            js.addProperty("originName", userName);
                            js.addProperty("originImg", userImage);

                            model.originName = userName;
                            model.originImg = userImage;
                        }
                    }
                }
            }
            // When no name and no avatar were found, including when fromJId is empty, the
            // logged-in user's nickname and avatar are used.
            if (StringUtil.empty(model.originName) && StringUtil.empty(model.originImg)) {
                String userName = LoginConfigDal.loadLoginConfig().getNickname();
                String userImage = LoginConfigDal.loadLoginConfig().getUserLogoPath();

                js.addProperty("originName", userName);
                js.addProperty("originImg", userImage);

                model.originName = userName;
                model.originImg = userImage;
            }
            String time = System.currentTimeMillis() + "";

            JsonObject jData = new JsonObject();
            jData.addProperty("url", imageUrl);

            JsonObject jMessage = new JsonObject();
            jMessage.addProperty("msgType", 3);
            jMessage.add("data", jData);
            js.addProperty("datetime", time);
            js.add("data", jMessage);

            JsonArray ja = new JsonArray();
            ja.add(js);

            JsonObject jsonObject = new JsonObject();
            jsonObject.add("collect", ja);

            model.datetime = time;
            model.data = jMessage.toString();

            // Captured for the same reason as in collectPostImage: the wrapper restores this
            // record before the shared callback inserts it.
            final CollectionModel messageModel = model;
            requestHelper = new RequestHelper(context, new RequestCallBack() {
                @Override
                public void networkCallBack(AsyncTaskMessage msg) {
                    model = messageModel;
                    ImageShareUtils.this.networkCallBack(msg);
                }
            });
            // Request code 2 leads to the chat-image branch of networkCallBack.
            requestHelper.httpPost(2, null,
                    IDataManager.getIRequest("026001", 2, null, jsonObject));

            LogUtils.info("" + IDataManager.getIRequest("026001", 2, null, jsonObject));
        } else {
            ToastUtil.showToastShort(context.getString(R.string.net_error));
        }
    }

    @Override
    public void networkCallBack(AsyncTaskMessage msg) {
        switch (msg.requestCode) {
            case 1:
                IResponse shareResponse = msg.result;
                int shareResultCode = shareResponse.r;
                if (shareResultCode == 0) {
                    String text = "";
                    JsonObject data = shareResponse.attrs;
                    // The tips are joined with three spaces: "A" and "B" give "A   B", while only
                    // a growth tip gives "   B".
                    if (data.has("integralTip")) {
                        text += data.get("integralTip").getAsString();
                    }
                    if (data.has("growthTip")) {
                        text += "   " + data.get("growthTip").getAsString();
                    }
                    ToastUtil.showToastSharedSuccess(context, text);
                } else {
                    ToastUtil.showToastShort(shareResponse.m);
                }
                break;
            case 2:
                IResponse chatImageCollectResponse = msg.result;
                int chatImageCollectResultCode = chatImageCollectResponse.r;
                if (chatImageCollectResultCode == 0) {
                    // Inserts the model of the collect call this reply answers. The local copy
                    // is stored only after the server accepted it, marked as synced.
                    model.isSync = 1;
                    CollectionDao.getInstance().insert(model);
                    ToastUtil.showToastShort("收藏成功");
                } else {
                    ToastUtil.showToastShort(chatImageCollectResponse.m);
                }
                break;
            case 3:
                IResponse postImageCollectResponse = msg.result;
                if (postImageCollectResponse.r == 0) {
                    // Same handling as code 2: the record restored by the request's wrapper is
                    // stored as synced only after the server accepted it.
                    model.isSync = 1;
                    CollectionDao.getInstance().insert(model);
                    ToastUtil.showToastShort("收藏成功");
                } else {
                    ToastUtil.showToastShort(postImageCollectResponse.m);
                }
                break;
            case 4:
                IResponse response = msg.result;
                // r 0 opens a public account or a person card, depending on attrs "type" and using
                // attrs "id"; r 1 and r 2 open attrs "url" as a web page; r 5 opens a fixed portal
                // page; any other code does nothing.
                if (response.r == 0) {
                    //成功
                    JsonObject attrs = response.attrs;
                    if (attrs.get("type").getAsString().equals(OrcUrlInterfaceEnum.publicURL.getType())) {
                        // Uses the context stored in the request helper when the lookup was sent.
                        OrcUrlRouter.getInstance().openPublicAccount(requestHelper.mContext, attrs.get("id").getAsString());
                    } else if (attrs.get("type").getAsString().equals(OrcUrlInterfaceEnum.personURL.getType())) {
                        OrcUrlRouter.getInstance().openPersonCard(requestHelper.mContext, attrs.get("id").getAsString());
                    }
                } else if (response.r == 1) {
                    //转成网页链接打开
                    JsonObject attrs = response.attrs;
                    OrcUrlRouter.getInstance().openUrl(requestHelper.mContext, "", attrs.get("url").getAsString(), 1);
                } else if (response.r == 2) {
                    JsonObject attrs = response.attrs;
                    OrcUrlRouter.getInstance().openUrl(requestHelper.mContext, "", attrs.get("url").getAsString(), 1);
                } else if (response.r == 5) {
                    OrcUrlRouter.getInstance().openUrl(requestHelper.mContext, "", "https://portal.example/", 1);
                }
                break;
        }
    }
}
