/*
 * Lets the user edit a chat room's name and returns the result to the calling screen under result
 * code 10204. The name is trimmed and checked for emptiness, length and symbols. It is returned at
 * once if unchanged or if there is no room id; otherwise a loading dialog and a timeout task start
 * and request "040002" posts the new topic. A failed reply clears the dialog and the timer and
 * shows the server message. A successful reply finishes with the new name, and so does an "update"
 * broadcast caught by the inner receiver, which also stores the topic, closes the group detail
 * screen and broadcasts the room change.
 */
package com.dorravex.OAConnect.ui.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import app.data.dao.ChatRoomDao;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.ChatRoomModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.google.gson.JsonObject;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.yangyiniu.R;

/**
 * 修改群名称
 * 
 */
public class ChatUpdateGroupNameActivity extends BaseNetWorkActivity implements View.OnClickListener {
	private EditText nameEditor;
	ImageView clearButton;
	String sourceFrom, chatRoomId;
	Intent resultIntent;
	Bundle extras;
	String action;
	LoadingDialog loadingDialog;
	
	private IntentFilter receiverFilter;
	private UpdateGroupNameReceiver updateReceiver;
	/**
	 * The name shown when the screen opened; an unchanged name skips the server call. Stays ""
	 * when neither the intent nor the store supplies one.
	 */
	String originalName = "";
	int maxLength = 20;
	Handler handler = new ChatUpdateGroupNameErrorHandler(this);
	
	/**
	 * Task started by startCountdown and cancelled by cancelTimer; null when none is pending.
	 */
	ThreadPoolManager timer = null;
	boolean timerRunning = false;

	/**
	 * Each call creates a new dialog, and dismissLoading only dismisses the most recent one.
	 */
	private void showLoading(int resId) {
		this.loadingDialog = new LoadingDialog(mContext, true,this.getString(resId));
		this.loadingDialog.show();
	}

	private void getIntentData() {
		this.extras = getIntent().getExtras();
		// Without extras, chatRoomId and action stay null and the editor stays empty.
		if (extras == null) {
			return;
		}
		this.sourceFrom = extras.getString("from");
		this.action = extras.getString("ChatRoom_Action");
		this.chatRoomId = extras
				.getString("chatRoomID");
		String chatRoom_Name = extras.getString("ChatRoom_Action_Update_Name");
		
		// Precedence: the name passed in the intent, then the stored room topic, then a
		// placeholder.
		if (!TextUtils.isEmpty(chatRoom_Name)) {
			
			this.nameEditor.setText(chatRoom_Name);
			this.originalName = chatRoom_Name;
		}else{
			ChatRoomModel chatRoom = ChatRoomDao.getInstance().findByKey(
					this.chatRoomId);
			if(chatRoom != null){
				this.nameEditor.setText(chatRoom.getroom_topic());
				this.originalName = chatRoom.getroom_topic();
			}else{
				// originalName stays "" here, so confirming the placeholder counts as a change and
				// is submitted.
				this.nameEditor.setText("未命名群组");
			}
		}
		
		Editable nickName = this.nameEditor.getText();
		// Puts the cursor at the end of the prefilled name.
		this.nameEditor.setSelection(nickName.toString().length());
	}

