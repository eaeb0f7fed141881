/*
 * Provides the page's basic window calls, which close the window or log the user out, plus
 * isVerification, which tells whether a function name lies outside a fixed set of twelve blocked
 * functions. jsBack and jsZntLogOut cast ctx to Activity, so it must be one.
 */
package com.dorravex.OAConnect.webbrowse.manager.jssdk;

import android.app.Activity;
import android.content.Context;

import app.manager.LogoutManager;

import com.dorravex.OAConnect.model.eventbus.domain.LoginMsgEvent;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.webbrowse.JSFunctionEnum;
import com.dorravex.OAConnect.webbrowse.webinterface.webView_Public_JS_Interface;

import de.greenrobot.event.EventBus;

public class webView_Public_JS_Manager implements webView_Public_JS_Interface {
	Context ctx;
	public static webView_Public_JS_Manager getInstract( Context context  ){
		return new webView_Public_JS_Manager(context);
	}
	public webView_Public_JS_Manager( Context ctx ){
		this.ctx = ctx;
	}
	
	/**
	 * 检查function是否不在拦截列表内
	 * @param function
	 * @return
	 */
	public boolean isVerification(String function){

		// Rebuilt on every call. Matching is exact and case-sensitive, and a null function matches
		// nothing, so it returns true.
		String[] funInterrupts = {JSFunctionEnum.batchChooseImage.toString(), JSFunctionEnum.jsPublicAccountinfo.toString(), JSFunctionEnum.jsToPublicAccountChat.toString(),
								  JSFunctionEnum.jsUserinfo.toString(), JSFunctionEnum.jsToPersonChat.toString(), JSFunctionEnum.sendToContact.toString(),
								  JSFunctionEnum.commentArticles.toString(), JSFunctionEnum.replayComment.toString(), JSFunctionEnum.showPublicEntrance.toString(),
								  JSFunctionEnum.zntShareToCircle.toString(), JSFunctionEnum.uploadVideo2Qiniu.toString(), JSFunctionEnum.uploadImage2Qiniu.toString()};

		for(String string : funInterrupts){
			if(string.equals(function)){
				return false;
			}
		}

		return true;
	}

	/**
	 * 窗口销毁
	 */
	@Override
	public void jsBack() {
		((Activity)ctx).finish();
	}

	@Override 
	public void jsZntLogOut(String message) { 
		// The toast shows only for a non-empty message, and the logout steps below run either way.
		if(StringUtil.notEmpty(message)){
			ToastUtil.showToastShort(message);
		}
		// Order: clear the flag, post the event, call logout(3), then finish the window.
		ShareUtilUser.setBoolean("IsOnlineWebZNT", false);
		EventBus.getDefault().post(new LoginMsgEvent(998));
		LogoutManager.getInstance().logout(3);
		((Activity)ctx).finish();
	}

}
