/*
 * Shows the phone's address book as a searchable, letter-indexed list and lets the user send
 * friend requests or, when opened from CreateOrganizationActivity, pick members to return.
 * onCreate asks for the contacts permission. On grant, importPhoneContacts reads the phone numbers
 * on a worker thread and posts message 0. The handler then either sends them to the server
 * (request 1) or loads the local DAO through getData. A request 1 reply is parsed by ContactSync
 * into temp_simInfos and posted as 3203, which saves the rows and reloads. Each load or search
 * ends in message 3200, which pushes the shared list field into the adapter. A friend request
 * stores its row in arg2 before request 3, and the replies (request 2, then message 101) read that
 * row back.
 */
package com.dorravex.OAConnect.ui.contacts;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.manager.PhoneContactsSync;
import app.state.cache.ContactsCache;
import app.cache.contact.ContactDao;
import app.cache.contact.PhoneContactsDao;

import com.dorravex.OAConnect.adapter.contacts.PhoneContactsAdapter;
import com.dorravex.OAConnect.manager.permissions.PermissionCallback;
import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.model.PhoneContacts_Model;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.model.organize.OrganizeMemberModel;
import com.dorravex.OAConnect.model.organize.OrganizeModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.control.ShowView;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.view.CommonEmptyView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.common.threadpool.constant.ThreadPoolTypeEnum;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PhoneContactsActivity extends BaseNetWorkActivity implements View.OnClickListener {

    /**
     * Rows currently shown. getData and getSerachData both replace it, and arg2, adapter positions
     * and checked-state keys are all indexes into whichever list is current.
     */
    private List<PhoneContacts_Model> list;
    /**
     * Collects the server-matched contacts that have an archive ID. ContactSync fills it on a
     * worker thread and message 3203 hands it to the DAO.
     */
    private List<PhoneContacts_Model> temp_simInfos = new ArrayList<PhoneContacts_Model>();

    private ShowView lvShowListView;//列表右侧点击查找显示控件
    /**
     * Maps an uppercase first letter, or "#", to the first row with that letter.
     * getContactsPingYin fills it and ShowViewListner reads it.
     */
    private HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();
    private ListView phone_contacts_list;

    private Button contacts_top_btnSearch;
    private PhoneContactsAdapter adapter;
    private EditText contacts_search_title_edittext;

    private Drawable mIconSearchClear;
    private TextView overlay; // 对话框首字母textview
    private WindowManager windowManager; // 设置弹出框

    private CommonEmptyView commonEmptyView;
    /**
     * Index of the row whose invite was last tapped. It is read later by getNewUserInfo, message
     * 101 and the request 3 reply, so it must still point at the same row when those replies
     * arrive.
     */
    private int arg2;

    private ArrayList<OrganizeMemberModel> organizeJoinList;
    private OrganizeModel organizeModel;
    private String from;
    private ThreadPoolManager taskObject;

    private List<String> recommends;
    /**
     * The Handler is built on the thread that creates the activity, so every message below runs on
     * the UI thread. Codes: 0 after the phone import, 101 after a profile is saved, 3203 after
     * sync parsing, 3200 to show the list, 180001 from the adapter with a row position in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Bundle data = msg.getData();
                    String phonelist = data.getString("phonelist");
                    // With no numbers to match or no network, the server sync is skipped and
                    // whatever the DAO already holds is shown.
                    if (TextUtils.isEmpty(phonelist) || !NetworkState.getInstance().isNetworkAvailable()) {
                        getData();
                        return;
                    }
                    JsonObject jsonParam = new JsonObject();
                    jsonParam.addProperty("mobileNums", phonelist);
                    // Request code 1 routes the reply to networkCallBack case 1.
                    httpPost(1, "同步中...uncancel", IDataManager.getIRequest("002015", 2, jsonParam, null));
                    break;
                case 101:
                    // Uses arg2 from the invite tap. State 3 is one of the two states (2 and 3)
                    // for which onItemClick opens the detail page.
                    list.get(arg2).setPhoneContacts_State(3);

                    PhoneContactsDao.getInstance().updateContact(list.get(arg2));
                    adapter.notifyDataSetChanged();
                    break;
                case 3203:
                    // The save runs before getData, so the reload reads the synced rows.
                    PhoneContactsDao.getInstance().syncContacts(temp_simInfos);
                    getData();
                    break;
                case 3200:
                    if (list != null && list.size() > 0) {
                        // In organization-picking mode the adapter also receives the
                        // already-joined members and the organization's auth. Both came from the
                        // intent in onCreate, and this branch needs them to be non-null.
                        if (!TextUtils.isEmpty(from) && from.equals("CreateOrganizationActivity")) {
                            adapter.updateContacts(list, organizeJoinList, organizeModel.getAuth(), 1);
                            for (int i = 0; i < organizeJoinList.size(); i++) {
                                LogUtils.debug(initTag() + "--archiveId1--:" + organizeJoinList.get(i).archiveId + "--name1--:" + organizeJoinList.get(i).name);
                            }
                        } else {
                            adapter.setContacts(list);
                        }
                        lvShowListView.setVisibility(View.VISIBLE);
                    } else {
                        commonEmptyView.showEmpty("暂无联系人");
                    }
                    break;
                case 180001:
                    // The adapter was given this handler and sends the row position as obj. The
                    // bounds check drops positions beyond the current list, for example after a
                    // search shortened it. Otherwise the row is set to state 1 and saved.
                    int position = (int) msg.obj;
                    if (position < list.size()) {
                        list.get(position).setPhoneContacts_State(1);
                        PhoneContactsDao.getInstance().updateContact(list.get(position));
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_contacts);
        findView();
        setListener();

        Intent intent = getIntent();
        // Semicolon-separated list: "a;b" becomes ["a", "b"]. When the extra is absent, recommends
        // stays null and the adapter is built with null.
        String recommendStr = intent.getStringExtra("i1");
        if (!TextUtils.isEmpty(recommendStr)) {
            recommends = Arrays.asList(recommendStr.split(";"));
        }
        from = intent.getStringExtra("from");
        // Only this caller shows the confirm button and supplies the joined members and
        // organization used by message 3200 and the bar_btn click.
        if (!TextUtils.isEmpty(from) && from.equals("CreateOrganizationActivity")) {
            bar_btn.setVisibility(View.VISIBLE);
            organizeJoinList = (ArrayList<OrganizeMemberModel>) intent.getSerializableExtra("intent_joined_jids_key");
            organizeModel = (OrganizeModel) intent.getSerializableExtra("intent_organize_model_key");
        } else {
            bar_btn.setVisibility(View.GONE);
        }
        list = new ArrayList<PhoneContacts_Model>();
        adapter = new PhoneContactsAdapter(this, handler, recommends);
        // The position is stored in arg2 before the request goes out because the asynchronous
        // reply reads list.get(arg2).
        adapter.setListener(new PhoneContactsAdapter.InviteListener() {
            @Override
            public void click(int position, String phoneContacts_Name, String remark) {
                arg2 = position;
                //发送好友申请
                requestAddFirend(phoneContacts_Name, remark);
            }
        });
        phone_contacts_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The click position is kept apart from the arg2 field, so opening a contact
                // never changes the row that invite handling uses. Only states 2 and 3 open the
                // detail page.
                int state = list.get(position).getPhoneContacts_State();
                if (state == 2 || state == 3) {
                    String ArchivesID = list.get(position).getPhoneContacts_ArchivesID();
                    String jid = list.get(position).getPhoneContacts_JID();
                    Intent intent = new Intent();
                    intent.setClass(mContext, ContactInfoActivity.class);
                    intent.putExtra("archiveId", ArchivesID);
                    intent.putExtra("jid", jid);
                    mContext.startActivity(intent);
                }
            }
        });
        phone_contacts_list.setAdapter(adapter);
        // The list is loaded only after the permission is granted. On denial, the empty view shows
        // the permission message instead of the loading state set in findView.
        PermissionHelper.requestSinglePermission(this, new PermissionCallback() {
            @Override
            public void onDenied(String permission) {
                ToastUtil.showToastShort(R.string.Permissons_Not_Contacts);
                commonEmptyView.showEmpty("无法获取通讯录权限");
            }

            @Override
            public void onGranted() {
                importPhoneContacts();
            }
        });
        PhoneContactsSync.getInstance().setAddName(0);
        // The overlay must exist before setTextView hands it to the letter index view.
        initOverlay();
        lvShowListView.setTextView(overlay);
    }

    private void findView() {
        // The second argument is the text of bar_btn, which onCreate shows only in
        // organization-picking mode.
        initTitleBarBtn(getString(R.string.main_phone_contacts_title), "添加");
        contacts_top_btnSearch = (Button) findViewById(R.id.contacts_search_button);
        contacts_top_btnSearch.setOnClickListener(this);
        contacts_search_title_edittext = (EditText) findViewById(R.id.edtMessageSearch);
        mIconSearchClear = ContextCompat.getDrawable(this, R.drawable.register_delete_ic);
        contacts_search_title_edittext.setHint("搜索姓名/手机号");
        commonEmptyView = (CommonEmptyView) findViewById(R.id.ll_empty_view);
        phone_contacts_list = (ListView) findViewById(R.id.phone_contacts_list);

        lvShowListView = (ShowView) findViewById(R.id.lvSingerShowListView);
        phone_contacts_list.setEmptyView(commonEmptyView);
        // The loading state stays until message 3200 or an empty result replaces it.
        commonEmptyView.showLoading();
    }

    /**
     * Takes the first character of the trimmed string and returns it uppercased if RegexUtil
     * treats it as a letter, otherwise "#". For example "zhang" gives "Z", " 12" gives "#", and
     * null or blank gives "#".
     */
    private String getAlpha(String str) {
        if (str == null) {
            return "#";
        }
        if (str.trim().length() == 0) {
            return "#";
        }

        char c = str.trim().substring(0, 1).charAt(0);
        if (RegexUtil.charIsLetter(c)) {
            return (c + "").toUpperCase();
        } else {
            return "#";
        }
    }

    /**
     * 遍历 得到 每个姓名首字母 相同的 第一个item对应在联系人list中的position
     */
    private void getContactsPingYin() {
        // Each row's letter is compared with the previous row's, and row 0 is compared with " ",
        // which getAlpha never returns, so row 0 is always indexed. Letters A, A, B, # give A→0,
        // B→2, #→3. If a letter reappears after a different one, the later run overwrites the
        // earlier position.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String currentType = getAlpha(list.get(i).getPhoneContacts_fullspell());
                String previewType = (i - 1) >= 0 ? getAlpha(list.get(i - 1).getPhoneContacts_fullspell()) : " ";
                if (!previewType.equals(currentType)) {
                    String word = getAlpha(list.get(i).getPhoneContacts_fullspell());
                    alphaIndexer.put(word, i);
                }
            }
        }
    }

    /**
     * Loads from the DAO off the main thread, then sets the list and posts 3200 on the main
     * thread. taskObject is kept so onDestroy can cancel a pending load.
     */
    private void getData() {
        // The field is emptied at once. Rows return only when the posted runnable assigns the
        // loaded list or runs a search.
        list.clear();
        // Each call makes a new task and overwrites the field, so onDestroy can cancel only the
        // most recent load.
        taskObject = new ThreadPoolManager();
        taskObject.setTaskName("Phone_Contacts");
        taskObject.setCallback(new ThreadPoolManager.BackgroundTaskCallback() {
            @Override
            public void onRun() {
                final List<PhoneContacts_Model> all = PhoneContactsDao.getInstance().getAll();
                // The list and its index are set on the main thread, as the search sets them; a
                // query typed while the load ran is searched again instead of overwritten.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String key = contacts_search_title_edittext.getText().toString().trim();
                        if (!key.equals("")) {
                            getSerachData(key);
                            return;
                        }
                        list = all;
                        getContactsPingYin();
                        handler.obtainMessage(3200).sendToTarget();
                    }
                });
            }
        });
        TaskExecutor.getInstance().execute(taskObject);

    }

    /**
     * Request code 2. The empty progress text is passed as given, and the reply is handled in
     * networkCallBack case 2.
     */
    private void getNewUserInfo() {
        JsonObject jsonParam = new JsonObject();
        jsonParam.addProperty("archiveId", list.get(arg2).getPhoneContacts_ArchivesID());
        httpPost(2, "", IDataManager.getIRequest("002009", 5, jsonParam, null));
    }

    /**
     * Runs on the calling thread. An empty result goes to the adapter here, with the empty view,
     * and does not post 3200.
     */
    private void getSerachData(String key) {
        // The search result replaces the list object. A non-empty result reaches the adapter only
        // through message 3200, which also makes the letter index visible.
        list.clear();
        list = PhoneContactsSync.getInstance().searchContacts(key);
        if (list.size() == 0) {
            adapter.setContacts(list);
            commonEmptyView.showEmpty("搜索不到相关人");
        } else {
            handler.obtainMessage(3200).sendToTarget();
        }
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage rc) {
        // Request codes: 1 is the contact sync, 2 the profile fetch, 3 the friend request. For 1
        // and 2 a non-zero r is ignored. For 3 the server message m is shown as a toast.
        switch (rc.requestCode) {
            case 1:
                IResponse response = rc.result;
                if (response.r == 0) {
                    ContactSync(response.domains);
                }
                break;
            case 2:
                IResponse userResponse = rc.result;
                if (userResponse.r == 0) {
                    // The profile is cached by archive ID and stored in ContactDao before message
                    // 101 marks the arg2 row.
                    JsonElement userTabInfo = userResponse.domains.get("userInfo").getAsJsonObject();
                    if (userTabInfo != null) {
                        Contacts_Model user = JsonUtils.fromJsonObject(userTabInfo.toString(), Contacts_Model.class);
                        ContactsCache.getInstance().putByArchiveId(user.getArchiveId(), user);
                        ContactDao.getInstance().saveContact(user);
                        //异步通知页面刷新
                        handler.obtainMessage(101).sendToTarget();
                    }
                }
                break;
            case 3:
                IResponse addResponse = rc.result;
                if (addResponse.r == 0) {
                    // When isPass is true, the request needed no verification, so a broadcast is
                    // sent and the profile is fetched. When it is false, the verification screen
                    // opens with the arg2 row's archive ID and name under the extra keys as
                    // written.
                    if (addResponse.attrs.get("isPass").getAsBoolean()) {
                        Intent intentIsPass = new Intent("com.solvotro.yangyiniu.PhoneContactsIsPassAction");
                        AppContext.getRequestManager().sendBroadcast(intentIsPass);
                        getNewUserInfo();
                    } else {
                        Intent intent = new Intent(mContext, AddFriendsVerificationActivity.class);
                        intent.putExtra("archiveld", list.get(arg2).getPhoneContacts_ArchivesID());
                        intent.putExtra("contactsName", list.get(arg2).getPhoneContacts_Name());
                        startActivity(intent);
                    }
                } else {
                    ToastUtil.showToastShort(addResponse.m);
                }
                break;
        }
    }

    /**
     * 同步电话联系人
     *
     * @param domainsJsonObject
     */
    private void ContactSync(final JsonObject domainsJsonObject) {
        // Parsing runs on a worker thread. Each element of addressBookInfo must have mobilePhone,
        // while archiveId and name are optional. Only entries whose archive ID is not "" are kept
        // in temp_simInfos.
        ThreadPoolManager task = new ThreadPoolManager(ThreadPoolTypeEnum.THREAD_TYPE_WORK);
        task.setCallback(new ThreadPoolManager.BackgroundTaskCallback() {
            @Override
            public void onRun() {
                JsonArray simInfoList = domainsJsonObject.getAsJsonArray("addressBookInfo");
                for (int i = 0; i < simInfoList.size(); i++) {
                    JsonObject simInfo = (JsonObject) simInfoList.get(i);
                    PhoneContacts_Model phoneContacts_Model = new PhoneContacts_Model();
                    phoneContacts_Model.setPhoneContacts_PhoneNumber(simInfo.get("mobilePhone").getAsString());
                    if (simInfo.has("archiveId")) {
                        phoneContacts_Model.setPhoneContacts_ArchivesID(simInfo.get("archiveId").getAsString());
                    }
                    if (simInfo.has("name")) {
                        phoneContacts_Model.setPhoneContacts_NickName(simInfo.get("name").getAsString());
                    }
                    if (!phoneContacts_Model.PhoneContacts_ArchivesID.equals("")) {
                        temp_simInfos.add(phoneContacts_Model);
                        LogUtils.info(initTag() + "--mobilePhone=" + phoneContacts_Model.PhoneContacts_PhoneNumber + ";archiveId=" + phoneContacts_Model.PhoneContacts_ArchivesID);
                    }
                }
                // Posted once, after the loop, so the DAO save and reload on the UI thread see the
                // whole batch.
                handler.obtainMessage(3203).sendToTarget();
            }
        });
        TaskExecutor.getInstance().execute(task);
    }

    /**
     * 导入手机通讯录
     */
    private void importPhoneContacts() {
        ThreadPoolManager task = new ThreadPoolManager(ThreadPoolTypeEnum.THREAD_TYPE_WORK);
        task.setCallback(new ThreadPoolManager.BackgroundTaskCallback() {
            @Override
            public void onRun() {
                // Reading the address book runs on a worker thread. The resulting number string
                // travels to the handler in a Bundle under "phonelist" as message 0, which sends
                // it as mobileNums.
                String phonelist = PhoneContactsSync.getInstance().syncContacts();
                LogUtils.info(initTag() + "---importPhoneContacts:" + phonelist);
                Message msg = handler.obtainMessage();
                Bundle b = new Bundle();
                b.putString("phonelist", phonelist);
                msg.setData(b);
                msg.what = 0;
                msg.sendToTarget();
            }
        });
        TaskExecutor.getInstance().execute(task);
    }

    private void setListener() {
        bar_btn.setOnClickListener(this);
        // Each edit reacts right away. An empty trimmed query hides the clear icon and reloads the
        // full list through getData. Any other query shows the clear icon and searches
        // synchronously on the UI thread.
        contacts_search_title_edittext.addTextChangedListener(new TextWatcher() {

            //查找搜索的内容
            @Override
            public void afterTextChanged(Editable s) {
                //最开始+关闭输入了 搜索为空返回的值是 空
                if (contacts_search_title_edittext.getText().toString().trim().equals("")) {
                    contacts_search_title_edittext.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    getData();
                } else {
                    contacts_search_title_edittext.setCompoundDrawablesWithIntrinsicBounds(null, null, mIconSearchClear, null);
                    getSerachData(contacts_search_title_edittext.getText().toString().trim());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //实时设置搜索按钮状况
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Length is taken before trimming, so a field of only spaces still enables the
                // search button.
                int len = contacts_search_title_edittext.getText().length();
                if (len > 0) {
                    contacts_top_btnSearch.setEnabled(true);
                } else {
                    contacts_top_btnSearch.setEnabled(false);
                }
            }
        });

        contacts_search_title_edittext.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int x = (int) event.getX();
                    // A release within the right 127 pixels, where the clear icon sits, clears a
                    // non-empty field. That setText("") fires afterTextChanged and reloads the
                    // full list. The touch is passed to the field while its input type is
                    // TYPE_NULL and the old type is put back afterwards. Returning true consumes
                    // the event.
                    if (x > v.getWidth() - 127) {
                        if (!contacts_search_title_edittext.getText().toString().equals("")) {
                            contacts_search_title_edittext.setText("");
                            int inType = contacts_search_title_edittext.getInputType();
                            contacts_search_title_edittext.setInputType(InputType.TYPE_NULL);
                            contacts_search_title_edittext.onTouchEvent(event);
                            contacts_search_title_edittext.setInputType(inType);
                            contacts_search_title_edittext.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        //触屏监听
        lvShowListView.setOnTouchingLetterChangedListener(new ShowViewListner());

    }

    //发送添加好友申请
    private synchronized void requestAddFirend(String phoneContacts_Name, String remark) {
        JsonObject jsonParam = new JsonObject();
        // The value the adapter passes as phoneContacts_Name is sent as the archiveId parameter.
        // Request code 3 routes the reply to networkCallBack case 3.
        jsonParam.addProperty("archiveId", phoneContacts_Name);
        jsonParam.addProperty("remark", remark);
        httpPost(3, "请稍后...", IDataManager.getIRequest("006001", 1, jsonParam, null));
    }

    //查找字母显示索引
    private class ShowViewListner implements ShowView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // A tapped letter scrolls to its first row if alphaIndexer has it. "#" always scrolls
            // to row 0, replacing any indexed "#" position. The overlay then shows the letter.
            if (s != null && !s.equals("")) {
                if (alphaIndexer.get(s) != null) {
                    int position = alphaIndexer.get(s);
                    phone_contacts_list.setSelection(position);//所有来自index
                }
                //显示右侧#的内容
                if (s != null) {
                    if (s.equals("#")) {
                        phone_contacts_list.setSelection(0);
                    }
                }
                overlay.setText(s);
                overlay.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * 设置dialog
     */
    private void initOverlay() {
        try {
            // The overlay is added as a TYPE_APPLICATION window that is neither focusable nor
            // touchable, so touches pass through to the list. Any exception is only printed.
            overlay = (TextView) LayoutInflater.from(mContext).inflate(R.layout.list_show_overlay, null);
            overlay.setVisibility(View.INVISIBLE);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(overlay, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除dialog
     */
    public void removeOverlay() {
        // overlay is set to null after removal, so a second call does nothing.
        if (overlay != null) {
            windowManager.removeView(overlay);
            overlay = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Utils.hideSoftInputEditText(mContext, contacts_search_title_edittext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contacts_search_button:
                getSerachData(contacts_search_title_edittext.getText().toString().trim());
                break;
            case R.id.bar_btn:
                // Checked states are keyed by row index in this.list, since the local list below
                // shadows the field. Each key becomes a member with an empty icon, and the result
                // is returned with code 3001 under "intent_select_model_key".
                SparseBooleanArray array = adapter.getCheckedStates();
                if (array == null || array.size() == 0) {
                    ToastUtil.showToastShort("您没有选择人员");
                    break;
                }
                ArrayList<OrganizeMemberModel> list = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    int key = array.keyAt(i);
                    PhoneContacts_Model model = this.list.get(key);
                    OrganizeMemberModel member = new OrganizeMemberModel();
                    member.archiveId = model.getPhoneContacts_ArchivesID();
                    member.name = model.getPhoneContacts_Name();
                    member.phone = model.getPhoneContacts_PhoneNumber();
                    member.icon = "";
                    list.add(member);
                    LogUtils.debug(initTag() + "--archiveId2--:" + member.archiveId + ",--name2--" + member.name);
                }
                Intent intent = new Intent();
                intent.putExtra("intent_select_model_key", list);
                setResult(3001, intent);
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Teardown removes the overlay window, calls hideConfirmedContacts on the DAO, and cancels
        // the latest pending load before the base class runs.
        removeOverlay();
        PhoneContactsDao.getInstance().hideConfirmedContacts();
        if (taskObject != null) {
            TaskExecutor.getInstance().cancel(taskObject);
        }
        super.onDestroy();
    }

}
