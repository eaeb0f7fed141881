/*
 * Routes a tapped chat notification: when a stored login config has an empty JID it opens the
 * login screen, otherwise it posts a chat list refresh event and opens the main screen, copying
 * the notification's source and target id over, then finishes itself.
 */
package com.dorravex.OAConnect.ui.notify;

import android.content.Intent;
import android.os.Bundle;

import app.chat.event.ChatEventPoster;
import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.ui.LoginActivity;
import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.yangyiniu.R;

/**
 * 聊天消息
 */
public class ChatNotifationIntermediate extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_null);
		//如果current_jid不存在，跳转到登录页面
		LoginConfig config =  LoginConfigDal.loadLoginConfig();
		Intent intent = new Intent();
		// A null config skips this branch, so it leads to the main screen rather than to login.
		if(config != null && config.getJID().equals("")){
			intent.setClass(mContext,LoginActivity.class);
			intent.putExtra("from", "notifation");
		}else{
			ChatEventPoster.postChatMessageListUpdateEvent();
			Intent it  = this.getIntent();
			if (it.hasExtra("Source")&&StringUtil.notEmpty(it.getStringExtra("Source")))
			{
				String type =it.getStringExtra("Source");
				// The source is copied as MsgSource; only the three chat types add their id extra
				// and set source to chat, so other sources reach the main screen with MsgSource
				// alone.
				intent.putExtra("MsgSource",type);
				if (type.equals("NewChat"))
				{
					if (it.hasExtra("jid"))
					{
						intent.putExtra("jid",it.getStringExtra("jid"));
					}
					intent.putExtra("source","chat");
				}else if (type.equals("NewGroupChat"))
				{
					if (it.hasExtra("roomid"))
					{
						intent.putExtra("roomid",it.getStringExtra("roomid"));
					}
					intent.putExtra("source","chat");
				}
				else if (type.equals("NewPublicChat"))
				{
					if (it.hasExtra("publicid"))
					{
						intent.putExtra("publicid",it.getStringExtra("publicid"));
					}
					intent.putExtra("source","chat");
				}
			}
			intent.setClass(mContext,MainActivity.class);
		}
		startActivity(intent);
		finish();
	}
}
