/*
 * When message 0 arrives on the handler's looper thread, passes the account list the loader
 * produced to the fragment's adapter; other message codes are ignored.
 */
package com.dorravex.OAConnect.ui.publicaccount.list;

import android.os.Handler;
import android.os.Message;

class ListRefreshHandler extends Handler {

    final PublicAccountListFragment fragment;

    ListRefreshHandler(PublicAccountListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // This needs initView to have set adapter before the loader's message is handled.
                fragment.adapter.setListData(fragment.accounts);
                break;
        }
    }
}
