/*
 * Android Handler that delivers a bridge result to the JavaScript callback registered under the
 * message's "f" id in the host's callbacks map. It sends either an error JSON or a success JSON,
 * and then removes that id, so each callback is answered once.
 */
package com.solvotro.base.web.bridge;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;

/**
 * class desc: 网页 与jsbridge 回调
 */
class JsCallbackHandler extends Handler {

	final JsBridgeHost bridge;

	JsCallbackHandler(JsBridgeHost bridge) {
		this.bridge = bridge;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle data = msg.getData();
		String f_id = data.get("f").toString();
		if (!bridge.callbacks.containsKey(f_id)) {
			return;
		}
		String jsMethod = bridge.callbacks.get(f_id);
		// A missing "r" reads as -1, so only an explicit 0 counts as failure.
		if (data.getInt("r", -1) == 0) {
			LogUtils.info(bridge.initTag() + "---jsHandler--error");
			bridge.callbackJsFun(jsMethod, bridge.getParentJson(0,
					data.get("error").toString(), data.get("errorCode").toString()).toString());
			bridge.removeFunction(f_id);
			return;
		}

		JsonObject object = bridge.getParentJson(data);

		switch (msg.what) {
		case 103:
			// 回调后关闭当前页面
			bridge.callbackJsFun(jsMethod, object.toString());
			bridge.mContext.finish();
			break;
		default:
			bridge.dispatch(msg.what, data, object, jsMethod);
			break;
		}

		bridge.removeFunction(f_id);
	}
}
