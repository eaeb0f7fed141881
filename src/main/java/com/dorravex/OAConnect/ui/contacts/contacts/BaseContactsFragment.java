/*
 * Shows the signed-in user's contacts from the local ContactDao as a pinyin-sorted list, filtered
 * by tag, with a letter side index, a header with a tag picker and a new-phone-contacts badge, and
 * a footer count or empty view. Each load runs in initDataByTag on a worker thread, which queries,
 * sorts, builds alphaIndexer and posts message 3205; handler then swaps the rows and refreshes the
 * header, footer and index. A server sync started by updateAllContactsData returns through
 * networkCallBack, and parseContactsJson writes the changes into ContactDao on a worker thread
 * before posting 3204 to reload the "全部" list. Broadcasts and ContactsEvent also lead back to
 * initDataByTag. initUI must run before initData, because initViewData, the handler and the
 * listeners all use the views it finds.
 */
package com.dorravex.OAConnect.ui.contacts.contacts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.state.cache.ContactsCache;
import app.data.dao.LoginConfigDal;
import app.cache.contact.ContactDao;
import app.data.json.ContactJsonParser;
import app.client.base.core.manager.sync.VersionSync;

import com.dorravex.OAConnect.adapter.contacts.ContactsAdapter;
import com.dorravex.OAConnect.base.common.NoDoubleClickListener;
import com.dorravex.OAConnect.base.common.NoDoubleItemClickListener;
import com.dorravex.OAConnect.base.fragment.NXListFragment;
import com.dorravex.OAConnect.data.SynchronousDataStateEnum;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.model.eventbus.domain.ContactsEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.company.CompanyHomeActivity;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.contacts.PhoneContactsActivity;
import com.dorravex.OAConnect.ui.control.ShowView;
import com.dorravex.OAConnect.ui.register.RegisterActivity;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.MyLogUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.UIUtil;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.dorravex.OAConnect.view.dialog.TagPopupWindow;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.common.threadpool.constant.ThreadPoolTypeEnum;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.view.dialog.BaseDialog;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通讯录列表
 */
public class BaseContactsFragment extends NXListFragment<Contacts_Model>{
	
	/**
	 * UI
	 */

	private View footView;	
	/**
	 * Created only when a load comes back empty, and added as a footer in place of footView; later
	 * empty results reuse it while a footer is still attached.
	 */
	private CommonEmptyView emptyView;
	public RelativeLayout main_relative;
	public LinearLayout view_unlogin; 
	private Button Btn_login,registor_sumit_btn;
	
	/**
	 * Carries headview as its single header, so adapter row i sits at list position i + 1; the
	 * item click subtracts 1 and the letter index adds 1 for this reason.
	 */
	private ListView listView;
	private RelativeLayout conatcts_new_phone_layout;
	private TextView conatcts_new_phone_number;
	private View headview;
	private TextView tv_tag;
	
	/*** 显示对应字母的视图 ***/
	private ShowView lvShowListView;
	/**
	 * Added straight to the WindowManager rather than to the fragment layout, so it outlives the
	 * view unless removeOverlay runs in onDestroy.
	 */
	private TextView overlay;
	/*** 数据视图 ***/
	private ContactsAdapter contactAdapter;

	/**
	 * 数据
	 */
	private List<Contacts_Model> contactsAllData;
	/**
	 * Footer text showing the row count, such as "12位联系人".
	 */
	private TextView tips;

	private ContactJsonParser ContactsJsonManager_DAL;
	private WindowManager windowManager;

	private ContactDao contacts_dal;

	/**
	 * Maps each index letter to the position of its first row in the sorted list; filled on the
	 * worker thread in initDataByTag and read by ShowViewListner.
	 */
	private HashMap<String, Integer> alphaIndexer;

	/**
	 * Set on the worker thread just before 3205 is posted, so the header label and footer text
	 * name the tag of the list being shown.
	 */
	private String currentTag = "全部";
	/**
	 * Holds only the most recent load task; onDestroy cancels this one and no earlier ones.
	 */
	private ThreadPoolManager taskObject;

