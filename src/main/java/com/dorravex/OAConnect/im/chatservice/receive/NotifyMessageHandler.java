/*
 * Handles notify-type pushes and acts on three message types: a kick logs this session out unless
 * it names this device, a web-quit clears the web-online flag and posts a login event, and a
 * circle-trends message bumps the unread trend count, stores the parsed trend and posts refresh
 * events. handleMessage first converts the wire model with buildMessage and then checks the
 * converted type against each case in turn. Circle-trend ids are kept in a shared string set so a
 * repeated message id is counted only once.
 */
package com.dorravex.OAConnect.im.chatservice.receive;

import android.text.TextUtils;

import app.state.cache.UniqueStringSet;
import app.circle.cache.CircleTrendsDao;
import app.manager.LogoutManager;
import app.circle.data.CircleTrendsStateStore;
import app.circle.parse.TrendsParser;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageBodyStyle;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.chat.NotifyChatMessage;
import com.dorravex.OAConnect.model.circle.circle_trends_list_model;
import com.dorravex.OAConnect.model.eventbus.domain.CircleFragmentCircleListMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.CircleNoteMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.LoginMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.MainActivityEvent;
import com.dorravex.OAConnect.model.im.receive.ReceiveMessageModel;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.Date;

import org.json.JSONObject;

/**
 * 处理提醒类推送消息：踢人、网页端离线、圈子动态等
 */
public class NotifyMessageHandler extends BaseMessageHandler {

    static NotifyMessageHandler instance;

    public static synchronized NotifyMessageHandler getInstance() {
        if (instance == null) {
            instance = new NotifyMessageHandler();
        }
        return instance;
    }

    /**
     * 处理消息
     */
    @Override
    public synchronized void handleMessage(ReceiveMessageModel rec) throws Exception {

        // Only live messages get the base handler's event; delayed ones skip it but still run the
        // type checks below.
        if (!rec.isDelay()) {
            sendMessageEvent(rec, NxinChatMessageBodyStyle.nxNotify);
        }
        NotifyChatMessage notifyChatMessage = buildMessage(rec);

        // 踢用户下线
        if (notifyChatMessage.getmsg_msgtype().getValue() == NxinChatMessageTypeEnum.kick.getValue() && !TextUtils.isEmpty(rec.getDeviceId())) {
            String deviceId = notifyChatMessage.getmsg_deviceId();
            String content = notifyChatMessage.getmsg_content();
            if (!deviceId.equals(StringUtil.getDeviceUUID())) {
                LogoutManager.getInstance().logoutWithInfo(2, content);
            }
        }
        //网页端离线的消息
        if (notifyChatMessage.getmsg_msgtype().getValue() == NxinChatMessageTypeEnum.webqiut.getValue()) {
            // Marks the web client as offline and posts a login event with code 998.
            ShareUtilUser.setBoolean("IsOnlineWebZNT", false);
            EventBus.getDefault().post(new LoginMsgEvent(998));
        }
        // 圈子
        if (notifyChatMessage.getmsg_msgtype().getValue() == NxinChatMessageTypeEnum.circle_trends_data.getValue()) {
            LogUtils.info("Notify=====--setCircleTrendsNumber");
            // 空内容，消息ID重复 过滤
            if (!StringUtil.notEmpty(notifyChatMessage.getmsg_content()) || UniqueStringSet.getInstance().contains(notifyChatMessage.getmsg_msgid() + "")) {
                return;
            }
            // A stored count that is not positive is treated as unset: 3 becomes 4, while 0 or -1
            // becomes 1.
            int number = CircleTrendsStateStore.getInstance().getStateNumber();
            if (number > 0) {
                number++;
            } else {
                number = 1;
            }
            // The id is recorded and the count saved before the content is parsed, so a JSON error
            // from the parse still leaves the message counted and marked as seen; the exception
            // propagates out of handleMessage.
            UniqueStringSet.getInstance().add(notifyChatMessage.getmsg_msgid() + "");

            CircleTrendsStateStore.getInstance().setStateNumber(number);
            LogUtils.info("Notify=====--setCircleTrendsNumber");

            // The content must be a JSON object holding a "data" object, otherwise JSONObject
            // throws.
            JSONObject trendsJson = new JSONObject(notifyChatMessage.getmsg_content()).getJSONObject("data");
            circle_trends_list_model circleTrendsListModel = TrendsParser.getInstance().parseTrend(trendsJson);
            // The trend id is the message id, the same key used for de-duplication.
            circleTrendsListModel.setTrendsId(notifyChatMessage.getmsg_msgid() + "");
            CircleTrendsDao.getInstance().insertTrend(circleTrendsListModel);

            /* 通知消息刷新红点 */
            EventBus.getDefault().post(new CircleNoteMsgEvent("", "", new Date(), 0, null, CircleNoteMsgEvent.CircleNoteSource.NxinChatMessagePacketReceiveNotify));
            EventBus.getDefault().post(new MainActivityEvent("", "", new Date(), 0, MainActivityEvent.MainActivityEventType.CircleTrendNumber));
            /* 通知列表刷新数据 */
            EventBus.getDefault().post(new CircleFragmentCircleListMsgEvent("", "", new Date(), 0));
        }
    }

    /**
     * 解析 NotifyChatMessage
     */
    public NotifyChatMessage buildMessage(ReceiveMessageModel receiveMessageModel) {
        // Builds the NotifyChatMessage field by field from the wire model, with the source fixed
        // to "1".
        NotifyChatMessage notifyChatMessage = new NotifyChatMessage();
        notifyChatMessage.setmsg_msgid(receiveMessageModel.getMsgId());
        notifyChatMessage.setmsg_from(StringUtil.Replace_Clent_Source(receiveMessageModel.getFrom()));
        notifyChatMessage.setmsg_to(StringUtil.Replace_Clent_Source(receiveMessageModel.getTo()));
        notifyChatMessage.setmsg_content(receiveMessageModel.getContent());
        notifyChatMessage.setmsg_msgtype(NxinChatMessageTypeEnum.setNxinChatMessageType(receiveMessageModel.getType()));
        notifyChatMessage.setmsg_property(receiveMessageModel.getProperty());
        notifyChatMessage.setmsg_url(receiveMessageModel.getUrl());
        notifyChatMessage.setmsg_source("1");
        // Every type flagged as a message gets the generic msg name; any other type keeps its own
        // name.
        if (notifyChatMessage.getmsg_msgtype().isMessage()) {
            notifyChatMessage.setmsg_type(NxinChatMessageTypeEnum.msg.toString());
        } else {
            notifyChatMessage.setmsg_type(notifyChatMessage.getmsg_msgtype().getName());
        }
        //语音
        if (receiveMessageModel.getType() == NxinChatMessageTypeEnum.audio.getValue()) {
            // Audio and image messages start in state 2; other types keep the model's default
            // state.
            notifyChatMessage.setmsg_state(2);
        }
        //图片
        if (receiveMessageModel.getType() == NxinChatMessageTypeEnum.img.getValue()) {
            notifyChatMessage.setmsg_state(2);
        }
        // A stamp of 0 means none was sent, so the local clock supplies the time.
        if (receiveMessageModel.getStamp() != 0) {
            notifyChatMessage.setmsg_datetime(receiveMessageModel.getStamp());
        } else {
            notifyChatMessage.setmsg_datetime(System.currentTimeMillis());
        }
        //设备id
        if (!TextUtils.isEmpty(receiveMessageModel.getDeviceId())) {
            notifyChatMessage.setmsg_deviceId(receiveMessageModel.getDeviceId());
        }
        return notifyChatMessage;
    }
}
