/*
 * Starts and stops the two chat background services through the application context. Starting is
 * gated on the system config entry "isSync" and is synchronized, as is the lazy singleton
 * creation. Stopping first releases ChatServiceController and then stops both services.
 */
package app.manager;

import android.content.Intent;

import app.chat.ChatServiceController;

import com.dorravex.OAConnect.im.chatservice.CoreService;
import com.dorravex.OAConnect.im.chatservice.IMChatService;
import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.System.System_ConfigManager;

public class ChatServiceManager {
	private static ChatServiceManager instance;

	public synchronized static ChatServiceManager getInstance() {
		if (instance == null) {
			instance = new ChatServiceManager();
		}
		return instance;
	}

	private boolean isSyncEnabled() {
		System_Config_Model model = System_ConfigManager.getInstance().getModel("isSync");
		// Only the exact string "true" enables sync; a missing entry disables it.
		return model != null && model.getSystem_Value().equals("true");
	}

	private void startChatServices() {
		GlobalApplication.globalContext.startService(
				new Intent(GlobalApplication.globalContext, IMChatService.class));
		GlobalApplication.globalContext.startService(
				new Intent(GlobalApplication.globalContext, CoreService.class));
	}

	public synchronized void startIfSyncEnabled() {
		if (isSyncEnabled()) {
			startChatServices();
		}
	}

	public void stopChatServices() {
		// A failing release is caught and printed, so both services are still stopped afterwards.
		try {
			ChatServiceController.getInstance().release();
        }catch (Exception e){
			e.printStackTrace();
		}
        GlobalApplication.globalContext.stopService(
				new Intent(GlobalApplication.globalContext, IMChatService.class));
		GlobalApplication.globalContext.stopService(
				new Intent(GlobalApplication.globalContext, CoreService.class));
	}
}
