/*
 * Carries out page requests from a public account's message window: opening an account's details,
 * opening a user's profile, and sending command messages through PacketSender. Both send methods
 * build an NxinPublicMessage from the logged-in user's JID to the given recipient. They show a
 * toast if sending throws, then close the window through webView_Public_JS_Manager.jsBack, which
 * needs ctx to be an Activity.
 */
package com.dorravex.OAConnect.webbrowse.manager.jssdk;

import android.content.Context;
import android.content.Intent;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.im.message.PacketSender;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.im.message.nxin.NxinPublicMessage;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.me.Me_UserInfo_V2;
import com.dorravex.OAConnect.ui.publicaccount.PublicAccountDetailActivity;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.webbrowse.webinterface.webView_PublicAccount_Js_Interface;

/**
 * 公众号消息窗口 JS接口管理
 * 
 *
 */
public class webView_PublicAccount_JS_Manager implements webView_PublicAccount_Js_Interface {
	
	Context ctx;
	public static webView_PublicAccount_JS_Manager getInstract( Context context  ){
		return new webView_PublicAccount_JS_Manager(context);
	}
	public webView_PublicAccount_JS_Manager( Context ctx ){
		this.ctx = ctx;
	}
	
	/**
	 * web页面上跳转到公众号信息
	 */
	@Override
	public void jsPublicAccountinfo(String accountId) {
		Intent intent = new Intent(ctx, PublicAccountDetailActivity.class);
		intent.putExtra("accountId", accountId);
		ctx.startActivity(intent);
	}

	@Override
	public void jsWebId() {
		
	}
	/**
	 * web页面上跳转到个人信息
	 */
	@Override
	public void jsUserinfo(String archiveId) {
		// Compared with the logged-in user's archive ID. A match opens the user's own profile with
		// no extras, and any other ID opens a contact screen. A null archiveId throws here.
		if (archiveId.equals(LoginConfigDal.loadLoginConfig().getArchiveId())) {//查看自己的信息
			Intent intent = new Intent(ctx,Me_UserInfo_V2.class);
			ctx.startActivity(intent);
		} else {
			Intent intent = new Intent(ctx,ContactInfoActivity.class);
			intent.putExtra("archiveId", archiveId);
			ctx.startActivity(intent);
		}
	}
	/**
	 * JS接口（web页面跳转到企信）公众号名片信息
	 */
	@Override
	public void jsWebToInfoChatPublic(String infoId, String to, String PublicId) {
		// 转发到信息
		NxinPublicMessage infoMessage = new NxinPublicMessage();
		infoMessage.setFrom(LoginConfigDal.loadLoginConfig().getJID());
		infoMessage.setTo(to);
		infoMessage.setType(NxinChatMessageTypeEnum.command);
		// Fields are joined with semicolons. Example: infoId 42 gives "jyInfoDetail;42;1;0;oa".
		infoMessage.setContent("jyInfoDetail;" + infoId
				+ ";1;0;oa");
		infoMessage.setPublicId(PublicId);
		try {
			PacketSender.sendPacket(infoMessage);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToastShort("发送指令失败");
		}
		// Runs after the send attempt whether it succeeded or threw, so the window closes in both
		// cases.
		webView_Public_JS_Manager.getInstract(ctx).jsBack();
	}
	/**
	 * JS接口（web页面跳转到企信）发送记录指令
	 */
	@Override
	public void jsWebToRecordChatPublic(String record, String to,
			String PublicId) {
		NxinPublicMessage recordMessage = new NxinPublicMessage();
		recordMessage.setFrom(LoginConfigDal.loadLoginConfig().getJID());
		recordMessage.setTo(to);
		recordMessage.setType(NxinChatMessageTypeEnum.command);
		// The record is Base64-encoded and sent with no prefix, unlike the info command.
		recordMessage.setContent(StringUtil.EncodeBase64String(record));
		recordMessage.setPublicId(PublicId);
		try {
			PacketSender.sendPacket(recordMessage);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToastShort("发送指令失败");
		}
		webView_Public_JS_Manager.getInstract(ctx).jsBack();
	}

}
