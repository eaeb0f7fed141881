/*
 * Processes incoming contact messages on one shared handler. A message event is emitted only for
 * non-delayed messages, messages from blacklisted senders are dropped, and the rest branch on
 * type. Verification requests ask for friend verification, and a verified message adds the friend,
 * stores and posts the chat message and broadcasts sync success. A friend deletion goes to a
 * background DeleteFriendTask, recommendations are kept in user preferences or stored as
 * interests, and group notices are saved with a read flag taken from the top screen. Any exception
 * in these branches is printed, not rethrown.
 */
package com.dorravex.OAConnect.im.chatservice.receive;

import android.text.TextUtils;

import app.broadcast.BroadcastSender;
import app.data.dao.BlackListDao;
import app.data.dao.ChatMessageDao;
import app.cache.contact.ContactInterestDao;
import app.cache.notice.GroupNoticeDao;
import app.data.json.ContactInterestJsonParser;
import app.manager.AddFriendsManager;
import app.chat.event.ChatEventPoster;

import com.dorravex.OAConnect.data.SynchronousDataStateEnum;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageBodyStyle;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.ContactInterestModel;
import com.dorravex.OAConnect.model.chat.ChatMessage;
import com.dorravex.OAConnect.model.chat.group.GroupNoticeModel;
import com.dorravex.OAConnect.model.chat.group.MsgJsonModel;
import com.dorravex.OAConnect.model.eventbus.domain.ChatMessageEvent;
import com.dorravex.OAConnect.model.im.receive.ReceiveMessageModel;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.ui.group.GroupNoticeActivity;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.StringUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.manager.ActivityStackManager;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

/**
 * 联系人事件处理器
 */
public class ContactMessageHandler extends BaseMessageHandler {


    /**
     * Created lazily by getInstance and then reused for every later call.
     */
    static ContactMessageHandler instance;

    /**
     * Builds the handler on the first call and returns that same object on every call after it.
     */
    public static ContactMessageHandler getInstance() {
        if (instance == null) {
            instance = new ContactMessageHandler();
        }
        return instance;
    }


