/*
 * Tells a pull-down control whether the chat list sits at its top.
 */
package com.dorravex.OAConnect.ui;

import android.view.View;

import com.dorravex.OAConnect.ui.control.PullDownTopCondition;

    class ChatTopScrollChecker implements PullDownTopCondition {


        final BaseChatActivity activity;

        ChatTopScrollChecker(BaseChatActivity baseChatActivity) {
            this.activity = baseChatActivity;
        }

        @Override
        public boolean isAtTop() {
            // A null child, or a child whose top is not at y 0, reports not at top.
            View v = activity.chatList.getChildAt(activity.chatList.getFirstVisiblePosition());
            return (v != null && v.getTop() == 0);

        }
    }
