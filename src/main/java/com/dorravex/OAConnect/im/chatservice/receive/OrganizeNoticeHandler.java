/*
 * Handles organization messages along two paths. handleOrganizeNotice parses JSON content into an
 * OrganizeMsgModel and stores it. For a disband or removal it then deletes the stored organization
 * and closes its open screens, otherwise it saves the organization, and it ends by posting an
 * organization event. handleMessage works only on type -2 messages from non-blacklisted senders:
 * it skips delayed ones that DateUtil.dateCompare flags, and queues JSON content on MessageQueue
 * along with a main-screen event. Both entry points are synchronized on the shared instance.
 */
package com.dorravex.OAConnect.im.chatservice.receive;

import android.text.TextUtils;

import app.state.cache.MessageQueue;
import app.cache.organize.OrganizeDao;
import app.cache.organize.OrganizeMsgDao;
import app.chat.event.ChatEventPoster;
import app.data.dao.BlackListDao;

import com.dorravex.OAConnect.im.message.nxin.ChatMessageType;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageBodyStyle;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.eventbus.domain.CompanyMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.MainActivityEvent;
import com.dorravex.OAConnect.model.im.receive.ReceiveMessageModel;
import com.dorravex.OAConnect.model.organize.OMessageJsonModel;
import com.dorravex.OAConnect.model.organize.OrganizeModel;
import com.dorravex.OAConnect.model.organize.OrganizeMsgModel;
import com.dorravex.OAConnect.ui.company.CompanyHomeActivity;
import com.dorravex.OAConnect.ui.organize.member.OrganizationClientsActivity;
import com.dorravex.OAConnect.ui.organize.member.OrganizeMemberListActivity;
import com.dorravex.OAConnect.ui.organize.msg.OrganizeMsgActivity;
import com.dorravex.OAConnect.util.DateUtil;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.manager.ActivityStackManager;
import com.solvotro.base.util.JsonUtils;

import de.greenrobot.event.EventBus;

import java.util.Date;

public class OrganizeNoticeHandler extends BaseMessageHandler {

    /**
     * Created lazily by getInstance and reused for every later call.
     */
    static OrganizeNoticeHandler instance;

    /**
     * Acts only when oid equals the "current_oid" preference. For any other organization no screen
     * is closed and no toast is shown.
     */
    private void closeOrganizeScreens(int type, String oid) {
        //如果oid不等于自己的oid 则不结束activity
        if (!ShareUtilUser.getString("current_oid", "").equals(oid)) {
            return;
        }

        // Each of the three screens is checked on its own and finished when open. The toast is
        // shown once when any of them was closed.
        boolean closed = false;
        if (ActivityStackManager.getInstance().containsActivity(OrganizeMemberListActivity.class)) {
            ActivityStackManager.getInstance().finishActivity(OrganizeMemberListActivity.class);
            closed = true;
        }

        if (ActivityStackManager.getInstance().containsActivity(CompanyHomeActivity.class)) {
            ActivityStackManager.getInstance().finishActivity(CompanyHomeActivity.class);
            closed = true;

        }

        if (ActivityStackManager.getInstance().containsActivity(OrganizationClientsActivity.class)) {
            ActivityStackManager.getInstance().finishActivity(OrganizationClientsActivity.class);
            closed = true;
        }

        if (closed) {
            notifyOrganizeExit(type);
        }
    }


    /**
     * Builds the handler on the first call and returns that same object on every call after it.
     */
    public static OrganizeNoticeHandler getInstance() {
        if (instance == null) {
            instance = new OrganizeNoticeHandler();
        }
        return instance;
    }

