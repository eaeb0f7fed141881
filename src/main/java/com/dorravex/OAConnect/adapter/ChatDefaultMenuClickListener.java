/*
 * Handles a choice from the one-to-one chat menu built by getDeleteDialogItem. It opens the delete
 * confirmation or withdraws the message as a chat message.
 */
package com.dorravex.OAConnect.adapter;

import android.view.View;

import app.chat.upload.WithdrawManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;

import java.util.List;

class ChatDefaultMenuClickListener implements MaterialDialog.ListCallback {
    final AdapterPopMenuDialogUtil adapter;
    final List messages;
    final BaseChatMessage message;
    final int pos;

    ChatDefaultMenuClickListener(AdapterPopMenuDialogUtil adapter, List chatMessageArrayList, BaseChatMessage chatMessage, int pos) {
        this.adapter = adapter;
        this.messages = chatMessageArrayList;
        this.message = chatMessage;
        this.pos = pos;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        // Dispatches by position, so this relies on getDeleteDialogItem putting delete at 0 and
        // withdraw at 1; any other index is ignored.
        switch (position){
            case 0:
                adapter.showDeleteMsgConfirmDialog(BaseChatEnumType.chat,messages, message, pos);
                break;
            case 1:
                //消息撤回
                WithdrawManager withdrawManager = new WithdrawManager();
                withdrawManager.withdraw(message,BaseChatEnumType.chat);
                break;
            default:
                break;
        }
    }
}
