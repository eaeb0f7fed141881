/*
 * Shows the members of one chat room in a list, with the member count in the title. Members come
 * from the local member store, and a member list passed in the intent is used when the store has
 * none. A server reply for request code 1 replaces the stored members and refreshes the adapter. A
 * group message event carrying a kick-type message reloads the list from the store and cancels the
 * countdown task; onDestroy also cancels that task.
 */
package com.dorravex.OAConnect.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import app.data.dao.ChatRoomDao;
import app.data.dao.ChatRoomMemberDao;
import app.data.dao.LoginConfigDal;
import app.im.group.GroupMessageReceiver;
import app.data.json.ChatRoomMemberJsonParser;

import com.dorravex.OAConnect.adapter.group.ChatRoomMemberAdapter;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.ChatRoomMemberModel;
import com.dorravex.OAConnect.model.ChatRoomModel;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;
import com.dorravex.OAConnect.model.eventbus.domain.im.ChatMsgChangeEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.StringUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

import java.util.List;

/**
 *获取所有成员列表 
 */
public class ChatRoomMemberActivity extends BaseNetWorkActivity {
	
	/**
	 * Empty until getIntentData copies the "chatRoomID" extra into it, and null after that if the
	 * extra is absent.
	 */
	String chatRoomId = "";
	/**
	 * The list the adapter shows; loadMembers assigns a new list object to it, so refreshMembers
	 * must hand it to the adapter again.
	 */
	List<ChatRoomMemberModel> memberList;
	private List<ChatRoomMemberModel> groupMemberList;
	private ChatRoomModel chatRoom;
	ListView memberListView;
	LoginConfig loginConfig;
	ChatRoomMemberAdapter adapter;

	/**
	 * Holds the task submitted by startCountdown so cancelTimer can cancel it; null when no task
	 * is pending.
	 */
	ThreadPoolManager timer = null;
	boolean isCountingDown = false;
	boolean isActive = true;
	final byte[] lock = new byte[0];

	int maxMemberCount = 20;

	Handler handler = new ChatRoomKickErrorHandler(this);

	@Override
	public boolean isOpenEventBus() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_room_member_list_activity);
		// initUI must run before initData, which sets the adapter on memberListView. loadMembers
		// must run before initData, which passes memberList to the adapter and reads its size for
		// the title.
		initUI();
		this.getIntentData();
		this.loadMembers();
		initData();
		this.setListener();
	}

	private void getIntentData() {
		Intent intent = getIntent();
		chatRoomId = intent.getStringExtra("chatRoomID");
		this.groupMemberList = (List<ChatRoomMemberModel>)intent.getSerializableExtra("group_member_list_key");
		// Looked up once here; the result is null if the store has no room with this id.
		chatRoom = ChatRoomDao.getInstance().findByKey(chatRoomId);
	}

	private void initData() {
		this.loginConfig = LoginConfigDal.loadLoginConfig();
		adapter = new ChatRoomMemberAdapter(mContext,memberList);
		memberListView.setAdapter(adapter);
		// The title format is filled with the member count, so five members put 5 into the title
		// string.
		bar_title.setText(String.format(getString(R.string.chatRoom_member_all_title), this.memberList.size()));
	}

	private void initUI() {
		memberListView = (ListView) this.findViewById(R.id.chatroom_member_listView);
		this.initTitleBar(getString(R.string.chatRoom_member_all_title),null);
	}
	
	private synchronized void cancelTimer() {
		if (timer != null) {
			isCountingDown = false;
			TaskExecutor.getInstance().cancel(timer);
			timer = null;
		}
	}

	/**
	 * Starts with the store's active members for this room and uses the intent's list only when
	 * the store returns none. For example, if the store returns 0 members and the intent carries
	 * 5, the screen shows 5; if both are empty, the empty store list stays.
	 */
	private void loadMembers() {
		this.memberList = ChatRoomMemberDao.getInstance().findActiveMembers(chatRoomId);
		if (memberList.size() == 0) {
			if (this.groupMemberList != null && groupMemberList.size() != 0) {
				memberList = groupMemberList;
			}
		}
	}

	private void setListener() {
		this.memberListView.setOnItemClickListener(new ChatRoomMemberItemClickListener(this));
	}

	private void refreshMembers() {
		// notifyDataSetChanged alone would not be enough, because memberList may now be a
		// different object from the one the adapter holds.
		adapter.setMembers(memberList);
		adapter.notifyDataSetChanged();
		bar_title.setText(String.format(getString(R.string.chatRoom_member_all_title), this.memberList.size()));
	}

	private void requestMemberList() {
		if (NetworkState.getInstance().isConnected()) {
			if (StringUtil.empty(this.chatRoomId)) {
				return;
			}
			JsonObject json = new JsonObject();
			json.addProperty("roomId", this.chatRoomId);
			int requestCode = 1;
			httpPost(requestCode,"",IDataManager.getIRequest("002005", 2, json,null));
		}
	}

	@Override
	protected void networkCallBack(AsyncTaskMessage message){
		// Only request code 1 is handled, which is the code requestMemberList posts with.
		if (message.requestCode == 1) {
			IResponse response = message.result;
			if(response.r == 0){
				JsonArray peopleList  = response.domains.getAsJsonArray("peopleList");
				message.result.domains.getAsJsonObject("room");
				this.memberList = ChatRoomMemberJsonParser.getInstance().parseChatRoomMembers(peopleList,this.chatRoomId);
				// After saving the parsed members, the list is read back through loadMembers, so
				// the screen shows the store's active members rather than the raw parsed list.
				ChatRoomMemberDao.getInstance().saveMembers(this.memberList,this.chatRoomId);
				this.loadMembers();
				this.refreshMembers();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Cancelled before the base teardown, so the pending task that holds this activity is
		// stopped first.
		this.cancelTimer();
		super.onDestroy();
	}

	public void onEventMainThread(ChatMsgChangeEvent event) {
		if (event == null) {
			return;
		}
		LogUtils.info(this.initTag() + "---onEventMainThread---ChatMsgChangeEvent--event.type:" + event.type);
		// Only events of type 27 that carry at least one message are handled.
		if (event.type == 27) {
			if (event.eventList == null || event.eventList.size() == 0) {
				return;
			}
			boolean isKickMeOut = false;

			for (ChatRoomMessage chatRoomMessage : event.eventList) {
				// One kick-type message anywhere in the list is enough, so the loop stops at the
				// first match.
				if (chatRoomMessage.getGroup_msgType() == NxinChatMessageTypeEnum.kick.getValue()) {
					isKickMeOut = true;
					break;
				}
			}
			
			// 收到群消息通知
			if(isKickMeOut){
				this.loadMembers();
				this.refreshMembers();
				this.cancelTimer();
			}
		}
	}
	
	@Deprecated
	private void kickMember(String userId, String reason){
		
		try {
			
			if(StringUtil.notEmpty(this.chatRoomId) && userId != null && !userId.equals("")){
			    this.startCountdown(NxinChatMessageTypeEnum.kick);
			    
				GroupMessageReceiver.getInstance().sendKickNotice(this.chatRoomId, userId, reason);
			}

			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps a new ChatRoomMemberTimeoutTask for the given message type and submits it to the
	 * shared executor, replacing any earlier timer reference.
	 */
	private void startCountdown(NxinChatMessageTypeEnum type) {
		synchronized (lock) {

			timer = new ThreadPoolManager();
			timer.setName("ChatRoomMemberActivity_RunDownTimer");
		    timer.setTask(new ChatRoomMemberTimeoutTask(this, type));
		    TaskExecutor.getInstance().execute(timer);
	    	
		}
	}
	
}
