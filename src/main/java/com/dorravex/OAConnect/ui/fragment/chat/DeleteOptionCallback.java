/*
 * Handles a choice from a row's option dialog by deleting the row or toggling its pinned-to-top
 * state.
 */
package com.dorravex.OAConnect.ui.fragment.chat;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.model.chat.ChatMessageList;

class DeleteOptionCallback
        implements MaterialDialog.ListCallback {
    final ChatListFragment fragment;
    final ChatMessageList message;

    DeleteOptionCallback(ChatListFragment fragment, ChatMessageList message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onSelection(MaterialDialog paramMaterialDialog, View paramView, int paramInt, CharSequence paramCharSequence) {
        // Index 0 deletes and index 1 toggles. Any other index does nothing, so the dialog's item
        // order must match these indexes.
        if (paramInt == 0) {
            ChatListFragment.deleteChatMessage(this.fragment, this.message);
        } else if (paramInt == 1) {
            this.fragment.toggleMessageTop(this.message);
        }
    }
}
