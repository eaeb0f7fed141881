/*
 * Gets a location fix for the web page and calls the page back. The two address and lat/lng
 * methods store the page's callback name and the wanted format, then ask AMapJsManager for a
 * location delivered to the inner handler. The handler builds a javascript: URL, loads it through
 * the web view and stops location. getLocation instead passes the caller's own handler and
 * function straight through. The callback fields are shared, so a second request before the first
 * fix arrives replaces the callback and the format.
 */
package com.dorravex.OAConnect.webbrowse.manager.jssdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.regex.Pattern;

import com.dorravex.OAConnect.webbrowse.AMapJsManager;
import com.dorravex.OAConnect.webbrowse.TencentWebViewJSManager;
import com.dorravex.OAConnect.webbrowse.webinterface.webView_Loaction_Js_Interface;
import com.solvotro.base.util.LogUtils;

/**
 * H5页面获取定位信息
 *
 */
public class webView_Location_JSManager implements webView_Loaction_Js_Interface {
	
	/**
	 * Accepts a dotted JavaScript identifier path: "app.onLoc" matches, while "alert(1)" or a name
	 * with spaces does not.
	 */
	private static final Pattern CALLBACK_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");

	Context ctx;
	volatile String Listener_location = "";
	volatile String fun_name = "";
	TencentWebViewJSManager jsManager = null;
	public static webView_Location_JSManager getInstract(Context context, TencentWebViewJSManager jsManager){
		return new webView_Location_JSManager(context, jsManager);
	}
	
	public webView_Location_JSManager(Context ctx, TencentWebViewJSManager jsManager){
		this.ctx = ctx;
		this.jsManager = jsManager;
	}

	@Override
	public void getLocationAddre(String fun) {
		// Read later by the handler when the fix arrives; these methods do not return the
		// location.
		this.Listener_location = fun;
		fun_name = "LocationAddre";
		AMapJsManager.getInstance().getLocation(handler);
	}

	@Override
	public void getLocationLat_Lng(String fun) {
		Listener_location = fun;
		fun_name = "LocationLat_Lng";
		AMapJsManager.getInstance().getLocation(handler);
	}
	@Override
	public void getLocation(String function, Handler h) {
		LogUtils.info("location--getLocation:[2]");
		AMapJsManager.getInstance().getLocation(h, function);
	}

	private static boolean isCallbackName(String name) {
		return name != null && CALLBACK_NAME.matcher(name).matches();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only messages with what equal to 10002 are handled, and any other message is
			// ignored.
			if (msg.what == 10002) {
				Bundle b = msg.getData();
				// If the stored name fails the pattern, nothing is loaded into the page, but
				// location is still stopped below.
				if (jsManager != null && isCallbackName(Listener_location)) {
					String sweburl = "";
					if(fun_name.equals("LocationAddre"))
					{
						// 转义后作为JS字符串参数传入
						String desc = b.get("desc").toString().trim().replace("\\", "\\\\").replace("'", "\\'");
						// Example: a desc of It's becomes It\'s after escaping, giving
						// javascript:cb('It\'s') for a callback named cb.
						sweburl = "javascript:"+Listener_location+"('"+desc+"')";
					}else if(fun_name.equals("LocationLat_Lng"))
					{
						// Latitude and longitude go in unescaped, each as its own quoted string
						// argument.
						sweburl = "javascript:"+Listener_location+"('"+b.get("latitude").toString().trim()+"','"+b.get("longitude").toString().trim()+"')";
					}
					final String url = sweburl;
					// Posted to the web view so the URL is loaded on that view's thread rather
					// than inside this handler call.
					jsManager.getWebViewPresenter().getWebView().post(new Runnable() {
				        @Override
				        public void run() {
				        	jsManager.getWebViewPresenter().webViewLoadUrl(url);
						}
				    });
				}
				// Stops after every handled message, whether or not a callback was loaded.
				AMapJsManager.getInstance().stopLocation();
			}
		};
	};
}