	/**
	 * Setting timer to null makes repeated calls no-ops.
	 */
	private synchronized void cancelTimer() {
		if (timer != null) {
			this.timerRunning = false;
			TaskExecutor.getInstance().cancel(timer);
			timer = null;
		}
	}
	final void dismissLoading() {
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
		}
	}
	
	/**
	 * Registered in onCreate and unregistered in onDestroy through the same request manager.
	 */
	private void registerReceiver(){
		
		updateReceiver = new UpdateGroupNameReceiver();
		receiverFilter = new IntentFilter();
		AppContext.getRequestManager().registerReceiver(updateReceiver, receiverFilter);//为接收器注册筛选器
		
	}
	
	private void requestUpdateName() {
		JsonObject json = new JsonObject();
		json.addProperty("roomId", this.chatRoomId);
		json.addProperty("topic", this.nameEditor.getText().toString().trim());

		// 发起网络请求
		int requestCode = 1;
		// Uses request code 1, the only code networkCallBack handles.
		httpPost(requestCode,getString(R.string.loading_public) + "uncancel", IDataManager.getIRequest("040002", 1, json,null));
		
	}
	
	
	void findView() {
		this.nameEditor = (EditText) this.findViewById(R.id.editor_bottom_line_Text);
		this.clearButton = (ImageView) this.findViewById(R.id.editor_bottom_line_DelIcon);
		bar_left.setOnClickListener(this);
		this.bar_btn.setOnClickListener(this);
	}

	@Override
	protected void networkCallBack(AsyncTaskMessage message){
		if (message.requestCode == 1) {
			IResponse response =  message.result;
			// On failure the screen stays open so the user can retry. On success it finishes right
			// away, and onDestroy then dismisses the dialog and cancels the timer.
			if(response.r != 0){
				this.dismissLoading();
				this.cancelTimer();
				ToastUtil.showToastShort(response.m);
				return;
			}
			
			this.setResultAndFinish(nameEditor.getText().toString().trim());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_btn:
			Utils.hideSoftInput(this);
			// Checks run on the trimmed text. For example, "  项目组 " becomes "项目组", whose length of
			// 3 is within the limit of 10 String chars.
			String chatRomName = this.nameEditor.getText().toString().trim();
			if (!TextUtils.isEmpty(chatRomName)) {
				
				// 群名称最大长度限制为10个字
				if (chatRomName.length() > 10) {
					ToastUtil.showToastLong("群名称不能超过10个字");
					return;					
				} else {

					// 启用群名称包含特殊符号过滤
					if (Utils.isSymbol(chatRomName) || Utils.isContainEmojiCharacter(chatRomName)) {
						ToastUtil.showToastLong("群名称不能包含特殊符号");
						return;
					}
					
				}
			
				// Only a name that differs from originalName reaches the server; an unchanged one
				// is returned directly.
				if (!chatRomName.equals(this.originalName)) {
				    this.submitNameChange(chatRomName);
				} else {
					this.setResultAndFinish(chatRomName);
				}
				
			} else {
				ToastUtil.showToastLong("群名称不能为空");
			}
			break;
		case R.id.editor_bottom_line_DelIcon:
			// Clearing the text fires the text watcher, which hides the clear button.
			nameEditor.setText("");
			break;
		case R.id.bar_left:
			Utils.hideSoftInput(this);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findView must run before getIntentData, which writes into nameEditor. setListener runs
		// after it so the clear button's visibility matches the prefilled text.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.chat_update_group_name);
			this.initTitleBarBtn("修改群组名称", "确定");
			this.registerReceiver();
			
			this.findView();
			this.getIntentData();
			this.setListener();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		if (updateReceiver != null) {
			AppContext.getRequestManager().unregisterReceiver(updateReceiver);//解除广播绑定
		}
		// Dismissing and cancelling here also covers the success path, where networkCallBack
		// finishes without doing either.
		this.dismissLoading();
		this.cancelTimer();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The keyboard is hidden only when the window already has a decor view. False is
			// returned after finish, so the key is not passed on.
			View view = getWindow().peekDecorView();  
		    if (view != null) {  
		        InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
		        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		    }
			this.finish();
			return false;
		} 
		return super.onKeyDown(keyCode, event);
	}

	void setListener() {
		// Sets the starting visibility, because the watcher only reacts to later edits.
		if (nameEditor.getText().toString().length() > 0) {
			clearButton.setVisibility(View.VISIBLE);
		}

		nameEditor.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if (s.toString().length() > 0) {
					clearButton.setVisibility(View.VISIBLE);
				} else {
					clearButton.setVisibility(View.GONE);
				}
			}

			public void afterTextChanged(Editable s) {
			}
		});
		clearButton.setOnClickListener(this);
	}

	private void submitNameChange(String name) {
		
		try {

			// 不能设置含有特殊字符 !@#$&*()~%

			if (name.contains("!") || name.contains("@") || name.contains("#") || name.contains("$") || name.contains("&") || name.contains("*") || name.contains(")") || name.contains("(") || name.contains("~") || name.contains("%")) { 
				
			    ToastUtil.showToastLong("群名称不允许特殊符号");
			    return;
			}
			
			if (StringUtil.notEmpty(this.chatRoomId)) {
			    // The dialog and the timeout task start before the request, so the reply or the
			    // broadcast can clear both.
			    this.showLoading(R.string.chatRoom_updatename_toast);
			    this.startCountdown(NxinChatMessageTypeEnum.update);
			    this.requestUpdateName();
			}else{
				// With no room id the name goes back to the caller without a server call.
				this.setResultAndFinish(name);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	private void setResultAndFinish(String name){
		this.resultIntent = new Intent();
		// A new Bundle replaces the one read from the intent; the caller reads the new name under
		// "ChatRoom_Action_Update_Name".
		this.extras = new Bundle();
		this.extras.putString("ChatCreateGroupActivity", "ChatUpdateGroupNameActivity");
		this.extras.putString("ChatRoom_Action", this.action);
		this.extras.putString("ChatRoom_Action_Update_Name", name);
		this.extras.putString("chatRoomID", this.chatRoomId);

		this.resultIntent.putExtras(this.extras);
		LogUtils.debug("ChatUpdateGroupNameActivity-toChatRoom");
		this.setResult(10204, resultIntent);

		this.finish();
	}

	// 启动等待群名称修改结果的计时任务
	private synchronized void startCountdown(NxinChatMessageTypeEnum type) {
		// The timeout task receives the int value of the message type, not the enum itself.
		int msgType = type.getValue();
		timer = new ThreadPoolManager();
		timer.setName("ChatUpdateGroupNameActivity_RunDownTimer");
		timer.setTask(new ChatUpdateGroupNameTimeoutTask(this, msgType));
		TaskExecutor.getInstance().execute(timer);
	}
	
	//此广播用于接收群名称修改的结果
	class UpdateGroupNameReceiver extends BroadcastReceiver {
				 
		@Override
		public void onReceive(Context content, Intent intent) {
			
			// Only broadcasts whose "ChatRoom_Action" equals the update type's name are acted on.
			String operationTag = intent.getStringExtra("ChatRoom_Action");
			LogUtils.debug("=======chatRoomMember:"+operationTag+"=======:");
			if (operationTag.equals(NxinChatMessageTypeEnum.update.getName())) {
				dismissLoading();
				cancelTimer();
				try {
					
					if (StringUtil.notEmpty(chatRoomId)) {
					    // Stores the editor's current trimmed text as the topic, rather than any
					    // value carried in the broadcast.
					    ChatRoomDao.getInstance().updateRoomTopic(chatRoomId, nameEditor.getText().toString().trim());
					}

					LogUtils.debug("ChatUpdateGroupNameActivity-GroupDetailActivity.instance.finish()");
					if (GroupDetailActivity.instance != null) {
					    GroupDetailActivity.instance.finish();
					}
					
					Intent receiverIntent = new Intent("com.solvotro.yangyiniu.Contacts_Broadcast");
					receiverIntent.putExtra("com.oatong.v2.contacts","room_change");
					receiverIntent.putExtra("ChatRoom_Name", nameEditor.getText().toString().trim());
					AppContext.getRequestManager().sendBroadcast(receiverIntent); //发送广播

					// Finishing through setResultAndFinish gives the caller the same result shape
					// as the other success paths.
					setResultAndFinish(nameEditor.getText().toString().trim());
					
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}
		
		 }
	}
	
}
