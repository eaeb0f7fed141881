/*
 * Handles the public-account message menu, which has a single delete entry. It opens the
 * confirmation dialog so the message is removed through the public account message store.
 */
package com.dorravex.OAConnect.adapter;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;

import java.util.List;

class PublicChatMenuClickListener implements MaterialDialog.ListCallback {
    final AdapterPopMenuDialogUtil adapter;
    final List messages;
    final BaseChatMessage message;
    final int pos;

    PublicChatMenuClickListener(AdapterPopMenuDialogUtil adapter, List chatMessageArrayList, BaseChatMessage chatMessage, int pos) {
        this.adapter = adapter;
        this.messages = chatMessageArrayList;
        this.message = chatMessage;
        this.pos = pos;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        // Only position 0 exists in the menu from showPublicChatDefalutPopMenuDialog; any other
        // index does nothing.
        switch (position){
            case 0:
                adapter.showDeleteMsgConfirmDialog(BaseChatEnumType.publicchat, messages, message, pos);
                break;
            default:
                break;
        }
    }
}