	@Override
	public int getLayoutId() {
		return R.layout.tab_contacts;
	}

	@Override
	public boolean isOpenEventBus() {
		return true;
	}

	@Override
	public void finishFragment() {
		// Closes the host activity rather than popping only the fragment.
		mContext.finish();
	}

	@Override
	public void initView() {
		// setListener must follow initUI, because it attaches to the views initUI looks up.
		super.initView();
		initUI(view);
		setListener();
	}
	
	@Override
	public void initData() {
		super.initData();
		mProgressDialog = new LoadingDialog(mContext, false);
		initViewData();
		// Cached rows are shown at once; when online, the server reply later writes to ContactDao
		// and posts 3204, which loads the list a second time.
		initDataByTag("全部");
		if (NetworkState.getInstance().isConnected()){
			updateAllContactsData();
		}
	}

	public void onEventMainThread(ContactsEvent event) {
		// Events that arrive before the fragment has loaded are dropped, and only type 0 triggers
		// a reload.
		if (!isLoaded)
			return;

		if (event.type == 0) {
			handler.obtainMessage(3204).sendToTarget();
		}
	}
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the fragment; worker
	 * tasks post here so that list and view changes run on that thread. 3204 reloads the "全部" tag;
	 * 3205 applies a finished query whose rows are in msg.obj.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 3204:
					initDataByTag("全部");
					break;
				case 3205:
					// clear and addAll keep the same list instance that the adapter and the item
					// click read from, instead of swapping in the worker's list.
					contactsAllData.clear();
					contactsAllData.addAll((List<Contacts_Model>) msg.obj);
					contactAdapter.setContacts(contactsAllData);
					updateEmptyViewVisible(contactsAllData);
					tv_tag.setText(currentTag);
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
					break;
			}
		}
	};

	/**
	 * setCompoundDrawables does not size the drawable itself, so its bounds are set to its
	 * intrinsic minimum first; the arrow sits on the right with 10dp padding.
	 */
	private void changeDrable(TextView tagView, int DrawbleID){
		Drawable user_drawable = ContextCompat.getDrawable(mContext, DrawbleID);
		user_drawable.setBounds(0, 0, user_drawable.getMinimumWidth(),user_drawable.getMinimumHeight());
		tagView.setCompoundDrawablePadding(DeviceUtil.dp2px(10));
		tagView.setCompoundDrawables(null, null, user_drawable, null);
	}
	public void initUI(View view) {
		listView = (ListView) view.findViewById(R.id.Contacts_listView_V2);
		lvShowListView = (ShowView) view.findViewById(R.id.lvShowListView);
		view_unlogin = (LinearLayout) view.findViewById(R.id.view_unlogin);
		main_relative = (RelativeLayout) view.findViewById(R.id.main_relative);

		headview = LayoutInflater.from(mContext).inflate(R.layout.listview_head, null);
		conatcts_new_phone_layout = (RelativeLayout) headview.findViewById(R.id.conatcts_new_phone_layout);
		conatcts_new_phone_number = (TextView) headview.findViewById(R.id.conatcts_new_phone_number);
		tv_tag = (TextView) headview.findViewById(R.id.tv_all_tags);

		// The header becomes list position 0, which is the offset used by the click and letter
		// handlers.
		listView.addHeaderView(headview);

		//底部联系人个数
		footView = LayoutInflater.from(mContext).inflate(R.layout.contacts_emputy_view, null);
		tips = (TextView) footView.findViewById(R.id.contacts_tips);
		listView.addFooterView(footView);
		
		// Adapter and contactsAllData share one list from here on, and handler refills it in
		// place.
		contactAdapter = new ContactsAdapter(BaseContactsFragment.this);
		contactsAllData = new ArrayList<Contacts_Model>();
		contactAdapter.setContacts(contactsAllData);
		listView.setAdapter(contactAdapter);
		Btn_login = (Button) view.findViewById(R.id.login_sumit_btn);
		registor_sumit_btn = (Button) view.findViewById(R.id.registor_sumit_btn);
	}

	private void initViewData(){
		ContactsJsonManager_DAL = new ContactJsonParser();

		IntentFilter filter = new IntentFilter();
		// The three actions match the three branches of reFaceUpdateBroadcastReceiver.
		filter.addAction(Contacts_BROADCAST);
		filter.addAction("com.solvotro.yangyiniu.SynchronousDataBroadcast");
		filter.addAction("com.solvotro.yangyiniu.PhoneContactsIsPassAction");
		// Registered through AppContext.getRequestManager(), and onDestroy unregisters it with the
		// same manager.
		AppContext.getRequestManager().registerReceiver(reFaceUpdateBroadcastReceiver, filter);

		contacts_dal = new ContactDao();
		alphaIndexer = new HashMap<String, Integer>();

		initOverlay();
		// overlay must already be inflated by initOverlay when it is handed to the letter bar.
		lvShowListView.setTextView(overlay);

		showPhoneNumber();
	}
	/**
	 * synchronized covers only building and submitting the task; the query itself runs later on a
	 * worker thread, so two quick calls can both finish, and whichever posts 3205 last decides the
	 * rows shown. If the query throws, the error is logged and nothing is posted, so the rows stay
	 * and the loading dialog is not dismissed.
	 */
	private synchronized void initDataByTag(String tag) {
		taskObject = new ThreadPoolManager(ThreadPoolTypeEnum.THREAD_TYPE_WORK);
		taskObject.setCallback(new ThreadPoolManager.BackgroundTaskCallback() {
			@Override
			public void onRun() {
				try {
					List<Contacts_Model> listData ;
					// "全部" loads every contact with findWithArchiveId; any other tag goes through
					// findByTagLike.
					if ("全部".equals(tag)) {
						listData = contacts_dal.findWithArchiveId();
						MyLogUtil.write(initTag() + "通讯录好友数量===============" + listData.size());
					}else{
						listData = contacts_dal.findByTagLike(tag);
						MyLogUtil.write(initTag() + "--tag--:" + tag + "--listData--" + listData.size());
					}

					if (listData.size() > 0) {
                        sortByPinyin(listData);

                        alphaIndexer.clear();
                        // Records the first position of each letter; rows whose spells begin A, A,
                        // B give {"A":0, "B":2}. Row 0 is compared with " " so its letter is
                        // always recorded.
                        for (int i = 0; i < listData.size(); i++) {
                            String currentStr = getAlpha(listData.get(i).getFullSpell());
                            String previewAlpha = i - 1 >= 0 ? getAlpha(listData.get(i - 1).getFullSpell()) : " ";
                            if (!previewAlpha.equals(currentStr)) {
                                String name = getAlpha(listData.get(i).getFullSpell());
                                alphaIndexer.put(name, i);
                            }
                        }
                    }
					// Set before posting so the handler labels the new rows with the tag they were
					// queried under.
					currentTag = tag;
					handler.obtainMessage(3205, listData).sendToTarget();
				} catch (Exception e) {
					LogUtils.debug("查询通讯录异常" + e.getMessage());
				}
				// Runs after every attempt, including ones whose query threw.
				ContactsCache.getInstance().reload();
			}
		});
		TaskExecutor.getInstance().execute(taskObject);
	}
	@Override
	protected String getModelFullSpell(Contacts_Model mode) {
		return mode.getFullSpell();
	}

	/** 设置字母浮动头 **/
	private void initOverlay() {
		try {
			LayoutParams lp;
			overlay = (TextView) LayoutInflater.from(mContext).inflate(R.layout.list_show_overlay, null);
			overlay.setVisibility(View.INVISIBLE);
			// A TYPE_APPLICATION window that is neither focusable nor touchable, so touches pass
			// through to the list under it. Any failure is printed, and overlay keeps whatever
			// value it had reached.
			lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION, LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
			windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			windowManager.addView(overlay, lp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * removeViewImmediate detaches the window at once; clearing overlay makes a second call do
	 * nothing.
	 */
	public void removeOverlay() {
		if(overlay != null){
			windowManager.removeViewImmediate(overlay);
			overlay = null;
		}
	}

	private void setListener(){
		conatcts_new_phone_layout.setOnClickListener(clickListener);
		Btn_login.setOnClickListener(clickListener);
		registor_sumit_btn.setOnClickListener(clickListener);
		lvShowListView.setOnTouchingLetterChangedListener(new ShowViewListner());
		listView.setOnItemClickListener(itemClickListener);
		tv_tag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The arrow points up while the tag popup is open and is set back to down by the
				// dismiss listener.
				changeDrable(tv_tag, R.drawable.icon_up_triangle);
				TagPopupWindow tagPopup = new TagPopupWindow();
				PopupWindow popupWindow = tagPopup.showPopup(mContext, true);
				View contentView = tagPopup.getContentView();
				// UIUtil computes the popup position from the tag label and the content view, then
				// the x value is moved 30dp to the left.
				int[] windowPos = UIUtil.calculatePopWindowPos(tv_tag, contentView);
				int offsetX = DeviceUtil.dp2px(30);
				windowPos[0] -= offsetX;
				popupWindow.showAtLocation(tv_tag, Gravity.TOP | Gravity.START, windowPos[0], windowPos[1]);
				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						changeDrable(tv_tag, R.drawable.icon_down_triangle);
					}
				});
				tagPopup.setListener(new BaseDialog.OnImageViewClick() {
					@Override
					public void onclicked(String selectedTag) {
						UMengUtil.onEventClick(mContext, getString(R.string.home_msg), "联系人筛选");
						changeDrable(tv_tag, R.drawable.icon_up_triangle);
						// An empty selection is ignored; any other tag starts a new load that also
						// updates currentTag.
						if (!TextUtils.isEmpty(selectedTag)) {
							initDataByTag(selectedTag);
						}
					}
				});
			}
		});
	}

	/**
	 * 显示新联系人标签
	 */
	private void showPhoneNumber() {
		// Stored as a ';'-separated string, and the badge shows the number of parts: "a;b;c" gives
		// 3. String.split drops trailing empty parts, so "a;b;" gives 2.
		String last = ShareUtilUser.getString("c1", "");
		LogUtils.info("sam last " + last);
		if (!TextUtils.isEmpty(last)) {
			String[] lastArray = last.split(";");
			conatcts_new_phone_layout.setVisibility(View.VISIBLE);
			conatcts_new_phone_number.setText(lastArray.length + "");
		} else {
			conatcts_new_phone_layout.setVisibility(View.GONE);
		}
	}
	
    NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.conatcts_new_phone_layout: {
                    Intent intent = new Intent(mContext, PhoneContactsActivity.class);
    				// The stored string is handed to PhoneContactsActivity and then cleared, and
    				// the header is hidden, so each batch is shown only once.
    				intent.putExtra("i1", ShareUtilUser.getString("c1", ""));
    				startActivity(intent);
    				ShareUtilUser.setString("c1", "");
    				conatcts_new_phone_layout.setVisibility(View.GONE);
                    break;
                }
                case R.id.login_sumit_btn:
                	toLoginActivity();
                	break;
                case R.id.registor_sumit_btn:
                    Intent registor = new Intent(mContext, RegisterActivity.class);
                    startActivity(registor);
                    break;
                default:
                    break;
            }
        }
    };
    // 完成后回调
 	@Override 
 	protected void networkCallBack(AsyncTaskMessage message) {
         // Only request code 1, sent by updateAllContactsData, is handled. r == 0 means success;
         // any other value shows the server message m as a toast.
         if (message.requestCode == 1) {
             IResponse result = message.result;
             if (result.r == 0) {
             	parseContactsJson(result.domains);
				VersionSync.getInstance().saveVersions(message.result.attrs);
				//联系人更新标记已完成，只更新并获取通讯录一次
				ShareUtilMain.setInt("update_contact_data" + LoginConfigDal.loadLoginConfig().getArchiveId(), 1);
             }else{
				ToastUtil.showToastShort(result.m);
			}
         }
     }

    /*** 字母索引的触摸事件 **/
	private class ShowViewListner implements ShowView.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(String s) {
			// Null or empty letters are ignored. A letter with no rows still shows the overlay but
			// does not scroll; a known letter scrolls to its first row plus one for the header.
			if (s != null && !s.equals("")) {
				if (alphaIndexer.get(s) != null) {
					int position = alphaIndexer.get(s).intValue();
					listView.setSelection(position + 1);
				}
				overlay.setText(s);
				overlay.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 点击后事件处理
	 *
	 */
	NoDoubleItemClickListener itemClickListener = new NoDoubleItemClickListener() {
		@Override
		public void onNoDoubleItemClick(AdapterView<?> parent, View itemView, int position, long id) {
			UMengUtil.onEventClick(mContext, AppContext.getString(R.string.home_msg),"联系人列表");
			// Removes the header offset; header clicks give -1 and footer clicks give an index
			// equal to the size, and both are ignored.
			int index = position - 1;
			if (index<0 || contactsAllData.isEmpty() || index >= contactsAllData.size()) {
				return;
			}
			// Rows tagged "公司客户" open CompanyHomeActivity with their archive id and jid; all other
			// rows go to ContactInfoActivity.
			if ("公司客户".equals(contactsAllData.get(index).getTag())) {
				Intent intent = new Intent(mContext, CompanyHomeActivity.class);
				intent.putExtra("i1", contactsAllData.get(index).getArchiveId());
				intent.putExtra("i2", contactsAllData.get(index).getJid());
				startActivity(intent);
			} else {
                Navigation(contactsAllData.get(index).getJid(), contactsAllData.get(index).getArchiveId(), index);
            }
		}
	};

	/**
	 * The row index is sent as "contacts_position", the same extra key the receiver reads when it
	 * removes a row on "contacts_customer_change".
	 */
	private void Navigation(String jid, String archiveId, int position) {
		Intent intent = new Intent(mContext, ContactInfoActivity.class);
		intent.putExtra("jid", jid);
		intent.putExtra("archiveId", archiveId);
		intent.putExtra("activity", "Contacts_LinkMan_List");
		intent.putExtra("contacts_position", position);
		startActivityForResult(intent, 10301);
	}

	/**
	 * Runs on a worker thread in a fixed order: insert added users, delete removed users, store
	 * company customers, retag private customers, then post 3204. The domain must contain userList
	 * with both addUserList and delUserList, or the task throws before anything is written.
	 */
	private void parseContactsJson(final JsonObject domain) {
		ThreadPoolManager task = new ThreadPoolManager(ThreadPoolTypeEnum.THREAD_TYPE_WORK);
		task.setCallback(new ThreadPoolManager.BackgroundTaskCallback() {
			@Override
			public void onRun() {
				JsonObject userListDomain = domain.get("userList").getAsJsonObject();
				JsonArray addUserListItems = userListDomain.get("addUserList").getAsJsonArray();
				JsonArray delUserListItems = userListDomain.get("delUserList").getAsJsonArray();

				if (addUserListItems != null && addUserListItems.size() > 0) {
					List<Contacts_Model> contacts = ContactsJsonManager_DAL.parseArchiveContacts(addUserListItems);
					ContactDao.getInstance().insertListAndCache(contacts);
				}
				if (delUserListItems != null && delUserListItems.size() > 0) {
					for (int i = 0; i < delUserListItems.size(); i++) {
						JsonElement userInfo = delUserListItems.get(i);
						JsonObject json = userInfo.getAsJsonObject();
						String delArchieId = json.get("archiveId").getAsString();
						ContactDao.getInstance().deleteByArchiveId(delArchieId);
					}
				}

				//解析客户列表
				JsonObject customerListDomain = domain.getAsJsonObject("customerList");
				// The added and deleted users are already written at this point. Returning here
				// skips only the customer sections; the list is reloaded (3204) once the writes
				// are done.
				if (customerListDomain == null) {
					handler.obtainMessage(3204).sendToTarget();
					return;
				}

                if (customerListDomain.has("companyCustomer")) {
                    JsonArray items = customerListDomain.getAsJsonArray("companyCustomer");
                    if (items != null && items.size() > 0) {
                        List<Contacts_Model> mPhoneContacts = new ArrayList<Contacts_Model>();
                        for (int i = 0; i < items.size(); i++) {
                            JsonObject json = items.get(i).getAsJsonObject();
                            Contacts_Model contacts_Model = new Contacts_Model();
                            // Maps oid to archiveId, cid to jid and title to nickname, and builds
                            // the full spell from the title so these rows sort and index like
                            // other contacts; they are stored as not joined ("0").
                            contacts_Model.setArchiveId(json.get("oid").getAsString());
                            contacts_Model.setJid(json.get("cid").getAsString());
                            String company_nickName = json.get("title").getAsString();
                            contacts_Model.setNickName(company_nickName);
                            contacts_Model.setAuthentication(json.get("auth").getAsString());
                            contacts_Model.setHeadIcon(json.get("headIcon").getAsString());
                            contacts_Model.setTag("公司客户");
                            contacts_Model.setFullSpell(StringUtil.getPinYin(company_nickName));
                            contacts_Model.setIsJoined("0");
                            mPhoneContacts.add(contacts_Model);
                        }
                        // Called before the insert of the new company customer rows.
                        ContactDao.getInstance().updateTag("公司客户");
                        ContactDao.getInstance().insertListAndCache(mPhoneContacts);
                    }
                }
                if (customerListDomain.has("privateCustomer")) {
                    JsonArray items = customerListDomain.getAsJsonArray("privateCustomer");
                    if (items != null && items.size() > 0) {
						// Each entry is an archive id; only rows already stored with tag "好友" are
						// retagged "个人客户", and ids with no row or another tag are left unchanged.
						for (int i = 0; i < items.size(); i++) {
							String archId = items.get(i).getAsString();
							Contacts_Model contacts = ContactDao.getInstance().findByArchiveId(archId);

							if (contacts != null && !TextUtils.isEmpty(contacts.getTag())) {
								if (contacts.getTag().equals("好友")) {
									contacts.setTag("个人客户");
									ContactDao.getInstance().updateTagAndJoined(contacts);
								}
							}
						}
                    }
                }
				// Reloads the "全部" list once every write above has finished.
				handler.obtainMessage(3204).sendToTarget();
			}
		});

		TaskExecutor.getInstance().execute(task);
	}
	 /**
     * 通讯录变更广播
     */
    public static final String Contacts_BROADCAST = "com.solvotro.yangyiniu.Contacts_Broadcast";

    /**
     * Before the first successful sync the request body is empty; after the flag has been set it
     * carries userVersion.
     */
    private void updateAllContactsData() {
        // 获取所有联系人
    	JsonObject domain=new JsonObject();

		// 0 无数据；1 成功；
		if (ShareUtilMain.getInt("update_contact_data"+ LoginConfigDal.loadLoginConfig().getArchiveId(), 0) == 1) {
			domain.addProperty("userVersion", VersionSync.getInstance().getUserVersion());
        }
        // Request code 1 routes the reply to networkCallBack.
        httpPost(1, "", IDataManager.getIRequest("002007", 3, domain, null));
    }

	@Override
	public void onDestroy() {
		// Cleanup sits inside try so super.onDestroy still runs if unregistering or removing the
		// overlay throws.
		try {
			AppContext.getRequestManager().unregisterReceiver(reFaceUpdateBroadcastReceiver);
			removeOverlay();
			if(taskObject != null) {
				TaskExecutor.getInstance().cancel(taskObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * Handles the three actions registered in initViewData.
	 */
	BroadcastReceiver reFaceUpdateBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			LogUtils.debug(initTag()+"------onReceive---action:" + action);
			if(action == null) return;
			if (action.equals(Contacts_BROADCAST)) {
				String intent_Contacts = intent.getStringExtra("com.oatong.v2.contacts");
				// Expects the "com.oatong.v2.contacts" extra to be present; colleague changes
				// reload everything, while customer changes remove a single row.
				if (intent_Contacts.equals("contacts_colleague_change")) {
					initDataByTag("全部");
				}else if(intent_Contacts.equals("contacts_customer_change")){
					// Removes only the shown row at that index, without touching ContactDao, and
					// rewrites the count with the "位联系人" wording whatever the current tag.
					int position = intent.getIntExtra("contacts_position", -1);
					if(position >= 0){
						if(contactsAllData.size() > position){
							contactsAllData.remove(position);
							contactAdapter.notifyDataSetChanged();
							tips.setText(contactsAllData.size()+"位联系人");
						}
					}
				}
			}else if (action.equals("com.solvotro.yangyiniu.SynchronousDataBroadcast")) {
				String SynchronousDataState = intent.getStringExtra("SynchronousDataState");
				LogUtils.debug(initTag()+"SynchronousDataState=" + SynchronousDataState);
				// Only the success state reloads; the start and error states leave the list as it
				// is.
				if(!SynchronousDataState.equals(SynchronousDataStateEnum.SynchronousDataStart.toString())){
					if(SynchronousDataState.equals(SynchronousDataStateEnum.SynchronousDataSuccess.toString())){
						initDataByTag("全部");
					}else if (SynchronousDataState.equals(SynchronousDataStateEnum.SynchronousDataError.toString())) {

					}
				}
			}else if(action.equals("com.solvotro.yangyiniu.PhoneContactsIsPassAction")){
				// Starts a fresh server fetch, which posts 3204 once its reply has been written.
				updateAllContactsData();
			}
		}
	};

	/**
	 * A non-empty list restores the header, the count text and the letter bar, and puts footView
	 * back in place of emptyView. For 12 rows the text is "12位联系人" under "全部" and "12位" plus the
	 * tag name otherwise.
	 */
	public void updateEmptyViewVisible(List<Contacts_Model> listData) {
		int size = listData.size();
		if(size > 0){
			if(listView.getHeaderViewsCount() == 0){
				listView.addHeaderView(headview);
			}

			tips.setVisibility(View.VISIBLE);
			lvShowListView.setVisibility(View.VISIBLE);
			if (currentTag.equals("全部")) {
				tips.setText(size+"位联系人");
			}else{
				tips.setText(size + "位" + currentTag);
			}
			if(emptyView != null) listView.removeFooterView(emptyView);
			if(listView.getFooterViewsCount() == 0) listView.addFooterView(footView);
		}else{
			tips.setVisibility(View.GONE);
			lvShowListView.setVisibility(View.GONE);
			listView.removeFooterView(footView);
			// A footer still attached here is an earlier emptyView; for a tag other than "全部" its
			// text is updated to name the new tag and it is kept.
			if(listView.getFooterViewsCount() > 0){
				if (!"全部".equals(currentTag) && emptyView != null){
					emptyView.showEmpty(String.format(AppContext.getString(R.string.con_no_tips), currentTag));
				}
				return;
			}
			emptyView = new CommonEmptyView(mContext);
			// For "全部" the header is removed and the empty view fills the whole list height; for
			// another tag the header stays, so the height of the first visible child is subtracted
			// to leave the tag picker on screen.
			if (currentTag.equals("全部")){
				listView.removeHeaderView(headview);
				emptyView.setHeight(listView.getHeight());
				emptyView.showEmpty(String.format(AppContext.getString(R.string.con_no_tips), "联系人"));
			}else{
				View topView = listView.getChildAt(0);
				emptyView.setHeight(listView.getHeight() - topView.getHeight());
				emptyView.showEmpty(String.format(AppContext.getString(R.string.con_no_tips), currentTag));
			}
			listView.addFooterView(emptyView);
		}
	}

	@Override
	protected boolean isDelayLoad(){
		return true;
	}
}
