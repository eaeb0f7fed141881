package com.dorravex.OAConnect.im.chatservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.manager.ChatServiceManager;

import com.solvotro.base.util.LogUtils;

/**
 * CoreService's receiver of its own keep-alive action: starts the chat services again (when chat
 * sync is on), so the XMPP connection comes back after a service was stopped.
 */
class CoreServiceReceiver extends BroadcastReceiver {
    final CoreService service;

    CoreServiceReceiver(CoreService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.info("CoreServiceReceiver---" + intent.getStringExtra("com.solvotro.yangyiniu.ChatService.CoreService"));
        ChatServiceManager.getInstance().startIfSyncEnabled();
    }
}
