/*
 * Long press on the message tab posts a chat event; other tabs do nothing.
 */
package com.dorravex.OAConnect.ui.main;

import android.view.View;

import app.events.EventPoster;

/**
 * tab长按监听
 */
class TabLongClickListener implements View.OnLongClickListener {

    final MainActivity activity;

    TabLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {

        if (view.getId() == activity.msgTab.getId()) {
            EventPoster.postChatEvent8();
        }

        // Returning false leaves the event unconsumed, so the view's normal click handling can
        // still run.
        return false;
    }
}
