/*
 * Dispatches messages posted to the chat screen by their what code and applies each one to
 * ChatActivity state: resend confirmation, collecting a message, replacing the whole message list,
 * inserting or updating one message, and sending a location. The list and single-message paths
 * share activity.messages, the activity.messageIds set of ids already shown and
 * activity.chatAdapter, and both end by handing the list to the adapter together with jidIco.
 * messageIds is what keeps a message id from being inserted twice, and the single-message path
 * does all its list work while holding activity.eventLock.
 */
package com.dorravex.OAConnect.ui.im;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dorravex.OAConnect.model.ChatViewHolder;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.ChatMessage;
import com.dorravex.OAConnect.util.DateUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.LogUtils;

import java.util.Iterator;
import java.util.List;

class ChatActivityHandler extends Handler {

    final ChatActivity activity;

    ChatActivityHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle;

        switch (msg.what) {

            // resend a message
            case 10890:
                LogUtils.info(activity.initTag() + "--REPET_SEND_MSG--");
                bundle = msg.getData();
                if (bundle != null) {
                    // The tapped row's ChatViewHolder travels in the Bundle under "holder" and the
                    // message itself in msg.obj; with no Bundle nothing is resent.
                    ChatViewHolder holder = (ChatViewHolder) bundle
                            .getSerializable("holder");
                    ChatMessage m = (ChatMessage) msg.obj;
                    activity.confirmResend(holder, m);
                }
                break;

            // collect a message
            case 20001:
                LogUtils.info("收藏消息------------");
                // msg.obj carries the message to collect and is passed straight to collectMessage.
                BaseChatMessage msgitem = (BaseChatMessage) msg.obj;
                activity.collectMessage(msgitem);
                break;

            // whole message list loaded
            case 10887:
                // msg.obj is the full list in display order; every non-empty id not yet in
                // messageIds is recorded first, so later single-message updates for those ids take
                // the update path instead of inserting.
                List<BaseChatMessage> msgs = (List<BaseChatMessage>) msg.obj;
                if (msgs != null && msgs.size() > 0) {
                    Iterator<BaseChatMessage> iterator = msgs.iterator();
                    while (iterator.hasNext()) {
                        BaseChatMessage now = (ChatMessage) iterator.next();
                        if (!TextUtils.isEmpty(now.getmsg_msgid()) && !activity.messageIds.contains(now.getmsg_msgid())) {
                            activity.messageIds.add(now.getmsg_msgid());
                        }
                    }
                    // The activity's list object is kept and only its contents are replaced with
                    // the loaded messages.
                    activity.messages.clear();
                    activity.messages.addAll(msgs);
                    // 20 is the date header item type
                    if (activity.messages.get(0).getType() != BaseChatMessage.NOTIFY_TIME) {
                        // If the first entry isn't a date header, a new ChatMessage with source
                        // "2" and the first message's time is put in front; e.g. loaded [A(10:00),
                        // B] becomes [header(10:00), A, B].
                        BaseChatMessage messagebase = new ChatMessage();
                        messagebase.setmsg_datetime(activity.messages.get(0)
                                .getmsg_datetime());
                        messagebase.setmsg_source("2");
                        activity.messages.add(0, messagebase);
                    }
                    activity.chatAdapter.changeList(activity.messages, activity.jidIco);
                    activity.adjustListBottom();
                }
                // Runs even when the list was null or empty, in which case the adapter is left
                // unchanged.
                activity.scrollToBottomDelayed();
                break;

            // single message added or updated
            case 10888:
                // All reads and writes of messages and messageIds below happen under eventLock.
                synchronized (activity.eventLock) {
                    ChatMessage message = (ChatMessage) msg.obj;
                    // A message with no id cannot be matched later, so it is dropped; this return
                    // leaves handleMessage at once, releasing the lock and skipping the adapter
                    // refresh.
                    if (TextUtils.isEmpty(message.getmsg_msgid()))
                        return;
                    LogUtils.info(activity.initTag() + "--NOTIF_ADAPTER----MsgIdList---" + activity.messageIds.contains(message.getmsg_msgid())
                            + "---list.size:" + activity.messages.size());
                    if (activity.messages.size() > 0)
                        LogUtils.info(activity.initTag() + "--NOTIF_ADAPTER---0-list.size:" + activity.messages.size() + "---" + DateUtil.dateMsgShow(activity.messages.get(0).getmsg_datetime(), System.currentTimeMillis()));


                    // An unseen id is recorded and appended as two entries, a source "2" item
                    // carrying the message's time and then the message itself, so a list of 4
                    // grows to 6.
                    if (!activity.messageIds.contains(message.getmsg_msgid())) {
                        activity.messageIds.add(message.getmsg_msgid());
                        BaseChatMessage messagebase = new ChatMessage();
                        messagebase.setmsg_datetime(message.getmsg_datetime());
                        messagebase.setmsg_source("2");
                        activity.messages.add(messagebase);
                        activity.messages.add(message);
                    } else {
                        // A known id keeps its list position and takes the new state, url,
                        // property, size, content, path and time. An id not in the list (-1) is
                        // appended instead.
                        int index = activity.indexOfMsg(message.getmsg_msgid());
                        if (index >= 0) {
                            activity.messages.get(index).setmsg_state(message.getmsg_state());
                            activity.messages.get(index).setmsg_url(message.getmsg_url());
                            activity.messages.get(index).setmsg_property(message.getmsg_property());
                            activity.messages.get(index).setmsg_size(message.getmsg_size());
                            activity.messages.get(index).setmsg_content(message.getmsg_content());
                            activity.messages.get(index).setmsg_path(message.getmsg_path());
                            activity.messages.get(index).setmsg_datetime(message.getmsg_datetime());
                        } else {
                            activity.messages.add(message);
                        }
                    }

                    LogUtils.info(activity.initTag() + "--NOTIF_ADAPTER---2-list.size:" + activity.messages.size() + "---" + DateUtil.dateMsgShow(activity.messages.get(0).getmsg_datetime(), System.currentTimeMillis()));
                    // 20 is the date header item type
                    if (activity.messages.get(0).getType() != BaseChatMessage.NOTIFY_TIME) {
                        BaseChatMessage messagebase = new ChatMessage();
                        messagebase.setmsg_datetime(activity.messages.get(0)
                                .getmsg_datetime());
                        messagebase.setmsg_source("2");
                        LogUtils.info(activity.initTag() + "--NOTIF_ADAPTER---2--dateTime:" + activity.messages.get(0).getmsg_datetime());
                        activity.messages.add(0, messagebase);
                    }
                    LogUtils.info(activity.initTag() + "--NOTIF_ADAPTER---3-list.size:" + activity.messages.size() + "---" + DateUtil.dateMsgShow(activity.messages.get(0).getmsg_datetime(), System.currentTimeMillis()));
                    // The adapter receives the list after either path, once the check above has
                    // put a header item first when needed.
                    activity.chatAdapter.changeList(activity.messages, activity.jidIco);

                    // Any pending resend flag is cleared once a message update arrives.
                    if (activity.isRepeateSendMsg) {
                        activity.isRepeateSendMsg = false;
                    }
                }

                break;

            // location result
            case 10002:
                // Location results arrive in the Bundle: r is 1 on success, otherwise m holds the
                // text shown to the user.
                bundle = msg.getData();
                if (bundle != null) {
                    LogUtils.info("location-chat-r:" + bundle.getInt("r"));
                    if (bundle.getInt("r") == 1) {
                        // Both coordinates are read as generic Bundle values and turned into
                        // trimmed strings, so numbers and strings alike are accepted.
                        String longitude = bundle.get("longitude").toString().trim();
                        String latitude = bundle.get("latitude").toString().trim();
                        LogUtils.info("location-chat-lng:" + longitude + "lat:" + latitude);
                        String desc;
                        // A missing desc becomes the empty string, which then counts as a failure
                        // below.
                        if (bundle.getString("desc") != null) {
                            desc = bundle.getString("desc");
                        } else {
                            desc = "";
                        }
                        // Sends only when longitude, latitude and the trimmed desc are all
                        // non-empty; e.g. valid coordinates with desc "  " show the failure toast
                        // instead.
                        if (!(longitude.equals("") || latitude.equals("") || desc.trim().equals(""))) {
                            activity.sendCustomMsg(longitude, latitude, desc);
                        } else {
                            ToastUtil.showToastShort("定位失败");
                        }
                    } else {
                        ToastUtil.showToastShort(bundle.getString("m"));
                    }
                }
                break;
        }
    }
}
