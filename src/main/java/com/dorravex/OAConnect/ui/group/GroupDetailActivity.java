/*
 * Shows and edits one group chat's details, and also serves as the setup screen for a new group
 * when no room id arrives. For an existing room it loads the cached room and its first page of
 * members from local DAOs, renders name, description, labels, auth state and switches, then asks
 * the server (request code 1) for fresh data, stores it and renders again. Setting changes go out
 * through updateRoomInfo (request code 2); pendingAction picks which result handler runs, and a
 * switch is flipped by performClick only after the server accepts. The member rows in list and the
 * static member_jids set are shared by all loaders, counters and the grid adapter. Bus events for
 * this room trigger a reload or close the screen.
 */
package com.dorravex.OAConnect.ui.group;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import app.manager.GroupChatManager;
import app.data.dao.CollectionDao;
import app.data.dao.LoginConfigDal;
import app.data.dao.ChatRoomMemberDao;

import app.cache.contact.ContactDao;
import app.data.dao.ChatRoomDao;
import app.data.dao.ChatMessageListDao;
import app.cache.notice.GroupNoticeDao;
import app.chat.event.ChatEventPoster;
import app.manager.MessageNotifyConfig;
import app.circle.data.CircleManager;
import app.label.NetLabelStore;
import app.data.json.ChatRoomJsonParser;
import app.data.json.ChatRoomMemberJsonParser;

