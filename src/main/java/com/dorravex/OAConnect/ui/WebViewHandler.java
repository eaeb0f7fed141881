/*
 * Carries out the web view activity's UI actions, chosen by message code. These include sharing a
 * page to chat, circle or third-party channels, building and saving a favorite, opening public
 * chat, and showing or hiding the comment input box. They also include joining a chat room
 * described by JSON, opening media, and showing network errors or alerts. Share codes get a
 * SharePublicAccountModel in msg.obj and use the industry icon when it has no image. The
 * third-party and JS share paths also append an app marker to the shared URL.
 */
package com.dorravex.OAConnect.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import app.data.dao.ChatRoomDao;
import app.data.dao.PublicAccountDao;

import com.dorravex.OAConnect.data.ChannelTypeEnum;
import com.dorravex.OAConnect.model.ChatRoomModel;
import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.model.SharePublicAccountModel;
import com.dorravex.OAConnect.model.collection.CollectionModel;
import com.dorravex.OAConnect.ui.im.GroupChatActivity;
import com.dorravex.OAConnect.util.IndustryUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewHandler extends Handler {

    final WebViewActivity webViewActivity;

    WebViewHandler(WebViewActivity webViewActivity) {
        this.webViewActivity = webViewActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dialog is dismissed before the switch, so every code, including an unknown one,
        // clears the loading dialog.
        webViewActivity.dismissLoadingDialog();
        switch (msg.what) {
            case 0: {
                SharePublicAccountModel shareAccountModel = (SharePublicAccountModel) msg.obj;
                // An empty image falls back to the industry icon, so the shared card always has
                // one.
                if (TextUtils.isEmpty(shareAccountModel.getimgurl())) {
                    shareAccountModel.setimgurl(IndustryUtil.getIndustryIconUrl());
                }

                //分享到聊天
                webViewActivity.shareLinkToFriend(shareAccountModel);
                break;
            }
            case 2: {
                SharePublicAccountModel shareAccountModel = (SharePublicAccountModel) msg.obj;
                if (TextUtils.isEmpty(shareAccountModel.getimgurl())) {
                    shareAccountModel.setimgurl(IndustryUtil.getIndustryIconUrl());
                }

                //分享到圈子
                webViewActivity.shareLinkToCircle(shareAccountModel);
                break;
            }
            case 1: {
                SharePublicAccountModel thrid = (SharePublicAccountModel) msg.obj;

                // Third-party shares set share type 3, the same value code 19008 uses.
                thrid.setShareType(3);

                if (TextUtils.isEmpty(thrid.getimgurl())) {
                    thrid.setimgurl(IndustryUtil.getIndustryIconUrl());
                }

                if (!TextUtils.isEmpty(thrid.geturl())) {
                    String url = thrid.geturl();
                    url = url + (url.contains("?") ? "&" : "?");
                    url = url + "app=com.solvotro.yangyiniu";
                    thrid.seturl(url);
                }

                // arg1 carries the chosen channel position and is passed unchanged to
                // performShare.
                int position = msg.arg1;
                //分享到第三方
                webViewActivity.shareManager.performShare(thrid, position, false);
                break;
            }

            case 3: {  //请求收藏
                SharePublicAccountModel collection = (SharePublicAccountModel) msg.obj;

                if (TextUtils.isEmpty(collection.getimgurl())) {
                    collection.setimgurl(IndustryUtil.getIndustryIconUrl());
                }

                // Each request replaces the activity's previous CollectionModel with a new one
                // whose origin depends on fromType.
                webViewActivity.collection = new CollectionModel();
                // fromType 3 and 4 collect as type 2 with accountId as the origin. They use the
                // stored public account's name and icon when the DAO finds one, and the activity's
                // own originName and originImg otherwise.
                if (webViewActivity.fromType == 4 || webViewActivity.fromType == 3) {
                    PublicAccountModel ac = PublicAccountDao.getInstance().findByAccountId(webViewActivity.accountId);
                    if (ac != null) {
                        webViewActivity.collection.collectType = 2;
                        webViewActivity.collection.originId = webViewActivity.accountId;
                        webViewActivity.collection.originName = ac.getaccount_name();
                        webViewActivity.collection.originImg = ac.getaccount_headICO();
                    } else {
                        webViewActivity.collection.collectType = 2;
                        webViewActivity.collection.originId = webViewActivity.accountId;
                        webViewActivity.collection.originName = webViewActivity.originName;
                        webViewActivity.collection.originImg = webViewActivity.originImg;
                    }
                } else if (webViewActivity.fromType == 2) {
                    webViewActivity.collection.collectType = 3;
                    webViewActivity.collection.originId = webViewActivity.originId;
                    webViewActivity.collection.originName = webViewActivity.originName;
                    webViewActivity.collection.originImg = webViewActivity.originImg;
                } else if (webViewActivity.fromType == 8) {
                    webViewActivity.collection.collectType = 3;
                    webViewActivity.collection.originId = webViewActivity.originId;
                    webViewActivity.collection.originName = webViewActivity.originName;
                    webViewActivity.collection.originImg = webViewActivity.originImg;
                } else if (webViewActivity.fromType == 7) {
                    webViewActivity.collection.collectType = 3;
                    webViewActivity.collection.originId = webViewActivity.originId;
                    webViewActivity.collection.originName = webViewActivity.originName;
                    webViewActivity.collection.originImg = webViewActivity.originImg;
                    webViewActivity.collection.resourceId = webViewActivity.resourceId;
                }
                // The id is a random UUID with its hyphens removed, giving 32 hex characters.
                webViewActivity.collection.collectID = UUID.randomUUID().toString()
                        .replace("-", "");

                // datetime is stored as epoch milliseconds in string form, for example
                // "1700000000000".
                webViewActivity.collection.datetime = System.currentTimeMillis() + "";
                webViewActivity.collection.content1 = collection.gettitle();
                webViewActivity.collection.imgUrl = collection.getimgurl();
                webViewActivity.collection.siteUrl = collection.geturl();

                // The same model stays in the activity's collection field after it is passed on.
                webViewActivity.setRequestCollection(webViewActivity.collection);
                break;
            }
            case 22:
                webViewActivity.jsManager.ToPublicChat((String) msg.obj);
                break;
            case 15:
                webViewActivity.commentEdit.setHint(R.string.article_review_tips);
                webViewActivity.sendButton.setText(webViewActivity.getResources().getString(
                        R.string.article_review_replyname_review));
                // A msg.obj of "1" opens the input box in comment mode with the keyboard hidden
                // and the window resizing. Any other value, empty or null hides the box.
                String type = (String) msg.obj;
                if (!TextUtils.isEmpty(type)) {
                    if (type.equals("1")) {
                        ((Activity) webViewActivity.mContext).getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        webViewActivity.commentEdit.requestFocus();
                        webViewActivity.inputBoxLayout.setVisibility(View.VISIBLE);
                    } else {
                        webViewActivity.inputBoxLayout.setVisibility(View.GONE);
                    }
                } else {
                    webViewActivity.inputBoxLayout.setVisibility(View.GONE);
                }
                break;
            case 16:
                // Reply mode builds the hint from extraMessage, so a value of "abc" shows
                // "回复abc:", and it opens the keyboard.
                webViewActivity.commentEdit.setHint("回复" + webViewActivity.extraMessage + ":");
                webViewActivity.sendButton.setText(webViewActivity.getResources().getString(R.string.chat_huifu));
                webViewActivity.inputBoxLayout.setVisibility(View.VISIBLE);
                webViewActivity.inputBox.showInputKeyboard();
                break;
            case 12:
                try {
                    ChatRoomModel room = null;
                    // msg.obj is JSON whose roominfo object must hold roomid, topic, createuser,
                    // ocr and py; roomicon is optional and defaults to an empty string. All of
                    // these are read before saveRoom, so a missing key throws JSONException, which
                    // is only printed. In that case the room is not saved and the activity stays
                    // open.
                    JSONObject jsonObj = new JSONObject((String) msg.obj);
                    jsonObj = jsonObj.getJSONObject("roominfo");
                    room = new ChatRoomModel();
                    room.setroom_roomid(jsonObj.getString("roomid"));
                    room.setroom_topic(jsonObj.getString("topic"));
                    room.setroom_createuser(jsonObj.getString("createuser"));
                    if (jsonObj.has("roomicon"))
                        room.setroom_headico(jsonObj.getString("roomicon"));
                    else
                        room.setroom_headico("");
                    room.setRoom_qcode_url(jsonObj.getString("ocr"));
                    room.setroom_pingyin(jsonObj.getString("py"));
                    ChatRoomDao.getInstance().saveRoom(room);
                    // After the room is saved, it opens in GroupChatActivity if it has an id, and
                    // this activity finishes either way.
                    webViewActivity.sendChatRoomOCR(
                            jsonObj.getString("roomid"),
                            jsonObj.getString("topic"));
                    if (!TextUtils.isEmpty(room.getroom_roomid())) {
                        Intent intent = new Intent(webViewActivity, GroupChatActivity.class);
                        intent.putExtra("chatRoomID", room.getroom_roomid());
                        webViewActivity.startActivity(intent);
                    }
                    webViewActivity.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 19223: {
                webViewActivity.jsManager.openMedia();
            }
            break;
            case 404:
                // msg.obj is not read for this code; the toast text comes from a resource.
                ToastUtil.showToastShort(webViewActivity.mContext.getResources().getString(R.string.net_error));
                break;
            case 19220:
                // msg.obj holds the text for a dialog with a single confirm button.
                MaterialDialogUtil.showConfirm(webViewActivity.mContext, (String) msg.obj, R.string.confirm);
                break;
            case 201: // 设置相关 -- 开启聊天界面
                webViewActivity.controlPublicChat(true);
                break;
            case 19008: {
                SharePublicAccountModel first = (SharePublicAccountModel) msg.obj;

                //0.微信好友, 1.微信朋友圈, 2.QQ好友, 3.QQ空间, 4.短信分享
                first.setShareType(3);

                // Channel ALL shows the share dialog so the user picks a channel. A single channel
                // shares directly at the position listed above; for example, QZONE uses position
                // 3. A channel not in the inner switch shares nothing.
                if (first.getChannel().toString().equals(ChannelTypeEnum.ALL.toString())) {
                    if (!TextUtils.isEmpty(first.geturl())) {
                        String url = first.geturl();
                        url = url + (url.contains("?") ? "&" : "?");
                        url = url + "app=com.solvotro.yangyiniu";
                        first.seturl(url);
                    }
                    webViewActivity.showJsShareDialog(first);
                } else {
                    if (!TextUtils.isEmpty(first.geturl())) {
                        String url = first.geturl();
                        url = url + (url.contains("?") ? "&" : "?");
                        url = url + "app=com.solvotro.yangyiniu";
                        first.seturl(url);
                    }
                    switch (first.getChannel()) {
                        case WEIXIN:
                            webViewActivity.shareManager.performShare(first, 0, true);
                            break;
                        case WEIXIN_CIRCLE:
                            webViewActivity.shareManager.performShare(first, 1, true);
                            break;
                        case QQ:
                            //QQ好友
                            webViewActivity.shareManager.performShare(first, 2, true);
                            break;
                        case QZONE:
                            //QQ空间
                            webViewActivity.shareManager.performShare(first, 3, true);
                            break;
                        case SMS:
                            webViewActivity.shareManager.performShare(first, 4, true);
                            break;
                    }
                }
            }
            break;
        }
    }
}
