/*
 * Applies results to the owning PublicChatActivity on the thread that created it, choosing the
 * action by msg.what: a location result becomes a custom message, one chat message is merged into
 * messages, a queried page replaces messages, a message is collected, or a resend is confirmed.
 * The two list cases keep messages and the messageIds set in step. Both also make sure row 0 is a
 * time row (source "2") before passing the list and jidIco to chatAdapter.changeList. The
 * single-message merge holds syncLock, the same lock onEventMainThread takes while it adds rows.
 */
package com.dorravex.OAConnect.ui.im;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.ChatViewHolder;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.PublicAccount_ChatMessage;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.LogUtils;

import java.util.List;

class ChatMessageHandler extends Handler {
    /**
     * Every case reads and writes this activity's package-visible fields directly.
     */
    final PublicChatActivity chatActivity;

    ChatMessageHandler(PublicChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // 10002 carries a location lookup in its Bundle. r == 1 means longitude, latitude and desc
        // are present; any other r shows the text under m.
        case 10002:
            Bundle data = msg.getData();
            if (data != null) {
                if (data.getInt("r") == 1) {
                    String location = data.get("longitude").toString() + "," + data.get("latitude").toString();
                    String strlng = data.get("longitude").toString().trim();
                    String strlat = data.get("latitude").toString().trim();
                    // desc defaults to empty, so a missing description fails the check below just
                    // as a blank coordinate does.
                    String address = "";
                    if (data.getString("desc") != null) {
                        address = data.getString("desc");
                    }
                    // A blank part aborts with a short toast. For example, lng " 116.3 " and lat
                    // "" trim to a non-empty lng and an empty lat, so nothing is sent.
                    if (strlng.trim().equals("") || strlat.trim().equals("") || address.trim().equals("")) {
                        ToastUtil.showToastShort("定位失败");
                    } else {
                        chatActivity.sendCustomMsg(strlng, strlat, address);
                    }
                } else {
                    ToastUtil.showToastShort(data.getString("m"));
                }
            }
            break;

        // 10888 merges one message from msg.obj. Holding syncLock keeps this from interleaving
        // with onEventMainThread, which also changes messages.
        case 10888:
            synchronized (chatActivity.syncLock) {
                PublicAccount_ChatMessage item = (PublicAccount_ChatMessage) msg.obj;
                LogUtils.info("HandlerComm.NOTIF_ADAPTER-msg_msgid:" + item.getmsg_msgid() + "|msg_state:" + item.getmsg_state());
                // Command-type messages are not shown. A row without an id cannot be tracked in
                // messageIds, so it is dropped as well.
                if (item.getmsg_msgtype().getValue() == NxinChatMessageTypeEnum.command.getValue())
                    break;
                if (TextUtils.isEmpty(item.getmsg_msgid()))
                    break;
                // An unseen id is recorded first and then appended after its own time row carrying
                // the message's datetime, so a new message adds two rows.
                if (!chatActivity.messageIds.contains(item.getmsg_msgid())) {
                    chatActivity.messageIds.add(item.getmsg_msgid());
                    PublicAccount_ChatMessage temMsg = new PublicAccount_ChatMessage();
                    temMsg.setmsg_datetime(item.getmsg_datetime());
                    temMsg.setmsg_source("2");
                    chatActivity.messages.add(temMsg);
                    chatActivity.messages.add(item);
                } else {
                    // For a known id the row is updated in place. If indexOfMsg finds no row
                    // (-1), the message is appended instead.
                    int index = chatActivity.indexOfMsg(item.getmsg_msgid());
                    // Only state, url, property, size, content, path and datetime are copied onto
                    // the existing row; its other fields keep their values.
                    if (index >= 0) {
                        chatActivity.messages.get(index).setmsg_state(item.getmsg_state());
                        chatActivity.messages.get(index).setmsg_url(item.getmsg_url());
                        chatActivity.messages.get(index).setmsg_property(item.getmsg_property());
                        chatActivity.messages.get(index).setmsg_size(item.getmsg_size());
                        chatActivity.messages.get(index).setmsg_content(item.getmsg_content());
                        chatActivity.messages.get(index).setmsg_path(item.getmsg_path());
                        chatActivity.messages.get(index).setmsg_datetime(item.getmsg_datetime());
                    } else {
                        chatActivity.messages.add(item);
                    }
                }
                // messages is non-empty here because each branch above either appended a row or
                // found one. If row 0 is not a time row, one is built from row 0's datetime and
                // put in front.
                if (chatActivity.messages.get(0).getType() != BaseChatMessage.NOTIFY_TIME) { // 时间项
                    BaseChatMessage msgTime = new PublicAccount_ChatMessage();
                    msgTime.setmsg_datetime(chatActivity.messages.get(0).getmsg_datetime());
                    msgTime.setmsg_source("2");
                    chatActivity.messages.add(0, msgTime);
                }
                chatActivity.chatAdapter.changeList(chatActivity.messages, chatActivity.jidIco);
                // The resend flag is cleared as soon as any message has been merged.
                if (chatActivity.isRepeateSendMsg) {
                    chatActivity.isRepeateSendMsg = false;
                }
            }
            break;

        // 10887 replaces the whole list with a queried page from msg.obj. An empty page leaves the
        // list and the adapter untouched.
        case 10887:
            List<PublicAccount_ChatMessage> temList = (List<PublicAccount_ChatMessage>) msg.obj;
            LogUtils.info(chatActivity.initTag() + "---QUERY_NOTIF_ADAPTER--temList:" + temList.size());
            if (temList != null && temList.size() > 0) {
                // Ids are added to messageIds here but not removed when the list is cleared below,
                // so ids from earlier pages stay known to the 10888 merge.
                for (PublicAccount_ChatMessage item : temList) {
                    if (!TextUtils.isEmpty(item.getmsg_msgid())) {
                        if (!chatActivity.messageIds.contains(item.getmsg_msgid())) {
                            chatActivity.messageIds.add(item.getmsg_msgid());
                        }
                    }
                }
                chatActivity.messages.clear();
                chatActivity.messages.addAll(temList);

                // As in 10888, the page is given a leading time row taken from its first message
                // when it lacks one.
                if (chatActivity.messages.get(0) != null) {
                    if (chatActivity.messages.get(0).getType() != BaseChatMessage.NOTIFY_TIME) { // 时间项
                        PublicAccount_ChatMessage temMsg = new PublicAccount_ChatMessage();
                        temMsg.setmsg_datetime(chatActivity.messages.get(0).getmsg_datetime());
                        temMsg.setmsg_source("2");
                        chatActivity.messages.add(0, temMsg);
                    }
                }
                LogUtils.info(chatActivity.initTag() + "---QUERY_NOTIF_ADAPTER--list:" + chatActivity.messages.size());
                chatActivity.chatAdapter.changeList(chatActivity.messages, chatActivity.jidIco);
                // The task is posted to chatList so that setSelection runs after the list has
                // taken the new data. It jumps to row 0 when loadType > 0, otherwise to the last
                // row.
                chatActivity.chatList.post(new ChatScrollToBottomTask(this));
                chatActivity.scrollToBottomDelayed();
            }
            break;

        // 20001 passes the message in msg.obj to collectMessage.
        case 20001:
            LogUtils.info("收藏消息------------");
            final BaseChatMessage msgmodel = (BaseChatMessage) msg.obj;
            chatActivity.collectMessage(msgmodel);
            break;
        case 10890:
            // 10890 needs both the serialized "holder" in the Bundle and the message in msg.obj.
            // Nothing happens if the Bundle is null.
            Bundle resendData = msg.getData();
            if (resendData != null) {
                ChatViewHolder holder = (ChatViewHolder) resendData.getSerializable("holder");
                PublicAccount_ChatMessage msgModel = (PublicAccount_ChatMessage) msg.obj;
                chatActivity.confirmResend(holder, msgModel);
            }
            break;
        default:
            break;
        }
    }

}