    /**
     * Synchronized on the handler, so one message is processed at a time. The message event is
     * sent before the blacklist check, so a non-delayed message from a blacklisted sender still
     * produces it.
     */
    @Override
    public synchronized void handleMessage(ReceiveMessageModel messageModel) {
        if (!messageModel.isDelay()) {
            sendMessageEvent(messageModel, NxinChatMessageBodyStyle.nxNormal);
        }
        try {
            int type = messageModel.getType();
            // The sender JID, after Replace_Clent_Source, is the key for the blacklist lookup and
            // is also the JID handed to the delete task.
            String from = StringUtil.Replace_Clent_Source(messageModel.getFrom());
            StringUtil.Replace_Clent_Source(messageModel.getTo());
            if (BlackListDao.getInstance().existsByJid(from)) {

                return;
            } else {
                if (type == NxinChatMessageTypeEnum.verifyuser.getValue() || type == NxinChatMessageTypeEnum.verify.getValue()) {
                    // Both request types pass 1 here. The verified branch below passes 2 once the
                    // friend is stored.
                    requestFriendVerify(1);
                } else if (type == NxinChatMessageTypeEnum.verified.getValue()) {
                    //验证成功
                    //插入好友并发通讯录改变广播
                    ChatMessage chatMessage = toChatMessage(messageModel);
                    String extra = messageModel.getExtra();
                    // The extra payload goes to AddFriendsManager unchanged. The chat message is
                    // then inserted before the receive event is posted, so the event is posted
                    // only after the message is stored.
                    AddFriendsManager.getInstance().addFriend(extra);
                    ChatMessageDao.getInstance().insertMessage(chatMessage);
                    ChatEventPoster.postChatReceiveEvent(chatMessage);
                    //同步结束发送广播通知
                    BroadcastSender.sendSynchronousDataState(GlobalApplication.globalContext, SynchronousDataStateEnum.SynchronousDataSuccess);

                    requestFriendVerify(2);

                } else if (type == NxinChatMessageTypeEnum.delfriend.getValue()) {
                    //删除好友
                    ThreadPoolManager task = new ThreadPoolManager();
                    // Deletion runs on TaskExecutor, not on the receiving thread. The callback
                    // gets this handler and the normalised sender JID.
                    task.setName("NxinChatMessagePacketReceiveNormal_Delfriend");
                    task.setCallback(new DeleteFriendTask(this, from));
                    TaskExecutor.getInstance().execute(task);

                } else if (type == NxinChatMessageTypeEnum.recommend_contact.getValue()) {
                    // The content must be a JSON object with a string "type" field. Parse errors
                    // and missing fields are caught here and do not reach the outer catch.
                    try {
                        JsonParser parser = new JsonParser();
                        JsonObject contentJson = parser.parse(messageModel.getContent()).getAsJsonObject();
                        String stype = contentJson.get("type").getAsString();
                        LogUtils.info("alex stype = " + stype);
                        if ("recommend_contact_new".equals(stype)) {
                            JsonObject dataJson = contentJson.get("data").getAsJsonObject();
                            String phone = dataJson.get("phone").getAsString();
                            LogUtils.info("alex phone = " + phone);
                            // Phones build up in one semicolon-separated preference. An empty
                            // cache with phone "p1" stores "p1", and a cache of "p1" with phone
                            // "p2" stores "p1;p2".
                            String cache = ShareUtilUser.getString(ShareUtilUser.SHARE_RECOMMEND_CONTACT_NEW, "");
                            if (TextUtils.isEmpty(cache)) {
                                ShareUtilUser.setString(ShareUtilUser.SHARE_RECOMMEND_CONTACT_NEW, phone);
                            } else {
                                ShareUtilUser.setString(ShareUtilUser.SHARE_RECOMMEND_CONTACT_NEW, cache + ";" + phone);
                            }
                            EventBus.getDefault().post(new ChatMessageEvent("", "", new Date(), 10));
                        } else if ("recommend_contact_interest".equals(stype)) {
                            // The interest branch hands the whole content to the parser, not just
                            // its data object.
                            String json = messageModel.getContent();
                            List<ContactInterestModel> interests = ContactInterestJsonParser.getInstance().parseContactInterests(json);
                            ContactInterestDao.getInstance().insertAll(interests);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else if (type == NxinChatMessageTypeEnum.group_notice.getValue()) {//群通知
                    // A notice whose content fails to map, or has no data object, is dropped
                    // without saving anything.
                    MsgJsonModel msgJsonModel = JsonUtils.fromJsonObject(messageModel.getContent(), MsgJsonModel.class);
                    if (msgJsonModel == null || msgJsonModel.data == null) {
                        return;
                    }
                    GroupNoticeModel noticeModel = new GroupNoticeModel();
                    noticeModel.setNoticeId(msgJsonModel.data.id);
                    // Each ASCII comma becomes the Chinese enumeration mark, so "a,b" is stored as
                    // "a、b".
                    noticeModel.setNotice_content(msgJsonModel.data.content.replaceAll(",","、")); //英文逗号替换为中文顿号
                    noticeModel.setNotice_name(msgJsonModel.data.nickName);
                    noticeModel.setNotice_time(msgJsonModel.data.time);
                    noticeModel.setNotice_reason(msgJsonModel.data.title);
                    noticeModel.setNotice_icon(msgJsonModel.data.url);
                    noticeModel.setNotice_roomId(msgJsonModel.data.roomId);
                    // Every newly received notice starts unconfirmed, as "0".
                    noticeModel.setNotice_confirm("0");
                    String isRead = "";
                    //判断是在群通知页面
                    if (ActivityStackManager.getInstance().getTopActivity().getClass().equals(GroupNoticeActivity.class)) {
                        isRead = "1"; //在群通知页面默认已读
                    } else {
                        isRead = "0"; //不在群通知页面默认为未读
                    }
                    noticeModel.setNotice_isRead(isRead);
                    // The message type is stored with the notice as well.
                    noticeModel.setNotice_type(type);
                    //存储群通知
                    GroupNoticeDao.getInstance().save(noticeModel);
                    //刷新群通知提示点
                    ChatEventPoster.postReceiveMsgEvent(28);
                }

            }
        } catch (Exception ex) {
            // Any failure in the branches above, including a content field being null, ends here
            // and is only printed.
            ex.printStackTrace();
        }
    }


}
