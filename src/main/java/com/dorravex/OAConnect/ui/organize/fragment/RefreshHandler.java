/*
 * Receives message 0 from LoadOrganizeTask on the looper of the thread that built the fragment. It
 * then hands the fragment's current list to the adapter and updates the empty footer and the
 * joined title.
 */
package com.dorravex.OAConnect.ui.organize.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Refresh organize list view
 */
class RefreshHandler extends Handler {

    final OrganizeListFragment fragment;

    RefreshHandler(OrganizeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            fragment.adapter.updateItems(fragment.organizations);
            fragment.updateEmptyViewVisible(fragment.organizations);
        }
    }
}
