/*
 * Handles a choice from the group chat menu built by getDeleteDialogItem. It opens the delete
 * confirmation or withdraws the message as a group chat message.
 */
package com.dorravex.OAConnect.adapter;

import android.view.View;

import app.chat.upload.WithdrawManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;

import java.util.List;

class GroupChatMenuClickListener implements MaterialDialog.ListCallback{
    final AdapterPopMenuDialogUtil adapter;
    final List messages;
    final BaseChatMessage message;
    final int pos;

    GroupChatMenuClickListener(AdapterPopMenuDialogUtil adapter,List messages, BaseChatMessage message,int pos) {
        this.adapter = adapter;
        this.messages = messages;
        this.message = message;
        this.pos = pos;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        // Position 0 is delete and 1 is withdraw, matching the order getDeleteDialogItem builds;
        // any other index is ignored.
        switch (position){
            case 0:
                adapter.showDeleteMsgConfirmDialog(BaseChatEnumType.groupchat, messages, message, pos);
                break;
            case 1:
                //消息撤回
                WithdrawManager withdrawManager = new WithdrawManager();
                withdrawManager.withdraw(message, BaseChatEnumType.groupchat);
                break;
            default:
                break;
        }
    }
}
