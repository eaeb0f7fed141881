/*
 * Tells a pull-up control whether the chat list is scrolled fully to the bottom, reading the
 * activity's list on each call.
 */
package com.dorravex.OAConnect.ui;

import android.view.View;
import android.widget.ListView;

import com.dorravex.OAConnect.ui.control.PullUpBottomCondition;

    class ChatBottomScrollChecker implements PullUpBottomCondition {

        final BaseChatActivity activity;

        ChatBottomScrollChecker(BaseChatActivity baseChatActivity) {
            this.activity = baseChatActivity;
        }

        @Override
        public boolean isAtBottom() {
            // getChildAt counts only attached child views, so count minus one is the lowest view
            // on screen; with no children the list counts as not at bottom.
            View lastView = activity.chatList.getChildAt(activity.chatList.getChildCount() - 1);
            if (lastView == null) {
                return false;
            } else if (lastView.getBottom() <= activity.chatList.getHeight() && activity.chatList.getLastVisiblePosition() == activity.chatList.getAdapter().getCount() - 1) {
                // Reaching the bottom turns always-scroll transcript mode back on, which
                // ChatScrollListener clears on every scroll.
                activity.chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                return true;
            } else {
                return false;
            }
        }
    }
