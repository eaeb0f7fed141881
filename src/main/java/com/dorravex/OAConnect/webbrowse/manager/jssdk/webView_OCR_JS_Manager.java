/*
 * Handles three page calls that each end the current screen, so ctx must be an Activity or the
 * cast throws. Login and logout store the IsOnlineWebZNT flag and post LoginMsgEvent(998) on the
 * default EventBus before finishing. Rescan opens CaptureActivity and then finishes.
 */
package com.dorravex.OAConnect.webbrowse.manager.jssdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorravex.OAConnect.model.eventbus.domain.LoginMsgEvent;
import com.dorravex.OAConnect.qrcode.activity.CaptureActivity;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.webbrowse.webinterface.webView_OCR_JS_Interface;

import de.greenrobot.event.EventBus;

public class webView_OCR_JS_Manager implements webView_OCR_JS_Interface {
	Context ctx;
	public static webView_OCR_JS_Manager getInstract( Context context  ){
		return new webView_OCR_JS_Manager(context);
	}
	public webView_OCR_JS_Manager( Context ctx ){
		this.ctx = ctx;
	}
	@Override
	public void jsLogin() {
		// The flag is written before the event is posted, so a subscriber that reads it sees true.
		ShareUtilUser.setBoolean("IsOnlineWebZNT", true);
		EventBus.getDefault().post( new LoginMsgEvent(998));
		((Activity)ctx).finish();
	}

	@Override
	public void jsLogout() {
		ShareUtilUser.setBoolean("IsOnlineWebZNT", false);
		EventBus.getDefault().post( new LoginMsgEvent(998));
		((Activity)ctx).finish();
	}

	@Override
	public void jsRescan() {
		// Started before finish, so the scanner replaces this screen.
		Intent intent = new Intent(ctx, CaptureActivity.class);
		ctx.startActivity(intent);
		((Activity)ctx).finish();
	}

}