    /**
     * Exceptions are not caught and go back to the caller. The notice is inserted before the
     * organization table is changed.
     */
    public synchronized void handleOrganizeNotice(ReceiveMessageModel messageModel) throws Exception {
        if (!messageModel.isDelay()) {
            sendMessageEvent(messageModel, NxinChatMessageBodyStyle.organize_notice);
        }
        // The notice joins the team notice list; the stored organizations follow it, and the
        // organization's screens close when it was disbanded or the user was removed.
        int type = messageModel.getType();
        OrganizeMsgModel msgModel = parseOrganizeMsg(messageModel.getContent(), type);
        OrganizeMsgDao.getInstance().insert(msgModel);
        // For disband and removal the stored organization is deleted, its screens close, and a
        // company event with that oid is posted.
        if (type == ChatMessageType.disbandType || type == ChatMessageType.removedType) {
            OrganizeDao.getInstance().deleteByOid(msgModel.oid);
            closeOrganizeScreens(type, msgModel.oid);
            EventBus.getDefault().post(new CompanyMsgEvent(msgModel.oid, "", new Date(), 4));
        } else {
            OrganizeDao.getInstance().save(toOrganizeModel(msgModel));
        }
        // The event gets a freshly built OrganizeModel even when the organization was just
        // deleted.
        ChatEventPoster.postOrganizeMsgEvent(toOrganizeModel(msgModel), type);
    }

    @Override
    public synchronized void handleMessage(ReceiveMessageModel messageModel) {
        if (!messageModel.isDelay()) {
            sendMessageEvent(messageModel, NxinChatMessageBodyStyle.nxNormal);
        }
        try {
            // Every other type sends only the optional message event and is then ignored.
            if (messageModel.getType() == -2) {
                int type = messageModel.getType();
                String from = StringUtil.Replace_Clent_Source(messageModel.getFrom());
                StringUtil.Replace_Clent_Source(messageModel.getTo());

                if (BlackListDao.getInstance().existsByJid(from)) {
                    return;
                }

                long now = System.currentTimeMillis();

                if (messageModel.isDelay()) {
                    long fromTime = messageModel.getStamp();
                    // Delayed messages are dropped when dateCompare returns true for their stamp
                    // against the current time, with both extra arguments set to 5.
                    if (DateUtil.dateCompare(fromTime, now, 5, 5)) {
                        return;
                    }
                }
                // Content is queued only when the type also equals the JSON type value and the
                // content is not empty.
                if (type == NxinChatMessageTypeEnum.json.getValue() && !TextUtils.isEmpty(messageModel.getContent())) {
                    String jsonContent = messageModel.getContent();
                    MessageQueue.getInstance().enqueue(jsonContent);
                    EventBus.getDefault().post(new MainActivityEvent("", "", new Date(), 1, MainActivityEvent.MainActivityEventType.SendCarAddLog));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies the JSON fields into a new model, taking summary as content and the message type from
     * the caller, not from the JSON.
     */
    public OrganizeMsgModel parseOrganizeMsg(String msg, int msgType) {
        OMessageJsonModel jsonModel = JsonUtils.fromJsonObject(msg, OMessageJsonModel.class);
        OrganizeMsgModel msgModel = new OrganizeMsgModel();
        msgModel.oid = jsonModel.oid;
        msgModel.title = jsonModel.title;
        msgModel.content = jsonModel.summary;
        msgModel.msg_type = msgType;
        msgModel.auth = jsonModel.auth;
        msgModel.dateTime = jsonModel.datetime;
        msgModel.icon = jsonModel.icon;
        //判断是否在组织信息页面 在则默认已读 不在则为未读
        if (ActivityStackManager.getInstance().getTopActivity().getClass().equals(OrganizeMsgActivity.class)) {
            msgModel.msg_isRead = "1";
        } else {
            msgModel.msg_isRead = "0";
        }
        msgModel.msgId = jsonModel.msgId;
        return msgModel;
    }

    /**
     * Called only after at least one organization screen has been closed.
     */
    private void notifyOrganizeExit(int msgType) {
        // A toast is shown only for the disband and removed types; other types stay silent.

        if (msgType == ChatMessageType.disbandType) {
            postToast("组织已解散");

        } else if (msgType == ChatMessageType.removedType) {
            postToast("您已被移出组织");

        }
    }

    /**
     * Builds a new model on each call. auth is turned into text by string concatenation, and the
     * message's icon becomes headIcon.
     */
    public OrganizeModel toOrganizeModel(OrganizeMsgModel msgModel) {
        OrganizeModel organizeModel = new OrganizeModel();
        organizeModel.oid = msgModel.oid;
        organizeModel.title = msgModel.title;
        organizeModel.auth = "" + msgModel.auth;
        organizeModel.headIcon = msgModel.icon;
        organizeModel.datetime = msgModel.dateTime;
        return organizeModel;
    }
}
