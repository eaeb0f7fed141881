/*
 * Lists the files shared in a group chat room, with search, pull-to-refresh, upload and delete.
 * When online, loadFiles posts request code 2 to the server; when offline, it reads a 10-item page
 * from RoomFileDao. Both paths put the list in a Bundle under "list" and send it to
 * GroupFileRefreshHandler. reloadFiles resets to page 0 before loading and is triggered by search,
 * pull-to-refresh, a successful delete (request code 1) and the file-list refresh broadcast.
 * Uploading runs from FileBrowseActivity through onActivityResult to GroupFileUpActivity.
 */
package com.dorravex.OAConnect.ui.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.data.dao.ChatRoomDao;
import app.data.dao.RoomFileDao;

import com.dorravex.OAConnect.adapter.group.GroupFileAdapter;
import com.dorravex.OAConnect.model.RoomfileManager_Model;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseRefreshActivity;
import com.dorravex.OAConnect.ui.im.FileBrowseActivity;
import com.dorravex.OAConnect.util.ListPopMenuDialogUtils;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.google.gson.JsonObject;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupFileActivity extends BaseRefreshActivity implements View.OnClickListener
{
	/**
	 * Request code for the file browser. onActivityResult switches on the result code, not on this
	 * value.
	 */
	private static final int REQUEST_FILE_SELECT = 1010;

	Button searchButton;
	private Button uploadButton;
	EditText searchEdit;
	ListView fileListView;
	GroupFileAdapter fileAdapter;
	FileListRefReceiver fileListRefReceiver;
	private IntentFilter refreshFilter;
	LinearLayout uploadLayout;
	ListPopMenuDialogUtils popMenu;
	CommonEmptyView emptyView;

	private String chatRoomId = "";
	/**
	 * currentPage is sent to the server and is the offline page index; reloadFiles resets it to 0.
	 * fileList is the list handed to the adapter, and loadedFiles holds the most recently fetched
	 * page.
	 */
	int currentPage = 0;
	boolean refreshing = false;
	List<RoomfileManager_Model> fileList = new ArrayList<RoomfileManager_Model>();
	List<RoomfileManager_Model> loadedFiles = new ArrayList<RoomfileManager_Model>();

	Handler handler = new GroupFileRefreshHandler(this);

	/**
	 * chatRoomId must be set before this runs, because the title is looked up by it. Load-more is
	 * disabled, so only page 0 is requested from this class.
	 */
	void findView()
	{
		uploadButton = (Button) this.findViewById(R.id.btnUploadFile);
		searchButton = (Button) this.findViewById(R.id.contacts_search_button);
		searchEdit = (EditText) this.findViewById(R.id.edtMessageSearch);
		fileListView = (ListView) this.findViewById(R.id.listview);
		ChatRoomDao sd = ChatRoomDao.getInstance();
		bar_title.setText(sd.getRoomTopic(chatRoomId));
		searchEdit.setHint("请输入搜索文件名");

		uploadLayout = (LinearLayout) this.findViewById(R.id.linLayUploadFile);

		emptyView = (CommonEmptyView)findViewById(R.id.emptyView);
		emptyView.showEmpty("暂时没有群文件");
		fileListView.setEmptyView(emptyView);

		getRefreshLayout().setEnableLoadMore(false);
	}

	@Override
	protected void networkCallBack(AsyncTaskMessage msg)
	{
		switch (msg.requestCode)
		{

			case 2: {
				if (msg.result.r == 0)
				{
					RoomFileDao rfd = new RoomFileDao(getApplicationContext());
					// The server reply's attrs and fileInfoList array are synced into the local
					// store. The returned list goes to the handler in the same Bundle form as the
					// offline path.
					loadedFiles = rfd.syncRoomFiles(msg.result.attrs, msg.result.domains.get("fileInfoList").getAsJsonArray());

					Bundle bundle = new Bundle();
					bundle.putSerializable("list", (Serializable) loadedFiles);
					Message msgd = handler.obtainMessage();
					msgd.setData(bundle);
					handler.sendMessage(msgd);
				}
				else
				{
					ToastUtil.showToastShort(msg.result.m);
				}
			}
			break;

			case 1: {
				if (msg.result.r == 0)
				{
					// Request code 1 is the delete sent by deleteRoomFile; on success the whole
					// list reloads from page 0.
					reloadFiles();
				}
				else
				{
					ToastUtil.showToastShort(msg.result.m);
				}
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The file browser signals a chosen file with result code 50104 and the path in the
		// "filePath" extra. That path is forwarded to the upload screen together with the room id.
		switch (resultCode)
		{
			// 处理发送已选择文件
			case 50104:
			{
				Intent it = new Intent(this, GroupFileUpActivity.class);
				it.putExtra("chatRoomID", chatRoomId);
				it.putExtra("filePath", data.getExtras().getString("filePath"));
				// 启动群发布文件界面，返回请求码为1555
				startActivityForResult(it, 1555);
				break;
			}
		}
	}

	@Override
	public void onClick(View view)
	{

		switch (view.getId())
		{
			case R.id.bar_left: {
				finish();
			}
			break;

			case R.id.btnUploadFile: {

				Intent intent = new Intent(this, FileBrowseActivity.class);
				intent.putExtra("selectType", 1);
				startActivityForResult(intent, REQUEST_FILE_SELECT);

			}
			break;

			case R.id.contacts_search_button: {
				// A blank or whitespace-only search does nothing.
				if (searchEdit.getText().toString().trim().isEmpty()) return;
				reloadFiles();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initTitleBar("群文件", null);
		try
		{
			// All setup, including the receiver registration and the first load, happens only when
			// the intent carries extras. Without them the screen stays unbound.
			if ((getIntent() != null) && (getIntent().getExtras() != null))
			{
				Bundle bd = getIntent().getExtras();
				this.chatRoomId = bd.getString("chatRoomID");
				popMenu = new ListPopMenuDialogUtils(mContext);
				findView();
				bindListeners();
				fileAdapter = new GroupFileAdapter(this);
				fileAdapter.setFiles(fileList);
				fileListView.setAdapter(fileAdapter);

				// 注册群文件列表刷新广播接收器
				fileListRefReceiver = new FileListRefReceiver();
				refreshFilter = new IntentFilter();
				refreshFilter.addAction("com.solvotro.yangyiniu.GroupFileUpActivity.ChatRoomFileListRef");
				AppContext.getRequestManager().registerReceiver(fileListRefReceiver, refreshFilter);

				loadFiles();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		AppContext.getRequestManager().unregisterReceiver(fileListRefReceiver);
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout)
	{
		super.onRefresh(refreshLayout);
		reloadFiles();
	}
	
	/**
	 * Sends currentPage as a string and the trimmed search text, so an empty box searches with an
	 * empty name.
	 */
	public synchronized void loadFiles()
	{
		if (NetworkState.getInstance().isConnected())
		{
			JsonObject jo = new JsonObject();
			jo.addProperty("roomId", chatRoomId);
			jo.addProperty("currentPage", "" + this.currentPage);
			jo.addProperty("searchName", this.searchEdit.getText().toString().trim());

			httpPost(2, null, IDataManager.getIRequest("009003", 1, jo, null));
		}
		else
		{
			RoomFileDao rfd = new RoomFileDao(getApplicationContext());
			loadedFiles = rfd.loadRoomFilePage(this.chatRoomId, this.currentPage, 10);
			Bundle bundle = new Bundle();
			bundle.putSerializable("list", (Serializable) loadedFiles);
			Message msg = handler.obtainMessage();
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	void bindListeners()
	{
		bar_left.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		fileListView.setOnItemLongClickListener(new GroupFileLongClickListener(this));
		fileListView.setOnItemClickListener(new GroupFileClickListener(this));
		// 搜索文件
		searchEdit.setOnEditorActionListener(new GroupFileSearchActionListener(this));
		searchEdit.addTextChangedListener(new GroupFileSearchWatcher(this));

		popMenu.setInterfaceItemClick(new GroupFileMenuItemClickListener(this));
	}

	public synchronized void reloadFiles()
	{
		// Clears pending tasks and resets paging before loading, so the next result starts again
		// from page 0.
		this.clearAllTask();
		this.refreshing = true;
		this.currentPage = 0;

		this.loadFiles();
	}

	/**
	 * Posts request code 1; networkCallBack reloads the list on success or shows the server
	 * message on failure.
	 */
	final void deleteRoomFile(String fileCode)
	{
		JsonObject jo = new JsonObject();
		jo.addProperty("fileCode", fileCode);
		httpPost(1, this.getString(R.string.progress_shanchu), IDataManager.getIRequest("009002", 1, jo, null));
		LogUtils.info("" + IDataManager.getIRequest("009002", 1, jo, null));
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.group_file;
	}

	class FileListRefReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Reloads only for the file-list refresh action it was registered with.
			if (intent.getAction() != null && intent.getAction().equals("com.solvotro.yangyiniu.GroupFileUpActivity.ChatRoomFileListRef"))
			{
				reloadFiles();
			}
		}
	}
}
