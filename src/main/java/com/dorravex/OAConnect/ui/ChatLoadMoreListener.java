/*
 * Handles the pull-down refresh of the chat list by prepending older messages that the activity
 * fetches. Each loaded message id is registered with the activity, and the batch goes to the front
 * of the shared messages list. A time header is inserted when the first entry is not already one,
 * and the adapter gets the whole list with the icon source for the chat type. The list is then
 * positioned so that earlier content stays in view below the pull-down header.
 */
package com.dorravex.OAConnect.ui;

import android.text.TextUtils;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.ChatMessage;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;
import com.dorravex.OAConnect.model.chat.PublicAccount_ChatMessage;
import com.dorravex.OAConnect.ui.control.OnRefreshListener;

import java.util.List;

class ChatLoadMoreListener implements OnRefreshListener {

    final BaseChatActivity activity;

    ChatLoadMoreListener(BaseChatActivity baseChatActivity) {
        this.activity = baseChatActivity;
    }

    @Override
    public void onRefresh() {
        // With no messages loaded there is no oldest entry to page back from, so the refresh
        // returns without repositioning.
        if (activity.messages.size() == 0) {
            return;
        }
        List<BaseChatMessage> moreMessageList = activity.loadMoreMessages();
        if (moreMessageList != null && moreMessageList.size() > 0) {
            for (BaseChatMessage chatMessage : moreMessageList) {
                // Messages without an id are still prepended, but they are not registered.
                if (!TextUtils.isEmpty(chatMessage.getmsg_msgid())) {
                    activity.addMsgId(chatMessage.getmsg_msgid());
                }
            }
            // Inserting at index 0 keeps the older batch ahead of the messages already shown.
            activity.messages.addAll(0, moreMessageList);
            // A missing adapter returns after the messages were added, so the data changes but the
            // list is neither refreshed nor scrolled.
            if (activity.chatAdapter == null) {
                return;
            }
            if (activity.chatType.equals(BaseChatEnumType.chat)) {
                // The header copies the new first message's datetime and uses source "2"; it is
                // skipped when the first entry is already a NOTIFY_TIME item.
                if (activity.messages.get(0).getType() != BaseChatMessage.NOTIFY_TIME) {
                    BaseChatMessage timeHead = new ChatMessage();
                    timeHead.setmsg_datetime(activity.messages.get(0).getmsg_datetime());
                    timeHead.setmsg_source("2");
                    activity.messages.add(0, timeHead);
                }
                activity.chatAdapter.changeList(activity.messages, activity.jidIco);
            } else if (activity.chatType.equals(BaseChatEnumType.groupchat)) {
                if (activity.messages.get(0).getType() != BaseChatMessage.NOTIFY_TIME) {
                    BaseChatMessage timeHead = new ChatRoomMessage();
                    timeHead.setmsg_datetime(activity.messages.get(0).getmsg_datetime());
                    timeHead.setmsg_source("2");
                    activity.messages.add(0, timeHead);
                }
                // Group chats pass the member icon map instead of the single jidIco used by the
                // other two types.
                activity.chatAdapter.changeList(activity.messages, activity.getMemberIconMap());
            } else if (activity.chatType.equals(BaseChatEnumType.publicchat)) {
                if (activity.messages.get(0).getType() != BaseChatMessage.NOTIFY_TIME) {
                    BaseChatMessage timeHead = new PublicAccount_ChatMessage();
                    timeHead.setmsg_datetime(activity.messages.get(0).getmsg_datetime());
                    timeHead.setmsg_source("2");
                    activity.messages.add(0, timeHead);
                }
                activity.chatAdapter.changeList(activity.messages, activity.jidIco);
            }
            // The index allows for one inserted header: with 20 loaded messages and a new header,
            // index 21 is the message that was on top before, placed at the header's height.
            activity.chatList.setSelectionFromTop(moreMessageList.size() + 1, activity.pullDownView.getTopViewHeight());
            return;
        }
        // When nothing older arrives, the list still moves to index 1 below the header height.
        activity.chatList.setSelectionFromTop(1, activity.pullDownView.getTopViewHeight());
    }
}
