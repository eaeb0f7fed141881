/*
 * Service that starts the chat controller on a new worker thread whenever it gets a start command
 * while a stored login has a non-empty JID, so the controller's start runs off the main thread.
 * When destroyed, it makes the same login check and, if it passes, sends a start-chat-server
 * broadcast. It then leaves foreground mode and stops voice synthesis.
 */
package com.dorravex.OAConnect.im.chatservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.chat.ChatServiceController;
import app.broadcast.BroadcastSender;
import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.VoiceSynthesisUtils;
import com.solvotro.base.util.LogUtils;

public class IMChatService extends Service {
	@Override
	public void onCreate() {
		LogUtils.error("IMChatService onCreate");
		super.onCreate();
	}
	
	private class ChatWorkerThread extends Thread{
		@Override
		public void run() {
			ChatServiceController.getInstance().start();
		}
	}
	
	@Override
    public void onDestroy() {
		LogUtils.error("IMChatService onDestroy");
		LoginConfig loginConfig = LoginConfigDal.loadLoginConfig();
		if (loginConfig != null && StringUtil.notEmpty(loginConfig.getJID())) {
			BroadcastSender.sendStartChatServer();
		}


        stopForeground(true);

        VoiceSynthesisUtils.stopVoiceSynthesis();
        super.onDestroy();
    }
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtils.error("IMChatService onStartCommand=========#####################");

		LoginConfig loginConfig = LoginConfigDal.loadLoginConfig();
		if (loginConfig != null && StringUtil.notEmpty(loginConfig.getJID())) {
			// A new thread is created for every start command that passes the check, so repeated
			// start commands call ChatServiceController.start more than once.
			new ChatWorkerThread().start();
		}
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
}
