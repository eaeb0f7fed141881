/*
 * Screen listing incoming friend requests. The list is first filled from the local database on a
 * pool thread and handed to the main thread as handler message 3801. At the same time, request
 * 006005 fetches requests from the server; non-empty results are saved and then read again from
 * the database. Accepting a request goes through handler messages 3003 (row index) and then 3002
 * (remark), which post 006003; success marks the row's state "1" in memory, in the adapter and in
 * the database. Rows also change through results from ContactInfoActivity, event bus events of
 * type 23 and a long-press delete dialog.
 */
package com.dorravex.OAConnect.ui.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.dao.AddFriendsDao;

import com.dorravex.OAConnect.adapter.contacts.AddFriendsAdapter;
import com.dorravex.OAConnect.model.dbn_AddFriends_Model;
import com.dorravex.OAConnect.model.eventbus.domain.im.ChatMsgChangeEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.view.dialog.bottom.BottomListDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import app.manager.AddFriendsManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 新的好友
 *
 */
public class AddNewFriendsActivity extends BaseNetWorkActivity implements
		View.OnClickListener, AdapterView.OnItemLongClickListener,BottomListDialog.BottomListDialogListener{
	private ListView newfridend_list;
	/**
	 * Backing rows shared by the adapter, the click handlers, the network callbacks and the
	 * activity results; every position index points into this list.
	 */
	private List<dbn_AddFriends_Model> list;
	private AddFriendsAdapter adapter;
	private RelativeLayout go_phone_contacts;//手机通讯录
	private TextView new_text;
	/**
	 * Set from saveContacts only when the server returned a non-empty verifyList; a reload from
	 * the database follows only when it is true.
	 */
	private boolean isNetDate = false;
	private BottomListDialog listDialog;
	private ArrayList<String> nameList;
	/**
	 * Row chosen through handler message 3003; the accept request and its success branch both read
	 * it.
	 */
	private int position;
	private String remarkName = "";
	/**
	 * Set on long press and read when the delete item of the bottom dialog is picked; it is -1
	 * until a long press happens.
	 */
	private int deletePosition = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addnewfridens);
		initTitleBar(getString(R.string.new_friend), null);
		newfridend_list = (ListView) findViewById(R.id.newfridend_list);
		go_phone_contacts = (RelativeLayout) findViewById(R.id.go_phone_contacts);
		go_phone_contacts.setOnClickListener(this);
		new_text = (TextView) findViewById(R.id.new_text);
		list = new ArrayList<dbn_AddFriends_Model>();
		// The adapter receives the handler defined below.
		adapter = new AddFriendsAdapter(AddNewFriendsActivity.this, handler);
		// The local rows are shown first; getNetData may later trigger a second read from the
		// database.
		setDate();
		getNetData();
		newfridend_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext, ContactInfoActivity.class);
				intent.putExtra("archiveId", list.get(position).getaddfriends_fromArchiveId());
				intent.putExtra("activity", "addFriends");
				// ContactInfoActivity gets the row index; its 202 and 230 results send it back as
				// "position".
				intent.putExtra("addposition", position);
				Bundle bundle = new Bundle();
				bundle.putSerializable("addFirendsModel", (Serializable) list.get(position));
				intent.putExtras(bundle);
				// Request code 10207 is matched in onActivityResult.
				startActivityForResult(intent, 10207);
			}
		});
		newfridend_list.setOnItemLongClickListener(this);
	}

	private void addFriends(int position){
		//验证通过
		JsonObject params = new JsonObject();
		params.addProperty("verifyId", list.get(position).getaddfriends_verifyid());		//添加好友请求id
		// remarkName was just set from message 3002.
		params.addProperty("verifyRemark", remarkName);		//设置好友备注
		httpPost(1, getString(R.string.progress_fasong), IDataManager.getIRequest("006003", 1, params, null));
	}
	
	private void getNetData(){
		JsonObject params = new JsonObject();
		// Request code 2, with no parameters and no progress text.
		httpPost(2, "", IDataManager.getIRequest("006005", 1, params, null));
	}
	
	/**
	 * Created on the main thread during construction, so message 3801 sent from the pool thread is
	 * handled on the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3002:
				remarkName = (String)msg.obj;
				// Uses the index stored by an earlier 3003 message.
				addFriends(position);
 				break;
			case 3003:
				position = (Integer) msg.obj;
				break;
			case 3801:
				// Clearing and refilling keeps the same list object that the other handlers index
				// into.
				list.clear();
				list.addAll((List<dbn_AddFriends_Model>) msg.obj);
				adapter.setItems(list);
				newfridend_list.setAdapter(adapter);
				break;
			}
		}
	};
	ThreadPoolManager taskObject;
	/**
	 * Each call makes a new task and replaces taskObject, so onDestroy removes only the latest
	 * one.
	 */
	private void setDate() {
		taskObject = new ThreadPoolManager();
		taskObject.setTaskName("AddNewFriedns");
		taskObject.setTaskCallback(new ThreadPoolManager.BackgroundTaskCallback() {
			@Override
			public void onRun() {
				// This local list shadows the field; it reaches the field only through message
				// 3801.
				List<dbn_AddFriends_Model> list = AddFriendsDao.getInstance().findAll();
				handler.obtainMessage(3801, list).sendToTarget();
			}
		});
		TaskExecutor.getInstance().submitTask(taskObject);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_phone_contacts:
			new_text.setVisibility(View.GONE);
			startActivity(new Intent(mContext, PhoneContactsActivity.class));
			break;
		}
	}

	@Override
	protected void networkCallBack(AsyncTaskMessage msg) {
		switch (msg.requestCode) {
		case 1:
				IResponse r = msg.result;
			if(r.r == 0){
				ToastUtil.showToastShort("添加成功");
				// State "1" marks the request as accepted.
				list.get(position).setaddfriends_state("1");
				adapter.notifyDataSetChanged();
				AddFriendsDao.getInstance().updateByArchiveId(list.get(position));
				Utils.hideSoftInput(mContext);
			}else{
				ToastUtil.showToastShort(r.m);
			}
			break;
		case 2:
			r = msg.result;
			if(r.r == 0){
				JsonArray domains = r.domains.getAsJsonArray("verifyList");
				// Rows are saved to the database and then shown by reading them back through
				// setDate, not from the JSON directly.
				if(domains!=null&&domains.size()>0){
					isNetDate = AddFriendsManager.getInstance().saveContacts(domains, 0);
				}
				if(isNetDate){//存到数据库在读取
					setDate();
				}
			}
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10207){
			// Result 230 removes the row. Result 202 updates the row's icon and state and saves
			// them.
			if(resultCode == 230){
				if(data != null){
					int position = data.getIntExtra("position", -1);
					if(position >= 0){
						list.remove(position);
						adapter.notifyDataSetChanged();
					}
				}
			}else if(resultCode == 202){
				if(data != null) {
					int position = data.getIntExtra("position", -1);
					String imageUrl = data.getStringExtra("imageUrl");
					String addfriends_state = data.getStringExtra("addfriends_state");
					// Skips indices that fall outside the current list.
					if (position >= 0 && list != null && list.size() > position) {
						list.get(position).setaddfriends_heard_icon(imageUrl);
						list.get(position).setaddfriends_state(addfriends_state);
						adapter.notifyDataSetChanged();
						AddFriendsDao.getInstance().updateByArchiveId(list.get(position));
					}
				}
			}
		}
	}
	
	@Override
	public void onDestroy() {
		if (taskObject != null) {
			// Removes a pending load so it cannot post 3801 after the screen is gone.
			TaskExecutor.getInstance().removeTask(taskObject);
		}
		super.onDestroy();
	}

	@Override
	public boolean isOpenEventBus() {
		// Enables event bus delivery to onEventMainThread.
		return true;
	}

	public void onEventMainThread(ChatMsgChangeEvent event) {
		if(event == null){
			return;
		}
		LogUtils.info(initTag() +"---onEventMainThread---ChatMsgChangeEvent--event.type:"+event.type);
		switch (event.type) {
		case 23:
			int addPosition = event.addPosition;
			LogUtils.info(initTag() +"---onEventMainThread---ChatMsgChangeEvent--event.addPosition:"+event.addPosition);
			// A non-negative index updates one row in place; a negative index reloads the whole
			// list from the database.
			if(addPosition >= 0){
				list.get(addPosition).setaddfriends_state("1");
				adapter.notifyDataSetChanged();
				AddFriendsDao.getInstance().updateByArchiveId(list.get(addPosition));
			}else{
				setDate();
			}
			break;

		default:
			break;
		}
	}

	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// nameList is new each time, so it is always filled from the delete_and_cancel array.
		nameList = new ArrayList<String>();
		if (nameList.size() == 0) {
			String[] titles = getResources().getStringArray(R.array.delete_and_cancel);
			Collections.addAll(nameList, titles);
		}
		listDialog = new BottomListDialog(mContext, R.style.PhotoSelectDialog, nameList);
		listDialog.setBottomListDialogListener(AddNewFriendsActivity.this);
		listDialog.show();
		// Recorded for onBottomListItemListener, which runs after the dialog choice.
		deletePosition = position;
		return true;
	}

	
	@Override
	public void onBottomListItemListener(int index) {
		if (listDialog != null) {
			listDialog.dismiss();
		}
		switch (index) {
		case 0:
			// Item 0 deletes the database row by the sender's archive id, then removes the row
			// from the list.
			AddFriendsDao.getInstance().deleteByFromArchiveId(list.get(deletePosition).getaddfriends_fromArchiveId());
			list.remove(deletePosition);
			adapter.setItems(list);
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
