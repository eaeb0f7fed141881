/*
 * Opens the chat screen that matches a tapped row in the fragment's message list, ignoring taps
 * while the fragment's shared isEnabled flag is cleared. Each accepted tap clears that flag and
 * schedules ClickUnlockTask on the fragment's handler to set it again one second later. The tapped
 * row's unread count is cleared in ChatMessageListCache before the screen is chosen by the row's
 * account type string.
 */
package com.dorravex.OAConnect.ui.fragment.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.state.cache.ChatMessageListCache;

import com.dorravex.OAConnect.base.common.NoDoubleItemClickListener;
import com.dorravex.OAConnect.data.ChatAccountType;
import com.dorravex.OAConnect.model.chat.ChatMessageList;
import com.dorravex.OAConnect.ui.im.ChatActivity;
import com.dorravex.OAConnect.ui.im.ChatGroupMsgSendListActivity;
import com.dorravex.OAConnect.ui.im.GroupChatActivity;
import com.dorravex.OAConnect.ui.im.PublicChatActivity;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.UMengUtil;
import com.solvotro.yangyiniu.R;

class ChatItemClickListener
        extends NoDoubleItemClickListener {
    final ChatListFragment fragment;

    ChatItemClickListener(ChatListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onNoDoubleItemClick(AdapterView<?> view, View paramView,
                                       int paramInt, long paramLong) {
        Intent intent;
        // The analytics event is sent before the isEnabled check, so taps that are then ignored
        // are still counted.
        UMengUtil.onEventClick(this.fragment.mContext, this.fragment.getString(R.string.home_msg),
                "消息列表");

        if (!this.fragment.isEnabled) {
            return;
        }

        // Every path below schedules ClickUnlockTask after clearing the flag, including position 0
        // and rows that cannot be resolved, so the list never stays locked.
        this.fragment.isEnabled = false;

        // Position 0 opens nothing. Any higher position maps to adapter index position minus one;
        // for example, position 1 gives index 0 and position 3 gives index 2.
        if (paramInt > 0) {
            intent = null;
            int itemIndex;
            if (paramInt > 1) {
                itemIndex = paramInt - 1;
            } else {
                itemIndex = 0;
            }

            // If the index is past the adapter's end or holds null, nothing opens and the lock is
            // still released after one second.
            if (this.fragment.messageAdapter.getCount() <= itemIndex || this.fragment.messageAdapter.getItem(itemIndex) == null) {
                this.fragment.handler.postDelayed(new ClickUnlockTask(this), 1000L);
                return;
            }

            ChatMessageList chatMessageList = (ChatMessageList) this.fragment.messageAdapter.getItem(itemIndex);
            ChatMessageListCache.getInstance().clearUnread(chatMessageList);

            // A per-row stored flag, keyed by the row's public id, decides whether a group chat is
            // also given the row's message id.
            Boolean isGroupCall = ShareUtilUser.getBoolean("GROUP_CALL_CONTACT" + chatMessageList.getmsgList_publicid(), false);

            // If no account type below matches, intent stays null and no screen opens.
            if (chatMessageList.getmsgList_account_type().equals(ChatAccountType.Chat.toString())) {
                intent = new Intent(this.fragment.mContext, ChatActivity.class);
                // When the source is "0", the chat partner is the row's to value; otherwise it is
                // the row's from value.
                if ("0".equals(chatMessageList.getmsgList_Source())) {
                    intent.putExtra("toJid", chatMessageList.getmsgList_to());
                } else {
                    intent.putExtra("toJid", chatMessageList.getmsgList_from());
                }
                intent.putExtra("CHAT_UNREAD_COUNT", chatMessageList.getmsgList_UnReadCount());
            } else if (chatMessageList.getmsgList_account_type().equals(ChatAccountType.GroupChat.toString())) {
                intent = new Intent(this.fragment.mContext, GroupChatActivity.class);
                intent.putExtra("chatRoomID", chatMessageList.getmsgList_publicid());
                intent.putExtra("CHAT_UNREAD_COUNT", chatMessageList.getmsgList_UnReadCount());
                if (isGroupCall) {
                    intent.putExtra("MESSAGE_ID_KEY", chatMessageList.getmsg_msgid());
                }
            } else if (chatMessageList.getmsgList_account_type().equals(ChatAccountType.PublicAccount.toString())) {
                intent = new Intent(this.fragment.mContext, PublicChatActivity.class);
                intent.putExtra("accountId", chatMessageList.getmsgList_publicid());
                intent.putExtra("from", "from_info");
                intent.putExtra("CHAT_UNREAD_COUNT", chatMessageList.getmsgList_UnReadCount());
            } else if (chatMessageList.getmsgList_account_type().equals(ChatAccountType.GroupSendChat.toString())) {
                intent = new Intent(this.fragment.mContext, ChatGroupMsgSendListActivity.class);
            }
            if (intent != null) {
                // The raw list position is passed, not itemIndex, and the screen is started with
                // request code 201.
                intent.putExtra("ChatMsgListPosition", paramInt);
                this.fragment.startActivityForResult(intent, 201);
            }
        }
        this.fragment.handler.postDelayed(new ClickUnlockTask(this), 1000L);
    }
}