import com.dorravex.OAConnect.adapter.group.GroupMemberAdapter;
import com.dorravex.OAConnect.base.adapter.BaseViewHolder;
import com.dorravex.OAConnect.base.adapter.ListBaseAdapter;
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.manager.bll.upload.QiniuUploadManager;
import com.dorravex.OAConnect.model.ChatRoomMemberModel;
import com.dorravex.OAConnect.model.ChatRoomModel;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;
import com.dorravex.OAConnect.model.collection.CollectionModel;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.model.eventbus.domain.im.ChatMsgChangeEvent;
import com.dorravex.OAConnect.model.eventbus.domain.im.GroupAuthEvent;
import com.dorravex.OAConnect.model.industry.LabelModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.control.ScrollView_GridView;
import com.dorravex.OAConnect.ui.im.ChatComplaintActivity;
import com.dorravex.OAConnect.ui.im.GroupChatActivity;
import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.ScrollGridView;
import com.dorravex.OAConnect.view.dialog.QrCodeDialog;
import com.dorravex.OAConnect.webbrowse.WebViewUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.manager.ActivityStackManager;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GroupDetailActivity extends BaseNetWorkActivity implements View.OnClickListener{

	/**
	 * Set at the end of onCreate. It is cleared in onDestroy only while it still points at this
	 * instance, so an older instance tearing down does not unset a newer one.
	 */
	public static GroupDetailActivity instance;
	private ScrollView_GridView gv;
	TextView chatRoomName;
	private TextView txtGroupDesc;
	private RelativeLayout group_name_layout;
	private RelativeLayout group_qcode_layout;
	private RelativeLayout slideswitch1_layout;
	private RelativeLayout slideswitch2_layout;
	private RelativeLayout group_all_member_layout;
	private RelativeLayout group_desc_layout;

	private RelativeLayout authStatus_layout;
	private Button btnQuitAndDestroy;// 退出聊天室

	private RelativeLayout ll_member_nick;// 显示成员昵称

	private RelativeLayout join_group_confirm_layout;// 入群确认

	private TextView tv_all_member;

	private TextView tv_authStatus;

	SwitchCompat switch_chat_on_top, switch_un_disturb, switch_show_nick, switch_join_confirm;
	LinearLayout ll_sf_un_disturb;
	LinearLayout ll_sf_join_confirm_parent;
	QrCodeDialog qrCodeDialog;
	private LoadingDialog loadingDialog;
	private RelativeLayout complain_layout;
	ChatRoomModel model;
	LoginConfig loginConfig;
	private boolean isHost;
	/**
	 * Rows for the member grid, each a map with the keys "user_name", "user_jid" and "user_ico".
	 * addSelfMember and both addMember overloads add to it and keep it in step with member_jids.
	 */
	private List<Map<String, String>> list;// 聊天室成员list

	GroupMemberAdapter memberAdapter;

	String action = "";
	String roomId = "";


	private String CHATROOM_CHINESE_NAME = "未命名群组";
	private String GROUP_CHAT_TITLE = "发起群聊";

	int UPDATE_GROUP_NAME_REQUEST_CODE = 200;

	/**
	 * JIDs of the rows in list, stored as both key and value. It removes duplicate rows and lets
	 * countOutsideMembers find rows that are not yet stored members. resetMemberData replaces it
	 * with a new map.
	 */
	public static HashMap<String, String> member_jids;

	boolean isRequesting = false;
	/**
	 * Handle to the timeout task started by startTask; stopTask cancels it if it is set.
	 */
	ThreadPoolManager asyncTask = null;

	/**
	 * Size of the first local member page. loadLocalData lowers it to 38 when the current user
	 * created the room, and initAdapter then gives the host's grid a second action cell.
	 */
	int countPerPage = 39;
	/**
	 * Comma-separated JIDs of active members, filled by getNormalMemberList in initData for an
	 * existing room.
	 */
	String toContacts_toJIDList = "";

	String contactsJID;
	String contactsName;
	private CollectionModel collectionModel;
	private List<LabelModel> netLabels;
	private ThemeAdapter themeAdapter;
	private ScrollGridView gv_theme;
	private LinearLayout ll_group_theme;
	private TagFlowLayout tfl_theme;
	EditText et_desc;
	int maxLength = 20;
	Handler handler = new GroupDetailErrorHandler(this);

	/**
	 * Create mode applies only with no room id, action "create" and a contact JID. The contact is
	 * looked up locally and, if found, self is added first and then the contact, so the grid
	 * starts with both. list and member_jids must already exist. The net labels are loaded in
	 * every case for the theme picker.
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			action = intent.getStringExtra("ChatRoom_Action");
			roomId = intent.getStringExtra("chatRoomID");
			String toJIDList = intent.getStringExtra("ChatRoom_toJIDList");
			// action.equals comes after the notEmpty checks, so a missing action cannot throw
			// here.
			if (StringUtil.empty(roomId) && StringUtil.notEmpty(action) && StringUtil.notEmpty(toJIDList) && action.equals("create")) {
				Contacts_Model model = ContactDao.getInstance().findByKey(toJIDList);
				if (StringUtil.notEmpty(model)) {
					addSelfMember();
					addMember(model.getContacts_showName(), model.getJid(), model.getHeadIcon());
					contactsJID = model.getJid();
					contactsName = model.getNickName();


				}
			}
		}
		netLabels = NetLabelStore.getNetLabels();
	}

	/**
	 * Picks the full settings layout only when there is a room id and a cached model. A room id
	 * with no cached model falls to the create-mode layout until the server reply fills model and
	 * calls this again.
	 */
	private void initData() {
		if (StringUtil.notEmpty(roomId) && model != null) {
			setTitle(model.getroom_topic(),"");
            group_all_member_layout.setVisibility(View.VISIBLE);

            chatRoomName.setText(model.getroom_topic());
			group_qcode_layout.setVisibility(View.VISIBLE);

			String introduction = model.getRoom_desc();
			// A blank or whitespace-only description shows the placeholder string instead.
			if (introduction.trim().length() > 0) {
				txtGroupDesc.setText(introduction);
			} else {
				txtGroupDesc.setText(R.string.chat_group_desc);
			}
			group_desc_layout.setVisibility(View.VISIBLE);
			setThemeLabels(model.getGroupLabels());
			setJoinAuthState(model.getRoom_authStatus(), model.getRoom_authType());

			refreshJoinConfirm();
			slideswitch1_layout.setVisibility(View.VISIBLE);
			initChatTopSwitch(roomId);
			slideswitch2_layout.setVisibility(View.VISIBLE);
			syncUndisturbSwitch(roomId);
			initShowNickSwitch(roomId);

			ll_member_nick.setVisibility(View.VISIBLE);
			btnQuitAndDestroy.setVisibility(View.VISIBLE);
			complain_layout.setVisibility(View.VISIBLE);

			// Only the creator can rename and manage join confirmation, and the bottom button says
			// dismiss instead of quit.
			if (isHost) {
				group_name_layout.setVisibility(View.VISIBLE);
				btnQuitAndDestroy.setText("解散群组");
				join_group_confirm_layout.setVisibility(View.VISIBLE);
			} else {
				group_name_layout.setVisibility(View.GONE);
				btnQuitAndDestroy.setText("退出群组");
				join_group_confirm_layout.setVisibility(View.GONE);
			}
		} else {
			ll_group_theme.setVisibility(View.VISIBLE);
			themeAdapter = new ThemeAdapter(netLabels);
			gv_theme.setAdapter(themeAdapter);
			slideswitch1_layout.setVisibility(View.GONE);
			slideswitch2_layout.setVisibility(View.GONE);
			group_all_member_layout.setVisibility(View.GONE);

			switch_un_disturb.setChecked(false);
			btnQuitAndDestroy.setVisibility(View.GONE);
			group_desc_layout.setVisibility(View.GONE);
			authStatus_layout.setVisibility(View.GONE);
			group_qcode_layout.setVisibility(View.GONE);
			ll_member_nick.setVisibility(View.GONE);
			complain_layout.setVisibility(View.GONE);
		}
		LogUtils.info(initTag() + "---initData-roomId:" + roomId);
		refreshMemberCount();
		//刚创建的群显示自己和创建时的联系人
		if (StringUtil.empty(roomId)) {
			addSelfMember();
		} else {
			toContacts_toJIDList = getNormalMemberList(roomId);
		}


	}

	/**
	 * Looks up every view that initData, initAdapter and setListener use, so it must run before
	 * them.
	 */
	private void initUI() {
		initTitleBarBtn(GROUP_CHAT_TITLE, "");
		gv = (ScrollView_GridView) findViewById(R.id.scrollViewGridView1);
		switch_chat_on_top = (SwitchCompat) findViewById(R.id.switch_chat_top);
		switch_un_disturb = (SwitchCompat) findViewById(R.id.switch_un_disturb);
		ll_sf_un_disturb = (LinearLayout) findViewById(R.id.switch_un_disturb_parent);
		switch_show_nick = (SwitchCompat) findViewById(R.id.switch_show_nick);
		ll_sf_join_confirm_parent = (LinearLayout) findViewById(R.id.switch_join_confirm_parent);
		switch_join_confirm = (SwitchCompat) findViewById(R.id.switch_join_confirm);
		chatRoomName = (TextView) findViewById(R.id.txtGroupName);
		tv_all_member = (TextView) findViewById(R.id.group_all_member_textview);
		bar_title.setText(GROUP_CHAT_TITLE);
		chatRoomName.setText(CHATROOM_CHINESE_NAME);
		group_name_layout = (RelativeLayout) findViewById(R.id.group_name_layout);
		group_qcode_layout = (RelativeLayout) findViewById(R.id.group_qcode_layout);

		slideswitch1_layout = (RelativeLayout) findViewById(R.id.slideswitch1_layout);
		slideswitch2_layout = (RelativeLayout) findViewById(R.id.slideswitch2_layout);

		group_all_member_layout = (RelativeLayout) findViewById(R.id.group_all_member_layout);
		group_desc_layout = (RelativeLayout) findViewById(R.id.group_desc_layout);
		txtGroupDesc = (TextView) findViewById(R.id.group_desc_text);
		authStatus_layout = (RelativeLayout) findViewById(R.id.authStatus_layout);
		tv_authStatus = (TextView) findViewById(R.id.apply_to_auth);
		join_group_confirm_layout = (RelativeLayout) findViewById(R.id.join_group_confirm_layout);
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去除选中时间的背景设置
		btnQuitAndDestroy = (Button) findViewById(R.id.chatroom_quit_chatroom);
		btnQuitAndDestroy.setText("删除并退群");
		chatRoomName.setSingleLine();
		// TruncateAt.valueOf("END") resolves to TruncateAt.END, so a long name shows on one line
		// ending in an ellipsis.
		chatRoomName.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		ll_member_nick = (RelativeLayout) findViewById(R.id.rl_show_member_nick);
		ll_group_theme = (LinearLayout) findViewById(R.id.ll_group_theme);
		gv_theme = (ScrollGridView) findViewById(R.id.grid_theme);
		tfl_theme = (TagFlowLayout) findViewById(R.id.theme_container);
		et_desc = (EditText) findViewById(R.id.edit_desc);
		complain_layout = (RelativeLayout) findViewById(R.id.rl_complain);
	}


	/**
	 * Builds request "026001" whose "collect" array holds one item: collectType 4, the user's id,
	 * name and avatar, a timestamp, and data {msgType 3, data {url}}. The same fields are copied
	 * into collectionModel, which is written to the local collection store only when
	 * networkCallBack case 3 sees success.
	 */
	final void collectQRCode(String codeUrl) {
		if (NetworkState.getInstance().isConnected()) {
			collectionModel = new CollectionModel();
			JsonObject map = new JsonObject();
			JsonArray array = new JsonArray();
			JsonObject request = new JsonObject();
			// A UUID with its hyphens removed is 32 hex characters; it is both the server item id
			// and the local record key.
			String collectID = UUID.randomUUID().toString().replace("-", "");
			request.addProperty("collectID", collectID);
			collectionModel.collectID = collectID;
			request.addProperty("collectType", 4);
			collectionModel.collectType = 4;
			request.addProperty("originId", LoginConfigDal.loadLoginConfig().getJID());
			collectionModel.originId = LoginConfigDal.loadLoginConfig().getJID();
			request.addProperty("originName", LoginConfigDal.loadLoginConfig().getNickname());
			collectionModel.originName = LoginConfigDal.loadLoginConfig().getNickname();
			request.addProperty("originImg", LoginConfigDal.loadLoginConfig().getUserLogoPath());
			collectionModel.originImg = LoginConfigDal.loadLoginConfig().getUserLogoPath();
			request.addProperty("datetime", System.currentTimeMillis() + "");
			collectionModel.datetime = System.currentTimeMillis() + "";

			JsonObject data = new JsonObject();
			JsonObject mapData = new JsonObject();
			data.addProperty("msgType", 3);
			mapData.addProperty("url", codeUrl);
			data.add("data", mapData);
			request.add("data", data);
			collectionModel.data = data.toString();
			array.add(request);
			map.add("collect", array);
			httpPost(3, null, IDataManager.getIRequest("026001", 2, null, map));

			// Rebuilds the same request only to log it.
			LogUtils.info(IDataManager.getIRequest("026001", 2, null, map) + "");
		} else {
			ToastUtil.showToastShort(getResources().getString(R.string.net_error));
		}
	}

	final void shareQRCodeToCircle(String path) {
		CircleManager.getInstance().shareImageToCircle(mContext, path);
	}

	/**
	 * Only requests an upload token. The upload itself continues in GroupQrUploadTokenCallback
	 * with the directory, image name and bitmap passed here.
	 */
	final void uploadPic(String dir, String imageName, Bitmap promptBitmap) {
		String title = getString(R.string.progress_image_upload) + "uncancel";
		QiniuUploadManager.getInstance(mContext).requestUploadToken(new GroupQrUploadTokenCallback(this, dir, imageName, promptBitmap), title);
	}

	/**
	 * Dispatches by request code: 1 is the group info reply, 2 is a room setting update, and 3 is
	 * a QR code collect.
	 */
	@Override
	protected void networkCallBack(AsyncTaskMessage message) {
		switch (message.requestCode) {
			case 1:
				dismissLoading();
				if (message.result.r != 0) {
					ToastUtil.showToastShort(message.result.m);
					// Result code 2 removes the room locally. Member rows, notices and the list
					// event, plus the jump back to the main screen, happen only if member rows
					// existed; either way nothing else runs.
					if (message.result.r == 2) {
						ChatRoomDao.getInstance().deleteRoom(roomId);
						if (ChatRoomMemberDao.getInstance().existsInRoom(roomId)) {
							ChatRoomMemberDao.getInstance().deleteByRoom(roomId);
							GroupNoticeDao.getInstance().deleteByRoom(roomId);
							ChatEventPoster.postDeleteChatMessageListEvent();
							ActivityStackManager.getInstance().backToActivity(MainActivity.class);
						}
						return;
					}
				} else {
					// Member rows are reset first so rows from the earlier local load are rebuilt
					// from the stored server data.
					resetMemberData();

					JsonObject memberResponse = message.result.domains.getAsJsonObject("member");
					JsonObject roomJson = message.result.domains.getAsJsonObject("room");

					String iconUrl = roomJson.get("roomIcon").getAsString();
					GroupChatManager.getInstance().updateChatRoomTopic(roomId, iconUrl);
					// The room JSON is parsed into the existing model object, then the members
					// from the "add" array are saved before the room itself.
					model = ChatRoomJsonParser.create().parseChatRoom(roomJson, model);
					LogUtils.info(initTag() + "---chatRoomModel.isRoom_undisturb:" + model.isRoom_undisturb());
					List<ChatRoomMemberModel> chatRoomMemberModels = ChatRoomMemberJsonParser.getInstance().parseChatRoomMembers(memberResponse.getAsJsonArray("add"), roomId);
					List<ChatRoomMemberModel> removeMemberNoticeModels = new ArrayList<>();
					ChatRoomMemberDao.getInstance().saveMembers(chatRoomMemberModels, roomId);
					ChatRoomDao.getInstance().saveRoom(model);
					LogUtils.info(initTag() + "---chatRoomModel.isRoom_undisturb2:" + model.isRoom_undisturb());
					// Stores the room's do-not-disturb flag as "1" or "0"; syncUndisturbSwitch
					// later reads the switch state from this value.
					MessageNotifyConfig.saveNewGroupChatConfig(roomId, model.isRoom_undisturb()?"1":"0");
					// Rebuilds the screen from the store that was just written, in the same order
					// onCreate uses.
					loadLocalData();
					initAdapter();
					initData();
				}
				break;
			case 2:
				// pendingAction records which setting was submitted. The join-confirm row is
				// re-enabled here, and the undisturb row inside handleUndisturbResult. Other
				// actions only reset the marker.
				if (pendingAction == 4) {
					handleJoinConfirmResult(message);
					ll_sf_join_confirm_parent.setClickable(true);
				} else if (pendingAction == 2) {
					handleUndisturbResult(message);
				}
				pendingAction = 0;
				break;
			case 3:
				IResponse response = message.result;
				if (response.r == 0) {
					// The null check and the reset below make one collect request produce at most
					// one local insert.
					if (collectionModel != null) {
						collectionModel.isSync = 1;
						CollectionDao.getInstance().insert(collectionModel);
						ToastUtil.showToastShort("收藏成功");
						collectionModel = null;
					}
				} else {
					ToastUtil.showToastShort(response.m);
				}
				break;
		}
	}

	/**
	 * Result codes: 10203 follows a member change, 10204 returns a new name, 10206 asks for a
	 * member reload, and 10207 returns description and theme from the introduction screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.info(initTag() + "---onActivityResult--resultCode:" + resultCode + "--roomId:" + roomId);
		if (resultCode == 10203) {
			// With no room id, 10203 means the room was just created; its id comes back in data
			// and this screen is replaced by the group chat screen.
			if (StringUtil.empty(roomId)) {
				roomId = data.getStringExtra("chatRoomID");
				Intent intent = new Intent(mContext, GroupChatActivity.class);
				intent.putExtra("chatRoomID", roomId);
				startActivity(intent);
				GroupDetailActivity.this.finish();
			} else {
				loadLocalData();
				initAdapter();
				refreshMemberCount();
				buildDefaultGroupName();
			}
		} else if (resultCode == 10204) {
			dismissLoading();
			Bundle bundle = data.getExtras();
			String chatRoomName = bundle.getString("ChatRoom_Action_Update_Name");
			if (TextUtils.isEmpty(chatRoomName) == false) {
				this.chatRoomName.setText(chatRoomName);
			}
		} else if (resultCode == 10206) {
			resetMemberData();
			loadLocalData();
			initAdapter();
			refreshMemberCount();
		}else if (resultCode == 10207) {
			String desc = data.getStringExtra("chatroom_desc");
			String theme = data.getStringExtra("ChatRoom_Theme");
			if(TextUtils.isEmpty(desc)){
				txtGroupDesc.setText(getString(R.string.chat_group_desc));
			}else {
				txtGroupDesc.setText(desc);
			}
			// The description and labels are written into the in-memory model, then the labels are
			// posted with the room id and redrawn as tags.
			model.setRoom_desc(desc);
			model.setGroupLabels(theme);
			ChatEventPoster.postGroupLabelsEvent(model.getroom_roomid(), model.getGroupLabels());
			setThemeLabels(model.getGroupLabels());
		}

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bar_left:
				finishWithResult();
				break;
			case R.id.group_name_layout:
				// Renaming is blocked for an existing room whose auth status is "2", the certified
				// state in setJoinAuthState. In create mode the editor opens with an empty room
				// id.
				if (!TextUtils.isEmpty(roomId)) {
					if (model != null && model.getRoom_authStatus().equals("2"))
						return;
				}
				Intent intent = new Intent(mContext, ChatUpdateGroupNameActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("from", GroupDetailActivity.class.getSimpleName());
				bundle.putString("ChatRoom_Action", action);
				bundle.putString("chatRoomID", roomId);
				bundle.putString("ChatRoom_Action_Update_Name", chatRoomName.getText().toString());
				intent.putExtras(bundle);
				// The new name comes back through onActivityResult as result code 10204.
				startActivityForResult(intent, UPDATE_GROUP_NAME_REQUEST_CODE);
				break;
			case R.id.group_qcode_layout:
				if (!TextUtils.isEmpty(roomId)) {
					qrCodeDialog = new QrCodeDialog(mContext, roomId);
					qrCodeDialog.setImageViewClickListener(new GroupDetailQrClickListener(this));
					qrCodeDialog.show();
				}

				break;
			case R.id.chatroom_quit_chatroom:
				quitGroup();
				break;
			case R.id.group_all_member_layout:
				Intent all_member_intent = new Intent(mContext, ChatRoomMemberActivity.class);
				all_member_intent.putExtra("chatRoomID", roomId);
				startActivity(all_member_intent);
				break;
			case R.id.group_desc_layout:

				// The host can always open the introduction; other members only when a description
				// exists. Edits return as result code 10207.
				if (isHost || !TextUtils.isEmpty(model.getRoom_desc())) {
					Intent introductionIntent = new Intent(mContext, GroupIntroductionActivity.class);
					introductionIntent.putExtra("isHost", isHost);
					introductionIntent.putExtra("chatRoomID", roomId);
					if (model != null) {
						String introduction = model.getRoom_desc();
						String time = model.getRoom_descUpdateTime();
						String hostjid = model.getroom_createuser();
						introductionIntent.putExtra("chatroom_introduction", introduction);
						introductionIntent.putExtra("chatroom_introduction_updatetime", time);
						introductionIntent.putExtra("chatroom_hostjid", hostjid);
						introductionIntent.putExtra("ChatRoom_Theme",
								model.getGroupLabels());
					}

					startActivityForResult(introductionIntent, 10207);
				} else {
					MaterialDialogUtil.showConfirm(mContext, "只有群主可以编辑群介绍", R.string.confirm);
				}
				break;
			case R.id.authStatus_layout:
				if (isHost) {
					// Host only; the page URL is the configured base with the room id appended.
					WebViewUtil.toWebViewActivity(ServerConfig.roomAuthViewUrl + roomId, mContext);
				}
				break;

			case R.id.rl_complain:
				Intent complaintIntent = new Intent(mContext, ChatComplaintActivity.class);
				complaintIntent.putExtra("i1", 1);
				complaintIntent.putExtra("i2", roomId);
				startActivity(complaintIntent);
				break;
		}

	}

	/**
	 * The order matters: member storage before getIntentData, views before data, the model before
	 * initData reads isHost, and the server refresh last because its reply renders everything
	 * again.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_detail);

		loginConfig = LoginConfigDal.loadLoginConfig();
		// getIntentData may add rows, so list and member_jids must exist first.
		resetMemberData();

		getIntentData();
		initUI();
		loadLocalData();
		initData();
		initAdapter();
		setListener();
		requestGroupInfo();

		instance = this;
	}


	@Override
	public void onDestroy() {
		dismissLoading();
		stopTask();
		// Posts the room's message-list entry so the pin state changed here can be picked up
		// outside this screen.
		ChatEventPoster.postSettingMsgTopEvent(ChatMessageListDao.getInstance().findByPublicId(roomId));
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	public void onEventMainThread(ChatMsgChangeEvent event) {
		LogUtils.info(initTag() + "---onEventMainThread---ChatMsgChangeEvent--event.type:" + event.type);
		switch (event.type) {
			// Type 27 carries a list of room messages. An empty list is ignored, and
			// handleChatMessage skips messages for other rooms.
			case 27:
				if (event.eventList == null || event.eventList.size() == 0)
					return;
				for (ChatRoomMessage message : event.eventList) {
					handleChatMessage(message);
				}

				break;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key leaves with result 10201, as the title bar's left button does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * One-shot gate read and cleared under lock in startTask, so only the first call starts a
	 * timeout task.
	 */
	boolean canStartTask = true;

	void setListener() {
		bar_left.setOnClickListener(this);
		bar_btn.setOnClickListener(this);
		group_name_layout.setOnClickListener(this);
		group_qcode_layout.setOnClickListener(this);
		btnQuitAndDestroy.setOnClickListener(this);
		group_all_member_layout.setOnClickListener(this);
		group_desc_layout.setOnClickListener(this);
		complain_layout.setOnClickListener(this);
		switch_chat_on_top.setOnClickListener(new GroupToggleClickListener(this));
		// The undisturb listener sits on the parent row and not the switch; the switch itself is
		// toggled by handleUndisturbResult after the server accepts.
		ll_sf_un_disturb.setOnClickListener(new GroupSubmitClickListener(this));
		switch_show_nick.setOnClickListener(new GroupDetailActionListener(this));
		ll_sf_join_confirm_parent.setOnClickListener(new JoinSettingClickListener(this));
		et_desc.addTextChangedListener(new IntroLengthWatcher(this));
	}

	String tempChatRoomName = "";
	String tempChatRoomIntroduction = "";

	@Override
	protected void swipeBackFinish() {
		super.swipeBackFinish();
		// A swipe-back also reports result 10201, as the other exits do.
		GroupDetailActivity.this.setResult(10201);
	}

	/**
	 * Does nothing offline or in create mode. Otherwise it shows a loading dialog and sends
	 * request "040001" with request code 1; the dialog is dismissed in networkCallBack.
	 */
	private void requestGroupInfo() {

		if (!NetworkState.getInstance().isConnected()) {
			return;
		}
		if (StringUtil.empty(roomId)) {
			return;
		}
		String memberVersion = "";
		if (model != null) {
			memberVersion = model.getMemberVersion();
		}
		showLoadingRes(R.string.progress_load);
		JsonObject param = new JsonObject();
		param.addProperty("roomId", roomId);
		param.addProperty("memberVersion", "");
		httpPost(1, "", IDataManager.getIRequest("040001", 1, param, null));
	}

	/**
	 * New objects instead of clear(): the static member_jids is replaced for every instance that
	 * reads it.
	 */
	private void resetMemberData() {
		list = new ArrayList<Map<String, String>>();
		member_jids = new HashMap<String, String>();
	}

	/**
	 * Leaves model untouched in create mode. When the room is not cached, model becomes null and
	 * isHost keeps its value. Otherwise it rebuilds list and member_jids from the first page of
	 * stored members.
	 */
	private void loadLocalData() {
        //如果是刚创建的群，则等待群主来拉群
		if (StringUtil.empty(roomId)) {
			return;
		}
		model = ChatRoomDao.getInstance().findByKey(roomId);

		if (model == null)
			return;

		// Being the creator makes this user the host; isHost is never set back to false here.
		if (model.getroom_createuser().equals(loginConfig.getJID())) {
			isHost = true;
			countPerPage = 38;
		}
		List<ChatRoomMemberModel> tempMemberList = ChatRoomMemberDao.getInstance().findPagedMembers(roomId, 0, countPerPage);
		LogUtils.info(initTag() + "-loadLocalData-list-size:" + tempMemberList.size());
		if (tempMemberList != null) {
			list.clear();
			member_jids.clear();
			for (ChatRoomMemberModel member : tempMemberList) {
				addMember(member);
				LogUtils.debug(initTag() + "-loadLocalData-list-JID:" + member.getmember_JID());
			}
		}
	}

	private void finishWithResult() {
		setResult(10201);
		finish();
	}

	/**
	 * Only "0" and "1" move the switch; null or any other value leaves it as it is.
	 */
	private void refreshJoinConfirm() {
		String joinConfirm = model.getRoom_joinConfirm();
		if (joinConfirm != null) {
			if (joinConfirm.equals("0")) {
				switch_join_confirm.setChecked(false);
			} else if (joinConfirm.equals("1")) {
				switch_join_confirm.setChecked(true);
			}
		}
	}

	/**
	 * The reload used when bus events report member changes.
	 */
	private void reloadGroupData() {
		loadLocalData();
		initAdapter();
		refreshMemberCount();
	}


	/**
	 * The switch is on when a stored config exists and its value is not "0", and off when there is
	 * none. An exception leaves the switch unchanged.
	 */
	private void syncUndisturbSwitch(String roomId) {
		try {
			System_Config_Model config = MessageNotifyConfig.getChatConfigIfSet(roomId);

			if (config != null && !config.getSystem_Value().equals("0")) {
				switch_un_disturb.setChecked(true);
			} else {
				switch_un_disturb.setChecked(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initShowNickSwitch(String roomId) {
		try {
			boolean isShow = GroupChatManager.getInstance().isShowMemberName(roomId);
			switch_show_nick.setChecked(isShow);


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * In this store a top value of 0 means pinned, so 0 turns the switch on; updateChatRoomTop
	 * writes 0 together with a real timestamp.
	 */
	private void initChatTopSwitch(String roomId) {
		try {
			int isTop = ChatMessageListDao.getInstance().findOrDefaultByPublicId(roomId).getmsgList_top();
			if (isTop == 0) {
				switch_chat_on_top.setChecked(true);
			} else {
				switch_chat_on_top.setChecked(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Labels are comma-separated: "a,b" gives two tags. An empty value leaves the tag area
	 * cleared.
	 */
	private void setThemeLabels(String theme) {
		tfl_theme.removeAllViews();
		if (TextUtils.isEmpty(theme)) return;
		String[] themes = theme.split(",");
		tfl_theme.setAdapter(new GroupTagAdapter(this, Arrays.asList(themes)));
	}

	/**
	 * Joins active member JIDs with commas and skips duplicates. Wrapping both sides in commas
	 * makes the test match whole entries: with jids "ab", checking "a" tests ",ab," for ",a,",
	 * finds no match, and "a" is added.
	 */
	private String getNormalMemberList(String roomId) {
		List<ChatRoomMemberModel> tempMemberList = ChatRoomMemberDao.getInstance().findActiveMembers(roomId);
		String jids = "";
		if (tempMemberList != null) {
			for (int i = 0; i < tempMemberList.size(); i++) {
				String jid = tempMemberList.get(i).getmember_JID();
				if (!("," + jids + ",").contains("," + jid + ",")) {
					if (jids.length() > 0) {
						jids += ",";
					}
					jids += jid;
				}
			}
		}
		return jids;
	}

	/**
	 * Theme picker for create mode. A tap flips the selection both on the view and on the
	 * LabelModel, so the choice lives in netLabels, not only in the view.
	 */
	class ThemeAdapter extends ListBaseAdapter<LabelModel> {
		final GroupDetailActivity activity = GroupDetailActivity.this;

		public ThemeAdapter(List<LabelModel> porterList) {
			super(porterList);
		}

		@Override
		public void setData(BaseViewHolder holder, final LabelModel labelModel, int position) {
			if (labelModel == null) return;
			final TextView textView = (TextView) holder.getView(R.id.tv_theme);
			textView.setText(labelModel.getLabel());
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean isSelected = textView.isSelected();
					textView.setSelected(!isSelected);
					labelModel.setSelected(!isSelected);
				}
			});
		}

		@Override
		public int getLayout() {
			return R.layout.item_group_theme;
		}
	}

	/**
	 * A submitted auth request shows the pending text, stores status "1" locally and makes the row
	 * stop accepting taps.
	 */
	public void onEventMainThread(GroupAuthEvent event) {
		if (event == null) return;
		LogUtils.info(initTag() + "---onEventMainThread---GroupAuthEvent--event.updateAuth:" + event.updateAuth);
		if (event.updateAuth) {
			tv_authStatus.setCompoundDrawables(null, null, null, null);
			tv_authStatus.setText(getString(R.string.group_wait_for_review));
			GroupChatManager.getInstance().updateRoomAuthStatus(roomId, "1");
			authStatus_layout.setClickable(false);
		}
	}

	/**
	 * @param authStatus 群认证状态
	 * @param authType   认证类型  1-普通认证，2-官方认证
	 */
	private void setJoinAuthState(String authStatus, String authType) {
		// Status "2" is certified, and authType picks the label. Any other status hides the row
		// from non-hosts; for the host, "0" shows an arrow and makes the row open the auth page,
		// and "1" shows pending.
		if ("2".equals(authStatus)) {
			if ("1".equals(authType)) {
				tv_authStatus.setText("普通认证");
				tv_authStatus.setCompoundDrawables(null, null, null, null);
			} else if ("2".equals(authType)) {
				tv_authStatus.setText("官方认证");
				tv_authStatus.setCompoundDrawables(null, null, null, null);
			}
		} else {
			if (!isHost) {
				authStatus_layout.setVisibility(View.GONE);
			} else {
				authStatus_layout.setVisibility(View.VISIBLE);
				if ("0".equals(authStatus)) {
					Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_right_back);
					// setCompoundDrawables draws nothing without bounds, so they are set to the
					// drawable's minimum size.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tv_authStatus.setCompoundDrawablePadding(DeviceUtil.dp2px(5));
					tv_authStatus.setCompoundDrawables(null, null, drawable, null);
					tv_authStatus.setText(getString(R.string.group_apply_to_v));
					authStatus_layout.setOnClickListener(this);

				} else if ("1".equals(authStatus)) {
					tv_authStatus.setText(getString(R.string.group_wait_for_review));
					tv_authStatus.setCompoundDrawables(null, null, null, null);
				}
			}
		}
	}


	private void showLoadingRes(int res) {
		loadingDialog = new LoadingDialog(mContext, true, getString(res));
		loadingDialog.show();
	}

	/**
	 * Total = stored members + rows in the grid that are not stored and not self. Example: 10
	 * stored plus 1 picked contact gives "(11)", and the title becomes the topic cut to 10
	 * characters followed by "(11)".
	 */
	private void refreshMemberCount() {
		if (StringUtil.empty(roomId)) return;
		int topCount = ChatRoomMemberDao.getInstance().countMembers(roomId);
		int count = countOutsideMembers() + topCount;
		tv_all_member.setText("全部群成员(" + count + ")");
		if (model != null) {
			setTitle(model.getroom_topic(), "(" + count + ")");
		}
	}

	final void showLoading(String msg) {
		loadingDialog = new LoadingDialog(mContext, true, msg);
		loadingDialog.show();
	}

	/**
	 * The switch is flipped only after the server accepts. performClick toggles it, and the new
	 * checked state is then saved as "1" or "0". On failure the switch stays put and the server
	 * message is shown.
	 */
	private void handleUndisturbResult(AsyncTaskMessage message) {

		ll_sf_un_disturb.setClickable(true);
		if (message.result.r != 0) {
			ToastUtil.showToastShort(message.result.m);
		} else {
			switch_un_disturb.performClick();
			MessageNotifyConfig.saveNewGroupChatConfig(roomId, switch_un_disturb.isChecked()?"1":"0");

		}

	}

	// 群成员JID，以逗号分隔
	final String getMemberJidsString() {
		StringBuilder result = new StringBuilder();
		List<ChatRoomMemberModel> members = ChatRoomMemberDao.getInstance().findByRoomAndState(roomId,0);
		if (members != null) {
			for (ChatRoomMemberModel member : members) {
				String JID = member.getmember_JID();
				if (result.length() > 0) {
					result.append(",");
				}
				result.append(JID);
			}
		}
		return result.toString();
	}

	private void quitGroup() {

		ChatRoomModel chatRoomModel = ChatRoomDao.getInstance().findByKey(roomId);
		// A missing local room and being offline both show the same no-network toast.
		if (chatRoomModel == null || !NetworkState.getInstance().isConnected()) {
			ToastUtil.showToastShort("未链接网络，无法操作");
			return;
		}

		confirmQuitOrDismiss(chatRoomModel);
	}

	/**
	 * Cancels only a task that was started; errors from cancelling are printed and swallowed.
	 */
	private synchronized void stopTask() {
		try {
			if (asyncTask != null) {
				isRequesting = false;
				TaskExecutor.getInstance().cancel(asyncTask);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Also re-enables the title bar button.
	 */
	final void dismissLoading() {
		bar_btn.setEnabled(true);
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}


	/**
	 * In create mode every non-self row counts. For a room, only rows with no stored normal member
	 * and not self count, so picked but unsaved contacts add to the total.
	 */
	private int countOutsideMembers() {
		int count = 0;
		for (Map.Entry<String, String> member : member_jids.entrySet()) {
			String JID = member.getKey();
			if (StringUtil.empty(roomId)) {
				if (!JID.equals(loginConfig.getJID())) {
					count++;
				}
			} else {
				// 只统计尚未保存为本群成员且不是自己的用户
				if (ChatRoomMemberDao.getInstance().findNormalMember(roomId, JID) == null && !JID.equals(loginConfig.getJID())) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Create mode only: joins distinct row names until the text passes 10 characters, then cuts it
	 * to 10. Example with "aaaa", "bbbb", "cccc": "aaaa,bbbb,cccc" (14) stops the loop and becomes
	 * "aaaa,bbbb,". The repeat test is a substring match, so a name found inside an earlier one is
	 * skipped.
	 */
	private String buildDefaultGroupName() {
		StringBuilder filter = new StringBuilder();

		// 本地创建新建群组的默认存储群组名称为：与哪些联系人一起组成的群组
		if (StringUtil.empty(roomId)) {
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					Map<String, String> item = list.get(i);
					String user_jid = item.get("user_jid");
					if (StringUtil.notEmpty(user_jid)) {
						String user_name = item.get("user_name");
						if (!filter.toString().contains(user_name)) {
							if (filter.length() > 0)
								filter.append(",");
							filter.append(user_name);
						}
					}
					if (filter.length() > 10)
						break;
				}
			}
			String _chatRoomName = filter.toString();
			if (_chatRoomName.length() > 10) {
				_chatRoomName = _chatRoomName.substring(0, 10);
			}

			// 群组名仍为默认名称时
			if (StringUtil.empty(roomId) && chatRoomName.getText().toString().equals(CHATROOM_CHINESE_NAME)) {
				chatRoomName.setText(_chatRoomName);
			}
			return _chatRoomName;
		}
		return "";
	}

	private void addSelfMember() {
		if (!member_jids.containsKey(loginConfig.getJID())) {
			Map<String, String> user = new HashMap<String, String>();
			user.put("user_name", loginConfig.getNickname());
			user.put("user_jid", loginConfig.getJID());
			user.put("user_ico", loginConfig.getUserLogoPath());
			list.add(user);
			member_jids.put(loginConfig.getJID(), loginConfig.getJID());
		}
	}

	// 初始化聊天室成员初始化的Adapter
	void initAdapter() {
		String creatorJid;

		boolean isCreated = false;
		if (model != null) {
			isCreated = true;
			creatorJid = model.getroom_createuser();
			LogUtils.info(initTag() + "--InitAdapter-chatRoomModel != null:" + creatorJid);
		} else {
			creatorJid = loginConfig.getJID();
			LogUtils.info(initTag() + "--InitAdapter-chatRoomModel = null:" + creatorJid);

		}

		LogUtils.info(initTag() + "--chatRoom-list-size:" + list.size());

		for (int i = 0; i < list.size(); i++) {

			LogUtils.debug(initTag() + "--InitAdapter----user_name:" + list.get(i).get("user_name"));
		}

		memberAdapter = new GroupMemberAdapter(mContext, list, loginConfig.getJID(), creatorJid, roomId);
		memberAdapter.setAddItem(true, R.drawable.user_add);
		if (isCreated && isHost) {
			memberAdapter.setInviteItem(true, R.drawable.user_delete);
		}
		bindAdapterListeners();
		gv.setAdapter(memberAdapter);
	}


	void bindAdapterListeners() {
		memberAdapter.setClickCallback(new GroupMemberClickListener(this));

		gv.setOnItemClickListener(new GroupGridItemClickListener(this));
	}


	// 设置标题栏
	private void setTitle(String textPanrentName, String size) {
		if (textPanrentName.length() > 10) {
			textPanrentName = textPanrentName.substring(0, 10);
		}
		bar_title.setText(textPanrentName + size);
	}



	/**
	 * Adds a stored member once per JID, keeping list and member_jids in step.
	 */
	private synchronized void addMember(ChatRoomMemberModel member) {
		if (!member_jids.containsKey(member.getmember_JID())) {
			Map<String, String> user = new HashMap<String, String>();
			user.put("user_name", member.getmember_name());
			user.put("user_jid", member.getmember_JID());
			user.put("user_ico", member.getmember_headico());
			list.add(user);
			member_jids.put(member.getmember_JID(), member.getmember_JID());
		}
	}


	/**
	 * Same rule for plain name, JID and icon values, as used by create mode.
	 */
	private void addMember(String user_name, String user_jid, String user_icon) {
		synchronized (GroupDetailActivity.class) {
			if (!member_jids.containsKey(user_jid)) {
				Map<String, String> user = new HashMap<String, String>();
				user.put("user_name", user_name);
				user.put("user_jid", user_jid);
				user.put("user_ico", user_icon);
				list.add(user);
				member_jids.put(user_jid, user_jid);
			}
		}
	}

	private void handleJoinConfirmResult(AsyncTaskMessage message) {
		if (message.result.r != 0) {
			ToastUtil.showToastShort(message.result.m);
			return;
		}
		// The target state is read before performClick flips the switch: unchecked means the
		// request turned confirmation on, so "1" is stored.
		boolean isOpen = !switch_join_confirm.isChecked() ? true : false;
		switch_join_confirm.performClick();
		if (isOpen) {
			GroupChatManager.getInstance().updateRoomJoinConfirm(roomId, "1");
			ToastUtil.showToastShort(getString(R.string.open_group_join_confirm));
		} else {
			GroupChatManager.getInstance().updateRoomJoinConfirm(roomId, "0");
			ToastUtil.showToastShort(getString(R.string.close_group_join_confirm));
		}
	}


	private void confirmQuitOrDismiss(ChatRoomModel chatRoomModel) {
		final String chatRoomCreator = chatRoomModel.getroom_createuser();
		// The creator gets dismiss wording, everyone else quit wording. The dialog listener
		// receives the progress text, the creator's JID and the current user's JID.
		boolean isCreator = chatRoomCreator.equals(loginConfig.getJID());

		String strTip = "是否确定" + (isCreator ? "解散" : "退出") + "该群组";
		String strToast = (isCreator ? "解散" : "退出") + "该群组中...";
		final String chat_roomId = chatRoomCreator;
		final String jid = LoginConfigDal.loadLoginConfig().getJID();
		MaterialDialogUtil.showAlert(mContext, strTip, R.string.confirm, R.string.cancel, new DismissOrQuitClickListener(this, strToast, chat_roomId, jid));
	}

	void updateChatRoomTop(String roomId, int isTop) {
		if (roomId == null || roomId.equals(""))
			return;
		long topedTime = System.currentTimeMillis();
		// Pin state 1 stores time 0, any other value stores the current time; initChatTopSwitch
		// reads 0 as pinned.
		if (isTop == 1) {
			topedTime = 0;
		}
		ChatMessageListDao.getInstance().updateTopByPublicId(roomId, isTop, topedTime);
		LogUtils.info(initTag() + "----updateChatRoomTop--isTop:" + isTop);
	}

	/**
	 * Starts at most one GroupDetailTimeoutTask for the given message type and keeps its handle so
	 * stopTask can cancel it.
	 */
	synchronized void startTask(final NxinChatMessageTypeEnum type) {
		synchronized (lock) {
			if (canStartTask) {
				canStartTask = false;
				asyncTask = new ThreadPoolManager();
				asyncTask.setTask(new GroupDetailTimeoutTask(this, type));
				TaskExecutor.getInstance().execute(asyncTask);
			}
		}
	}

	/**
	 * Zero-length array used only as the monitor in startTask.
	 */
	final byte[] lock = new byte[0];

	private void handleChatMessage(ChatRoomMessage event) {
		int msgType = event.getGroup_msgType();
		String roomid = event.getmsg_roomid();
		LogUtils.info(initTag() + "---roomid:" + roomid + "---roomId:" + roomId + "--groupMsgType:" + msgType);
		// Messages for other rooms are dropped before any loading dialog is dismissed.
		if (!roomid.equals(roomId))
			return;
		if (msgType == NxinChatMessageTypeEnum.invite.getValue()) {
			reloadGroupData();
		} else if (msgType == NxinChatMessageTypeEnum.quit.getValue()) {
			// A quit sent by the current user closes this screen; a quit by anyone else reloads
			// the members.
			if (event.getmsg_fromJID().equals(LoginConfigDal.loadLoginConfig().getJID())) {
				ToastUtil.showToastShort(getString(R.string.quit_group_success));
				stopTask();
				GroupDetailActivity.this.finish();
			} else {
				reloadGroupData();
			}
		} else if (msgType == NxinChatMessageTypeEnum.dismiss.getValue()) {
			ToastUtil.showToastShort(getString(R.string.group_dismissed));
			stopTask();
			// After a dismiss, go back to the group list if it is on the stack, otherwise to the
			// main screen.
			if (ActivityStackManager.getInstance().hasActivity(MyGroupActivity.class)) {
				ActivityStackManager.getInstance().backToActivity(MyGroupActivity.class);
			} else {
				ActivityStackManager.getInstance().backToActivity(MainActivity.class);
			}
		} else if (msgType == NxinChatMessageTypeEnum.update.getValue()) {
			stopTask();
			reloadGroupData();
		} else if (msgType == NxinChatMessageTypeEnum.kick.getValue()) {
			// Being kicked leaves for the main screen; a kick of someone else reloads.
			if (event.getmsg_toJID().equals(LoginConfigDal.loadLoginConfig().getJID())) {
				ActivityStackManager.getInstance().backToActivity(MainActivity.class);
			} else {
				reloadGroupData();
			}
		} else if (msgType == NxinChatMessageTypeEnum.group_desc_update.getValue()) {
			setThemeLabels(event.groupLabels);
			txtGroupDesc.setText(event.getDescription());
		}
		// Any message for this room ends a pending loading dialog.
		dismissLoading();
	}

	/**
	 * Only values 2 and 4 have result handlers in networkCallBack.
	 */
	private int pendingAction = 0; //pendingAction 1:修改房间名称 2：免打扰 3：编辑群介绍 4：入群确认

	/**
	 * With no room id it re-enables both setting rows and sends nothing. Otherwise each non-empty
	 * argument adds a field, and the last one decides pendingAction. Example: (null, -1, null, 1)
	 * sends {roomId, joinConfirm 1} with pendingAction 4. A deviceToken other than 0 or 1 leaves
	 * undisturb out.
	 */
	public void updateRoomInfo(String topic, int deviceToken, String des, int joinConfirm) {
		if (StringUtil.empty(roomId)) {
			ll_sf_join_confirm_parent.setClickable(true);
			ll_sf_un_disturb.setClickable(true);
			return;
		}
		JsonObject param = new JsonObject();
		param.addProperty("roomId", roomId);

		//当不为空是，表示申请修改群名称
		if (!TextUtils.isEmpty(topic)) {
			pendingAction = 1;
			param.addProperty("topic", topic);
		}
		if (deviceToken == 0) {
			pendingAction = 2;
			param.addProperty("undisturb", false);
		} else if (deviceToken == 1) {
			pendingAction = 2;
			param.addProperty("undisturb", true);
		}

		//当不为空是，表示申请编辑群描述
		if (!TextUtils.isEmpty(des)) {
			pendingAction = 3;
			param.addProperty("description", des);
		}

		//-1 表示不修改，1，开启群确认，0，关闭群确认
		if (joinConfirm != -1) {
			// If undisturb and join confirm are sent together, pendingAction ends at 4 and only
			// the join-confirm result is handled.
			pendingAction = 4;
			param.addProperty("joinConfirm", joinConfirm);
		}

		String title = getString(R.string.progress_commit) + "uncancel";
		httpPost(2, title, IDataManager.getIRequest("040002", 1, param, null));
	}

	@Override
	public boolean isOpenEventBus() {
		// Turns on event bus delivery, which the onEventMainThread handlers depend on.
		return true;
	}
}
