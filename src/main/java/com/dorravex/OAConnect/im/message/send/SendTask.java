/*
 * Background callback run by submitTask: action 0 calls prepare, 1 upload and 2 send on the
 * sender. Upload and send need a message and show a short toast instead when it is null, and any
 * other action does nothing.
 */
package com.dorravex.OAConnect.im.message.send;

import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

class SendTask implements ThreadPoolManager.BackgroundTaskCallback{

	final BaseChatSender sender;
	final int action;
	final BaseChatMessage message;
	SendTask(BaseChatSender sender, int action, BaseChatMessage message){
		this.sender = sender;
		this.action = action;
		this.message = message;
	}
	@Override
	public void onRun() {
		if(action == 0){
			sender.prepare();
		}else if(action == 1){
			if(message == null){
				ToastUtil.showToastShort("chatMessage = null");
				return;
			}
			sender.upload(message);
		}else if(action == 2){
			if (message == null) {
				ToastUtil.showToastShort("chatMessage = null");
				return;
			}
			sender.send(message);
		}
	}
		
}
