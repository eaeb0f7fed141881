/*
 * Runs when the delete confirmation dialog calls back. It removes the message from the store that
 * matches the chat kind and from the in-memory list. It also tidies the time separator shown
 * before the message, then reports the updated list through the callback with state 0.
 */
package com.dorravex.OAConnect.adapter;

import androidx.annotation.NonNull;

import app.data.dao.ChatMessageDao;
import app.data.dao.GroupChatMessageDao;
import app.data.dao.PublicAccountMessageDao;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;

import java.util.List;

class ConfirmDeleteClickListener implements MaterialDialog.SingleButtonCallback {
    final AdapterPopMenuDialogUtil adapter;
    final BaseChatEnumType chatType;
    final BaseChatMessage message;
    final int pos;
    final List messages;

    ConfirmDeleteClickListener(AdapterPopMenuDialogUtil adapter,BaseChatEnumType chatType, BaseChatMessage chatMessage, int pos, List chatMessageArrayList) {
        this.adapter = adapter;
        this.chatType = chatType;
        this.message = chatMessage;
        this.pos = pos;
        this.messages = chatMessageArrayList;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The row is deleted by msg_msgid; a chat kind other than these three is removed only from
        // the list, not from a store.
        if(chatType.equals(BaseChatEnumType.chat)) {
            ChatMessageDao.getInstance().deleteByKey(message.getmsg_msgid());
        } else if(chatType.equals(BaseChatEnumType.groupchat)) {
            GroupChatMessageDao.getInstance().deleteByKey(message.getmsg_msgid());
        } else if(chatType.equals(BaseChatEnumType.publicchat)) {
            PublicAccountMessageDao.getInstance().deleteByKey(message.getmsg_msgid());
        }
        // a time separator (type 20) right before the deleted message is removed or takes over the next message's time
        if(pos>=1){
            if(((BaseChatMessage)messages.get(pos-1)).getType() == BaseChatMessage.NOTIFY_TIME){
                if(pos+1<messages.size()){
                    if(((BaseChatMessage)messages.get(pos+1)).getType() == BaseChatMessage.NOTIFY_TIME){
                        messages.remove(messages.get(pos-1));
                    }else {
                        ((BaseChatMessage)messages.get(pos-1)).setmsg_datetime(((BaseChatMessage)messages.get(pos+1)).getmsg_datetime());
                    }
                }
                else{
                    messages.remove(messages.get(pos-1));
                }
            }
        }
        // Removing the message by object comes after the separator step, so pos-1 and pos+1 were
        // read while the list still held the message.
        messages.remove(message);
        if(adapter.callBackListener!=null){
            adapter.callBackListener.CallBack(messages,message,0);
        }
    }
}
