/*
 * Selects the list-view position equal to the header count, which is the first row after the
 * headers. For example, with two headers the selection is position 2. Focus is requested from
 * touch first so setSelection applies in touch mode.
 */
package com.dorravex.OAConnect.ui.fragment.chat;

import com.solvotro.base.util.LogUtils;

class ScrollToBottomTask
        implements Runnable {
    final ChatListFragment fragment;

    ScrollToBottomTask(ChatListFragment paramChatListFragment) {
        this.fragment = paramChatListFragment;
    }

    @Override
    public void run() {
        this.fragment.messageListView.requestFocusFromTouch();
        LogUtils.info(this.fragment.initTag() + "---headerCount:" + this.fragment.messageListView.getHeaderViewsCount());

        this.fragment.messageListView.setSelection(this.fragment.messageListView.getHeaderViewsCount());
    }
}
