/*
 * Moves the message list to a given list-view position. requestFocusFromTouch comes first so the
 * selection also applies in touch mode. The position counts header views.
 */
package com.dorravex.OAConnect.ui.fragment.chat;

class FocusSelectTask implements Runnable {
    final ChatListFragment fragment;
    final int position;

    FocusSelectTask(ChatListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.messageListView.requestFocusFromTouch();
        fragment.messageListView.setSelection(position);
    }
}
