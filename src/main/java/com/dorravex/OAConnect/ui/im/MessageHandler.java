/*
 * Applies chat-list changes for GroupChatActivity on the handler's thread by editing the
 * activity's messages and messageIds, then handing the list and avatar map to the adapter. Code
 * 10887 replaces the list with a query result, and 10888 inserts or updates one message while
 * holding the activity's lock. Other codes forward to activity methods: 10890 to confirmResend,
 * 10002 to sendCustomMsg and 20001 to collectMessage. Both list paths keep a time row (source "2")
 * at the top.
 */
package com.dorravex.OAConnect.ui.im;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dorravex.OAConnect.model.ChatViewHolder;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;
import com.dorravex.OAConnect.util.ArrayUtils;
import com.dorravex.OAConnect.util.MyLogUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.LogUtils;

import java.util.List;

class MessageHandler extends Handler {
    final GroupChatActivity activity;

    MessageHandler(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ChatRoomMessage chatRoomMsg;
        switch (msg.what) {
            // A query result replaces the whole list. messageIds only gains ids here and is never
            // cleared, so ids from earlier pages stay known.
            case 10887:
                List<BaseChatMessage> temList = (List<BaseChatMessage>) msg.obj;
                MyLogUtil.write(activity.initTag() + "-----QUERY_NOTIF_ADAPTER--temList.size:" + temList.size());
                if (temList != null && temList.size() > 0) {
                    for (BaseChatMessage chatRoomMessage : temList) {//添加游标
                        if (!TextUtils.isEmpty(chatRoomMessage.getmsg_msgid())) {//游标
                            if (!activity.messageIds.contains(chatRoomMessage.getmsg_msgid())) {
                                activity.messageIds.add(chatRoomMessage.getmsg_msgid());
                            }
                        }
                    }
                    activity.messages.clear();
                    activity.messages.addAll(temList);
                    // If the first row is not a time row, one is inserted carrying that row's
                    // datetime. [A(10:00), B] becomes [time(10:00), A, B].
                    if (activity.messages.get(0).getType() != BaseChatMessage.NOTIFY_TIME) {
                        BaseChatMessage chatRoomMessage = new ChatRoomMessage();
                        chatRoomMessage.setmsg_datetime(activity.messages.get(0).getmsg_datetime());
                        chatRoomMessage.setmsg_source("2");
                        activity.messages.add(0, chatRoomMessage);
                    }
                    MyLogUtil.write(activity.initTag() + "-----QUERY_NOTIF_ADAPTER--list.size:" + activity.messages.size());
                    // Passing the avatar map here lets rebuilt holders pick up icons that have
                    // arrived since.
                    activity.chatAdapter.changeList(activity.messages, activity.getMemberIconMap());//holder会重新加载
                    activity.adjustListBottom();
                }
                // Scrolls to the bottom even when the result was empty.
                activity.scrollToBottomDelayed();
                break;
            case 10888://用于发送聊天
                synchronized (activity.lock) {
                    chatRoomMsg = (ChatRoomMessage) msg.obj;
                    // Messages without an id are skipped, since ids drive all matching below.
                    if (TextUtils.isEmpty(chatRoomMsg.getmsg_msgid())) {//游标id
                        break;
                    }
                    int index = -1;
                    LogUtils.info(activity.initTag() + "----NOTIF_ADAPTER---");
                    // A new id is appended after its own time row only when messageIds already has
                    // entries. With an empty messageIds, the message goes to the else branch. In
                    // an empty conversation, indexOfMsg returns -1, so the message is appended
                    // without recording its id, and the check below then puts a time row in front
                    // of it.
                    if (ArrayUtils.arrayLisIstNotEmpty(activity.messageIds) && !activity.messageIds.contains(chatRoomMsg.getmsg_msgid())) {
                        //游标列表不为空且不包含当前消息id：记录当前消息id
                        activity.messageIds.add(chatRoomMsg.getmsg_msgid());
                        //不包含该条聊天记录item:直接添加时间和该条数据
                        BaseChatMessage time = new ChatRoomMessage();
                        time.setmsg_datetime(chatRoomMsg.getmsg_datetime());
                        time.setmsg_source("2");//聊天气泡时间
                        activity.messages.add(time);
                        activity.messages.add(chatRoomMsg);
                        LogUtils.info(activity.initTag() + "----NOTIF_ADAPTER--3---list:" + activity.messages.size());
                    } else {//包含该条聊天记录item:更新该item的属性(聊天记录id相同)
                        // The entry found by indexOfMsg is updated in place; an id not in the
                        // list (-1) appends the message instead.
                        index = activity.indexOfMsg(chatRoomMsg.getmsg_msgid());
                        // Only these seven fields are copied onto the existing row; its type and
                        // other fields are kept.
                        if (index >= 0) {
                            activity.messages.get(index).setmsg_state(chatRoomMsg.getmsg_state());
                            activity.messages.get(index).setmsg_url(chatRoomMsg.getmsg_url());
                            activity.messages.get(index).setmsg_property(chatRoomMsg.getmsg_property());
                            activity.messages.get(index).setmsg_size(chatRoomMsg.getmsg_size());
                            activity.messages.get(index).setmsg_content(chatRoomMsg.getmsg_content());
                            activity.messages.get(index).setmsg_path(chatRoomMsg.getmsg_path());
                            activity.messages.get(index).setmsg_datetime(chatRoomMsg.getmsg_datetime());
                        } else {
                            activity.messages.add(chatRoomMsg);
                        }
                    }
                    // Reapplies the leading time row, because either branch above can leave a
                    // message at index 0.
                    if (activity.messages.get(0).getType() != BaseChatMessage.NOTIFY_TIME) {
                        BaseChatMessage time = new ChatRoomMessage();
                        time.setmsg_datetime(activity.messages.get(0).getmsg_datetime());
                        time.setmsg_source("2");
                        activity.messages.add(0, time);
                        LogUtils.info(activity.initTag() + "----NOTIF_ADAPTER--4---list:" + activity.messages.size());
                    }
                    LogUtils.info(activity.initTag() + "----NOTIF_ADAPTER--5---list:" + activity.messages.size());
                    activity.chatAdapter.changeList(activity.messages, activity.getMemberIconMap());
                    // loadMoreHasNext is cleared after every send or update.
                    if (activity.loadMoreHasNext) {
                        activity.loadMoreHasNext = false;
                    }
                }
                break;
            // The holder is read from the "holder" extra and handed with the message to
            // confirmResend.
            case 10890://用于重发聊天
                Bundle data = msg.getData();
                if (data != null) {
                    ChatViewHolder holder = (ChatViewHolder) data
                            .getSerializable("holder");
                    chatRoomMsg = (ChatRoomMessage) msg.obj;
                    activity.confirmResend(holder, chatRoomMsg);
                }
                break;
            case 10002:
                Bundle bundle = msg.getData();
                if (bundle == null) {
                    return;
                }
                // Any r other than 1 shows the bundle's "m" text. An empty longitude, latitude or
                // trimmed description shows 定位失败 and sends nothing.
                int r = bundle.getInt("r");
                if (r == 1) {
                    String longitude = bundle.get("longitude").toString()
                            .trim();
                    String latitude = bundle.get("latitude").toString()
                            .trim();
                    String desc = "";
                    if (bundle.getString("desc") != null) {
                        desc = bundle.getString("desc");
                    }
                    if (longitude.equals("") || latitude.equals("")
                            || desc.trim().equals("")) {
                        ToastUtil.showToastShort("定位失败");
                        return;
                    }
                    activity.sendCustomMsg(longitude, latitude, desc);
                } else {
                    ToastUtil.showToastShort(bundle.getString("m"));
                }
                break;
            case 20001://收藏消息
                LogUtils.info("收藏消息------------");
                // The message in obj is passed to collectMessage, whose reply comes back as
                // request code 100.
                BaseChatMessage message = (BaseChatMessage) msg.obj;
                activity.collectMessage(message);
                break;
            default:
                break;
        }
    }
}
