/*
 * Background service that registers a receiver for one fixed action when it is created. When it is
 * destroyed, it leaves foreground mode and unregisters that receiver. If a stored login has a
 * non-empty JID, it then sends a core-service broadcast and calls startIfSyncEnabled. onBind
 * returns null, so clients cannot bind to it.
 */
package com.dorravex.OAConnect.im.chatservice;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import app.broadcast.BroadcastSender;
import app.data.dao.LoginConfigDal;
import app.manager.ChatServiceManager;

import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.util.LogUtils;

public class CoreService extends Service {

	/**
	 * Built with this service as its owner; onDestroy must pass this same instance to
	 * unregisterReceiver.
	 */
	BroadcastReceiver receiver = new CoreServiceReceiver(this);

	private void registerChatReceiver(){
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.solvotro.yangyiniu.ChatService.CoreService");
		registerReceiver(receiver, mFilter);
	}


	@Override
	public void onCreate() {
		registerChatReceiver();
	}

	@Override
    public void onDestroy() {
		// Any exception during teardown is printed and swallowed, so super.onDestroy is still
		// reached.
		try {
			LogUtils.debug("CoreService-onDestroy");
			stopForeground(true);
			unregisterReceiver(receiver);
			LoginConfig loginConfig = LoginConfigDal.loadLoginConfig();
			if (loginConfig != null && StringUtil.notEmpty(loginConfig.getJID())) {
				BroadcastSender.sendCoreServiceBroadcast(getApplicationContext());
				ChatServiceManager.getInstance().startIfSyncEnabled();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
    }
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Returns the base Service result, with START_STICKY passed in as its flags argument.
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
}
