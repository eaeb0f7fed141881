/*
 * Lets the user pick friends and group rooms as forwarding targets, then builds, stores locally
 * and records an outgoing message for each pick. The content arrives either from a system share
 * intent (plain text, or a file that is uploaded first and turned into a json message) or from app
 * extras naming the message to forward. Friends and rooms are loaded once from their DAOs, with a
 * first-letter jump index built for each list. Selections are kept as decimal-string indices into
 * the full lists and mirrored into static AppConstants maps that the adapter reads; search results
 * are mapped back to those indices by jid or room id. The confirm button runs ShiftSendTask in the
 * background, which posts its result code to the handler; onDestroy removes the overlay and clears
 * the shared maps.
 */
package com.dorravex.OAConnect.ui.im;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.data.dao.ChatMessageDao;
import app.data.dao.ChatRoomDao;
import app.data.dao.LoginConfigDal;
import app.data.dao.GroupChatMessageDao;
import app.cache.contact.ContactDao;
import app.im.group.ChatMessageFactory;
import app.im.group.ChatMessageForwarder;
import app.data.json.MessageJsonParser;

import com.dorravex.OAConnect.adapter.ShiftSendContactsAdapter;
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.im.message.DBNMsgTypeEnum;
import com.dorravex.OAConnect.im.message.SendRecord;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.im.message.nxin.NxinGroupMessage;
import com.dorravex.OAConnect.im.message.nxin.NxinXmlMessage;
import com.dorravex.OAConnect.manager.bll.upload.UploadManager;
import com.dorravex.OAConnect.model.ChatRoomModel;
import com.dorravex.OAConnect.model.UploadModel;
import com.dorravex.OAConnect.model.chat.ChatMessage;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.model.eventbus.domain.ChatMessageEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkUploadActivity;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.ui.control.ShowView;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.util.image.ImageUtil;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.yangyiniu.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择转发人员界面（好友、群组）
 * <p/>
 * Search模式下 按关键词查询好友或群，并根据已选状态，重新赋值cb/db map
 */
public class ShiftSendListActivity_V2 extends BaseNetWorkUploadActivity implements View.OnClickListener {
    LoadingDialog loadingDialog = null;

    //滚动记录
    int friendScrollPos = 0;
    int groupScrollPos = 0;
    /**
     * Path of the shared file being uploaded; networkCallBack reads it to name the uploaded file
     * in the json message.
     */
    String filePath = "";

    //发送消息表
    Map<String, SendRecord> sentMessages = new HashMap<String, SendRecord>();
    /**
     * Full friend and room lists; every index stored in selectedFriendIds and selectedRoomIds
     * points into these two lists, not into the filtered ones.
     */
    List<Contacts_Model> friends = new ArrayList<Contacts_Model>();
    List<ChatRoomModel> rooms = new ArrayList<ChatRoomModel>();
    /**
     * Latest search results; while search text is present, checkbox tags are positions in these
     * lists and toggleSelection maps them back to full-list indices.
     */
    private List<Contacts_Model> filteredFriends = new ArrayList<Contacts_Model>();
    private List<ChatRoomModel> filteredRooms = new ArrayList<ChatRoomModel>();
    /**
     * Indices are stored as Strings so that remove("" + i) uses remove(Object) and deletes by
     * value; with an int it would call remove(int) and delete by position.
     */
    private ArrayList<String> selectedFriendIds = new ArrayList<>(); // 选中的好友下标
    private ArrayList<String> selectedRoomIds = new ArrayList<>();   // 选中的群下标
    /**
     * First-letter to first row index maps, filled by buildFriendIndex and buildRoomIndex and read
     * by LetterTouchListener.
     */
    private Map<String, Integer> friendLetterPositions = new HashMap<String, Integer>();
    private Map<String, Integer> roomLetterPositions = new HashMap<String, Integer>();

    /**
     * 0 shows friends, 1 shows rooms; it selects which list, selection set and AppConstants map
     * each method works on.
     */
    int currentTab = 0;

    private ListView contactListView;
    private TextView friendTab;
    private TextView groupTab;
    private TextView friendIndicator;
    private TextView groupIndicator;
    /**
     * Large letter popup added directly to the WindowManager by initOverlay, so it must also be
     * removed from it explicitly.
     */
    private TextView overlayView;
    private ShowView letterIndexView;
    private String shiftContent = "";
    private String shiftType = "";
    private String shiftFilePath = "";
    private String shiftMsgId = "";
    private String senderId = ServerConfig.componentPackage;
    private String myJid;

    private ChatReceiver chatReceiver;
    LoadingDialog sendingDialog = null;
    private IntentFilter receiverFilter = null;
    private ChatMessageFactory msgIdFactory;
    private ChatMessageDao chatDao;
    private GroupChatMessageDao chatRoomDao;
    private ChatRoomDao roomDao;
    private ContactDao contactDao;
    EditText searchEdit;
    Drawable deleteIcon;

    private String videoUrl;
    private String videoProperty;
    private String videoSize;
    /**
     * Read from the "from" extra; when it is 1, every exit path sets result 210 through
     * setResultFrom(0).
     */
    int fromType = 0;

    /**
     * Receives the result codes 10005, 10006 and 10009 posted from the upload path and from
     * ShiftSendTask.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new ShiftSendHandler(this);


    /**
     * 获取字符首字母
     */
    private String getAlpha(String str) {
        // Returns the upper-cased first non-blank character when RegexUtil accepts it as a letter,
        // else "#"; e.g. " wang" trims to "wang", takes 'w' and returns "W", while null or "   "
        // returns "#".
        if (str == null) {
            return "#";
        }
        if (str.trim().length() == 0) {
            return "#";
        }
        char c = str.trim().substring(0, 1).charAt(0);
        if (RegexUtil.charIsLetter(c)) {
            return ("" + c).toUpperCase();
        } else {
            return "#";
        }
    }


    /**
     * intent 数据获取
     */
    private void getIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        com.solvotro.base.util.LogUtils.info(initTag() + "---intent---action:" + action + "--");
        // System share: a stream extra is uploaded and becomes a json message once networkCallBack
        // runs; a text extra is forwarded directly as a plain msg.
        if (Intent.ACTION_SEND.equals(action)) {
            if (bundle != null && bundle.containsKey(Intent.EXTRA_STREAM)) {
                try {
                    Uri imageUri = bundle.getParcelable(Intent.EXTRA_STREAM);
                    com.solvotro.base.util.LogUtils.info(initTag() + "---intent---imageUri:" + imageUri);
                    // Confirm is made unclickable while the shared file is resolved and uploaded,
                    // so nothing can be sent before shiftContent holds the upload result.
                    bar_btn.setClickable(false);
                    String imagePath = ImageUtil.getImageAbsolutePath(this, imageUri);
                    // A file resolving inside the app's own data directory is not uploaded; the
                    // handler gets 10006 instead. A null path goes to uploadFile, where new
                    // File(null) throws and is caught there.
                    if (imagePath != null && isInAppDataDir(imagePath)) {
                        handler.sendEmptyMessage(10006);
                    } else {
                        uploadFile(imagePath);
                        filePath = imagePath;
                    }

                } catch (Exception e) {
                    Log.e(ShiftSendListActivity_V2.class.getName(), e.toString());
                    handler.sendEmptyMessage(10006);
                }
            } else if (bundle != null && bundle.containsKey(Intent.EXTRA_TEXT)) {
                shiftContent = bundle.getString(Intent.EXTRA_TEXT, "");
                // The subject is only logged; only the text becomes shiftContent.
                String parcelable = bundle.getString(Intent.EXTRA_SUBJECT, "");
                com.solvotro.base.util.LogUtils.info(initTag() + "---extras---contains-EXTRA_TEXT:" + shiftContent + "--parcelable:" + parcelable);
                shiftType = NxinChatMessageTypeEnum.msg.toString();
            }
        } else {
            fromType = getIntent().getIntExtra("from", 0);
            shiftMsgId = getIntent().getStringExtra("keyShiftMsgId");
            shiftContent = getIntent().getStringExtra("keyShiftContent");
            shiftType = getIntent().getStringExtra("keyShifType");
            shiftFilePath = getIntent().getStringExtra("keyShiftFilePath");
            videoProperty = getIntent().getStringExtra("videoProperty");
            videoSize = getIntent().getStringExtra("videoSize");
            videoUrl = getIntent().getStringExtra("videoUrl");
            com.solvotro.base.util.LogUtils.info(initTag() + "--videoProperty:" + videoProperty + "---videoSize:" + videoSize + "---videoUrl:" + videoUrl + "---intentFrom:" + fromType);
            com.solvotro.base.util.LogUtils.info(initTag() + "---shiftContent:" + shiftContent);
        }
    }


    /**
     * Resolves both paths canonically, which collapses ".." parts and links, then accepts an exact
     * match or a child path; appending the separator keeps "/x/app" from matching "/x/app2". If
     * resolution throws IOException the path is treated as inside.
     */
    private boolean isInAppDataDir(String path) {
        try {
            String canonical = new File(path).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIntentData runs after the title bar is set up because its share branch calls
        // bar_btn.setClickable.
        setContentView(R.layout.shift_send_list_v2);

        initTitleBarBtn(getString(R.string.xuanzherenyuan), "确定");

        getIntentData();

        myJid = LoginConfigDal.loadLoginConfig().getJID();
        msgIdFactory = ChatMessageFactory.getInstance();
        chatDao = ChatMessageDao.getInstance();

        initViews();
        bindListeners();
        initOverlay();
        // initOverlay must come first so the index view receives a real overlay TextView.
        letterIndexView.setTextView(overlayView);

        contactAdapter = new ShiftSendContactsAdapter(this);
        // The adapter first gets the still-empty lists; buildFriendIndex and buildRoomIndex then
        // assign new list objects to friends and rooms, so setData is called again below to hand
        // over the loaded lists.
        contactAdapter.setData(friends, rooms, currentTab, false);
        contactListView.setAdapter(contactAdapter);

        // The DAOs must be set before the index builders run, since those read from contactDao and
        // roomDao.
        contactDao = ContactDao.getInstance();
        roomDao = ChatRoomDao.getInstance();
        chatRoomDao = GroupChatMessageDao.getInstance();

        buildFriendIndex();
        buildRoomIndex();

        contactAdapter.setData(friends, rooms, currentTab, false);

        registerChatReceiver();
    }

    /**
     * 搜索好友或群，并同步选中状态
     *
     * @param keyword 关键词
     */
    final void getSerachData(String keyword) {
        // Reruns the search for the current tab, then marks which result rows are already
        // selected. On the first selected index (i == 0) every non-matching row is set false;
        // later passes only set matches true. Example: selected friends [2,5], three results,
        // friend 5 equals row 1: pass 0 writes false to rows 0..2, pass 1 writes true to row 1.
        // With no results or no selection the map is left untouched.
        if (currentTab == 0) {
            filteredFriends = contactDao.findByKeywordAndInitial(keyword, "");

            int filSize = filteredFriends.size();//filter list的长度
            int selSize = selectedFriendIds.size(); //下标状态list的长度

            //同filsize，设置cb状态
            if (filSize > 0 && selSize > 0) {
                for (int i = 0; i < selSize; i++) {
                    int positionFilter = Integer.parseInt(selectedFriendIds.get(i));
                    for (int j = 0; j < filSize; j++) {
                        if (TextUtils.equals(friends.get(positionFilter).getJid(), filteredFriends.get(j).getJid())) {
                            com.dorravex.OAConnect.data.constants.AppConstants.cb.put(j, true);
                        } else if (i == 0) {
                            com.dorravex.OAConnect.data.constants.AppConstants.cb.put(j, false);
                        }
                    }
                }
            }

        } else {
            filteredRooms = roomDao.searchRooms(keyword);
            int filSize = filteredRooms.size();
            int selSize = selectedRoomIds.size();
            if (filSize > 0 && selSize > 0) {
                for (int i = 0; i < selSize; i++) {
                    int positionFilter = Integer.parseInt(selectedRoomIds.get(i));
                    for (int j = 0; j < filSize; j++) {
                        if (TextUtils.equals(rooms.get(positionFilter).getroom_roomid(), filteredRooms.get(j).getroom_roomid())) {
                            com.dorravex.OAConnect.data.constants.AppConstants.db.put(j, true);
                        } else if (i == 0) {
                            com.dorravex.OAConnect.data.constants.AppConstants.db.put(j, false);
                        }
                    }
                }
            }
        }
        // The adapter receives the filtered lists with the search flag set; tab switches hand it
        // the full lists again with the flag cleared.
        contactAdapter.setData(filteredFriends, filteredRooms, currentTab, true);
    }


    /**
     * Adds the letter popup as an application window that cannot take focus or touches, so list
     * scrolling keeps working beneath it; any failure is only logged, leaving the popup
     * unattached.
     */
    private void initOverlay() {

        try {
            overlayView = (TextView) LayoutInflater.from(this).inflate(R.layout.list_show_overlay, null);
            overlayView.setVisibility(View.INVISIBLE);
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    LayoutParams.TYPE_APPLICATION,
                    LayoutParams.FLAG_NOT_FOCUSABLE
                            | LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(overlayView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void updateSelectedCount() {
        // The title counts friends and rooms together.
        bar_title.setText("转发人员(" + (selectedFriendIds.size() + selectedRoomIds.size()) + ")");
    }


    @Override
    protected void networkCallBack(AsyncTaskMessage message) {
        // Request code 1 is the one uploadFile passes to httpPostWithFile.
        if (message.requestCode == 1) {
            IResponse response = message.result;
            // On r == 0 the upload response becomes a file message: the parsed model gets the
            // shared file's name, is serialised into shiftContent, and shiftType becomes json
            // before 10005 is posted. A parse failure or any other r posts 10006.
            if (response.r == 0) {
                try {
                    UploadModel responseObject = UploadManager.parseResponseObject(response);
                    responseObject.setFileName(StringUtil.getFilePathName(filePath));
                    shiftContent = MessageJsonParser.getInstance().buildFileMessage(responseObject);
                    shiftType = DBNMsgTypeEnum.json.toString();
                    handler.sendEmptyMessage(10005);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(10006);
                }
            } else {
                handler.sendEmptyMessage(10006);
            }
        }
    }

    @Override
    public void onBackPressed() {
        com.solvotro.base.util.LogUtils.info("onBackPressed");
        // When opened with from == 1, result 210 with from = 0 is set before the normal back
        // handling finishes the activity.
        if (fromType == 1) {
            setResultFrom(0);
        }
        super.onBackPressed();
    }

    /**
     * Checkbox click: records the row in the selection state for the current tab, then refreshes
     * the count shown in the title.
     */
    public void onCheck(View v) {
        toggleSelection((CheckBox) v);
        updateSelectedCount();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_left://返回
                if (fromType == 1) {
                    setResultFrom(0);
                }
                finish();
                break;
            case R.id.bar_btn://确定
                // At least one friend or room must be chosen, and the 499 cap checks selected
                // friends only; rooms are not counted toward it.
                if (selectedFriendIds.size() < 1 && selectedRoomIds.size() < 1) {
                    ToastUtil.showToastShort("请选择发送人员");
                    return;
                } else if (selectedFriendIds.size() > 499) {
                    ToastUtil.showToastLong("已经达到群发上限人数500人");
                    return;
                }
                // The task reads selectedFriendIds and selectedRoomIds, not the AppConstants maps,
                // so clearing those maps right after launch does not change what gets sent. The
                // three parameters are not read by doInBackground.
                new ShiftSendTask().execute(0, 0, 0);
                sendingDialog = new LoadingDialog(mContext, false, getString(R.string.progress_shiftsend));
                sendingDialog.show();
                com.dorravex.OAConnect.data.constants.AppConstants.GROUP_NOTICE_STATES.clear();
                com.dorravex.OAConnect.data.constants.AppConstants.CHAT_TOP_STATES.clear();
                break;
            case R.id.txtGroup: //组
                friendIndicator.setVisibility(View.GONE);
                groupIndicator.setVisibility(View.VISIBLE);
                currentTab = 1;
                // Switching tabs shows the full lists again even if search text is still in the
                // field, then restores that tab's saved scroll position.
                contactAdapter.setData(friends, rooms, currentTab, false);
                contactListView.setSelection(groupScrollPos);
                searchEdit.setHint("搜索群");
                break;
            case R.id.txtMyFriend: //好友
                friendIndicator.setVisibility(View.VISIBLE);
                groupIndicator.setVisibility(View.GONE);
                currentTab = 0;
                contactAdapter.setData(friends, rooms, currentTab, false);
                contactListView.setSelection(friendScrollPos);
                searchEdit.setHint("搜索好友");
                break;
            default:
                break;
        }
    }


    /**
     * 逐个向选中的好友和群发送转发消息
     */
    class ShiftSendTask extends AsyncTask<Integer, Integer, Integer> {

        /**
         * Runs off the main thread, walking every selected friend and then every selected room and
         * giving each a new client message id. Friend failures are handled inside sendFriendMsg; a
         * room failure marks its stored message with state 1 and moves on to the next room. It
         * always returns 10009.
         */
        @Override
        protected Integer doInBackground(Integer... params) {
            for (int i = 0; i < selectedFriendIds.size(); i++) {
                String localMsgId = msgIdFactory.getClientId();
                Contacts_Model contact = friends.get(Integer.parseInt(selectedFriendIds.get(i)));
                sendFriendMsg(localMsgId, contact.getJid(), shiftType, shiftContent);
            }
            for (int i = 0; i < selectedRoomIds.size(); i++) {
                String localMsgId = msgIdFactory.getClientId();
                ChatRoomModel contact = rooms.get(Integer.parseInt(selectedRoomIds.get(i)));
                try {
                    sendGroupMsg(localMsgId, contact.getroom_roomid(), shiftType, shiftContent);
                } catch (Exception e) {
                    chatRoomDao.updateMessageState(localMsgId, 1);
                    e.printStackTrace();
                }
            }
            return 10009;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // onPostExecute runs on the main thread and forwards the result code to the handler.
            handler.sendEmptyMessage(result);
        }
    }




    /**
     * Unregisters the chat receiver, removes the overlay window with any exception only logged,
     * and clears the four static AppConstants selection maps. Those maps outlive this activity, so
     * clearing them keeps selections from showing up the next time the screen opens.
     */
    @Override
    public void onDestroy() {
        if (chatReceiver != null) {
            AppContext.getRequestManager().unregisterReceiver(chatReceiver);
        }

        try {
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(overlayView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        overlayView = null;

        super.onDestroy();
        com.dorravex.OAConnect.data.constants.AppConstants.GROUP_NOTICE_STATES.clear();
        com.dorravex.OAConnect.data.constants.AppConstants.CHAT_TOP_STATES.clear();
        com.dorravex.OAConnect.data.constants.AppConstants.cb.clear();
        com.dorravex.OAConnect.data.constants.AppConstants.db.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void swipeBackFinish() {
        super.swipeBackFinish();
        if (fromType == 1) {
            setResultFrom(0);
        }
    }

    /**
     * Result code 210 carries the given value under "from".
     */
    final void setResultFrom(int val) {
        Intent intent = new Intent();
        intent.putExtra("from", val);
        setResult(210, intent);
    }

    /**
     * 移除浮层，发送消息事件并关闭界面
     */
    final void exitWithEvent() {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (overlayView != null && !isFinishing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !isDestroyed()) {
                windowManager.removeView(overlayView);
            } else {
                windowManager.removeView(overlayView);
            }
        }
        ChatMessageEvent event = new ChatMessageEvent("", "", new Date(), 1);
        EventBus.getDefault().post(event);
        finish();
    }


    /**
     * 事件监听
     */
    private void bindListeners() {

        bar_btn.setOnClickListener(this);
        bar_left.setOnClickListener(this);
        letterIndexView.setOnTouchingLetterChangedListener(new LetterTouchListener());
        friendTab.setOnClickListener(this);
        groupTab.setOnClickListener(this);
        contactListView.setOnItemClickListener(new ShiftSendItemClickListener(this));
        contactListView.setOnScrollListener(new ShiftSendScrollListener(this));
        searchEdit.addTextChangedListener(new ShiftSendSearchWatcher(this));
        searchEdit.setOnTouchListener(new ShiftSendSearchTouchListener(this));
    }


    /**
     * For each CHAT_RECEIVED broadcast, stores the string extra of the same name as both key and
     * value in GlobalApplication.receivedMap.
     */
    private class ChatReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.solvotro.yangyiniu.CHAT_RECEIVED")) {
                Bundle bundle = intent.getExtras();
                String chat = bundle.getString("com.solvotro.yangyiniu.CHAT_RECEIVED");
                GlobalApplication.receivedMap.put(chat, chat);
            }
        }
    }


    private void initViews() {
        friendTab = (TextView) findViewById(R.id.txtMyFriend);
        groupTab = (TextView) findViewById(R.id.txtGroup);
        friendIndicator = (TextView) findViewById(R.id.friend_indicater);
        groupIndicator = (TextView) findViewById(R.id.group_indicater);
        // Both indicators are given the same LayoutParams object, so they always share one size.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) friendIndicator.getLayoutParams();
        params.width = getResources().getDimensionPixelOffset(R.dimen.dimens_200px);
        params.height = getResources().getDimensionPixelOffset(R.dimen.dimens_4px);
        friendIndicator.setLayoutParams(params);
        groupIndicator.setLayoutParams(params);
        letterIndexView = (ShowView) findViewById(R.id.lvShowListView);
        contactListView = (ListView) findViewById(R.id.lsvShiftSend);
        searchEdit = (EditText) findViewById(R.id.shift_Search);
        searchEdit.setHint("搜索好友");
        deleteIcon = getResources().getDrawable(R.drawable.register_delete_ic);
    }


    /**
     * Registered through AppContext's request manager rather than on the activity itself;
     * onDestroy unregisters it the same way.
     */
    private void registerChatReceiver() {
        chatReceiver = new ChatReceiver();
        receiverFilter = new IntentFilter();
        receiverFilter.addAction("com.solvotro.yangyiniu.CHAT_RECEIVED");
        AppContext.getRequestManager().registerReceiver(chatReceiver, receiverFilter);
    }


    /**
     * Uploads the file as field "phone" with request code 1, which networkCallBack matches; a
     * synchronous exception, such as a null path, posts 10006 at once.
     */
    public void uploadFile(String object) {
        try {
            httpPostWithFile(1, null, new File(object), "phone",
                    new ShiftSendUploadProgressListener(this));
        } catch (Exception e) {
            handler.sendEmptyMessage(10006);
            e.printStackTrace();
        }
    }

    /**
     * Created in onCreate and handed the full or filtered lists as the tab and search state
     * change.
     */
    ShiftSendContactsAdapter contactAdapter;

    /**
     * Loads all contacts, replacing the list, and records the index of each row whose first letter
     * differs from the previous row's. Row 0 is always recorded, because the " " placeholder never
     * equals a getAlpha result. Example: spellings an, bo, bu, cai give A to 0, B to 1 and C to 3.
     * If a letter reappears later, its entry is overwritten with the later index.
     */
    public void buildFriendIndex() {
        friends = contactDao.getAll(); //获取好友信息
        com.solvotro.base.util.LogUtils.info(initTag() + "---getAllContact--listFriend:" + friends.size()
        );
        for (int i = 0; i < friends.size(); i++) {
            String currentStr = getAlpha(friends.get(i).getFullSpell());
            String previewStr = (i - 1) >= 0 ? getAlpha(friends.get(i - 1).getFullSpell()) : " ";
            if (!previewStr.equals(currentStr)) {
                String name = getAlpha(friends.get(i).getFullSpell());
                friendLetterPositions.put(name, i);
            }
        }
    }

    /**
     * Same first-letter indexing for rooms, keyed on each room's pinyin field.
     */
    public void buildRoomIndex() {
        rooms = roomDao.getAllRooms();
        com.solvotro.base.util.LogUtils.info(initTag() + "---getAllRoom--listRoom:" + rooms.size());
        //记录每个首字母第一次出现的位置
        for (int i = 0; i < rooms.size(); i++) {
            String currentStr = getAlpha(rooms.get(i).getroom_pingyin());
            String previewStr =
                    (i - 1) >= 0 ? getAlpha(rooms.get(i - 1).getroom_pingyin()) : " ";
            if (!previewStr.equals(currentStr)) {
                String name = getAlpha(rooms.get(i).getroom_pingyin());
                roomLetterPositions.put(name, i);
            }
        }
    }


    /**
     * Looks up stored image dimensions by shiftContent, trying single-chat messages first and
     * group messages only when the first has no usable height (null, empty or "0"). It returns
     * {height, width}, defaulting to {"0","0"}, and each call queries the database again.
     */
    public String[] getImageSize2() {
        String[] size = new String[2];
        size[0] = "0";
        size[1] = "0";

        ChatMessageDao dao = ChatMessageDao.getInstance();
        com.dorravex.OAConnect.model.chat.BaseChatMessage baseChatMessage = dao.getImageSize(shiftContent);

        if (baseChatMessage != null && !TextUtils.isEmpty(baseChatMessage.getMsg_height())
                && !baseChatMessage.getMsg_height().equals("0")) {
            size[0] = baseChatMessage.getMsg_height();
            size[1] = baseChatMessage.getMsg_width();
        } else {
            GroupChatMessageDao roomDao = GroupChatMessageDao.getInstance();
            baseChatMessage = roomDao.getImageSize(shiftContent);
            if (baseChatMessage != null && !TextUtils.isEmpty(baseChatMessage.getMsg_height())
                    && !baseChatMessage.getMsg_height().equals("0")) {
                size[0] = baseChatMessage.getMsg_height();
                size[1] = baseChatMessage.getMsg_width();
            }
        }
        return size;
    }

    /**
     * 切换状态
     */
    void toggleSelection(CheckBox check) {
        if (currentTab == 0) {
            int selectedPosition = (Integer) check.getTag();
            //若用户输入搜索
            if (!TextUtils.isEmpty(searchEdit.getText().toString()) && filteredFriends.size() > 0) {
                String jidFilter = filteredFriends.get(selectedPosition).getJid();
                for (int i = 0; i < friends.size(); i++) {
                    if (TextUtils.equals(jidFilter, friends.get(i).getJid())) {
                        com.dorravex.OAConnect.data.constants.AppConstants.GROUP_NOTICE_STATES.put(i, check.isChecked());
                        if (check.isChecked()) {
                            selectedFriendIds.add("" + i);
                        } else {
                            selectedFriendIds.remove("" + i);
                        }
                    }
                }
            } else {
                com.dorravex.OAConnect.data.constants.AppConstants.GROUP_NOTICE_STATES.put(selectedPosition, check.isChecked());
                if (check.isChecked()) {
                    selectedFriendIds.add("" + selectedPosition);
                } else {
                    selectedFriendIds.remove("" + selectedPosition);
                }
            }
        } else {
            int selectedPosition = (Integer) check.getTag();
            if (!TextUtils.isEmpty(searchEdit.getText().toString()) && filteredRooms.size() > 0) {
                String roomIdFilter = filteredRooms.get(selectedPosition).getroom_roomid();
                for (int i = 0; i < rooms.size(); i++) {
                    if (TextUtils.equals(roomIdFilter, rooms.get(i).getroom_roomid())) {
                        com.dorravex.OAConnect.data.constants.AppConstants.CHAT_TOP_STATES.put(i, check.isChecked());
                        if (check.isChecked()) {
                            selectedRoomIds.add("" + i);
                        } else {
                            selectedRoomIds.remove("" + i);
                        }
                    }
                }
            } else {
                com.dorravex.OAConnect.data.constants.AppConstants.CHAT_TOP_STATES.put(selectedPosition, check.isChecked());
                if (check.isChecked()) {
                    selectedRoomIds.add("" + selectedPosition);
                } else {
                    selectedRoomIds.remove("" + selectedPosition);
                }
            }
        }
    }

    /**
     * Picks the message form by type: img, json (any type ending in the json name), msg sent as
     * text, location and video are each built, saved as an own room message and recorded in
     * sentMessages. Any other type is passed to ChatMessageForwarder with the source message id,
     * and nothing is saved here. Exceptions go back to ShiftSendTask.
     */
    public void sendGroupMsg(String mid, String contactId, String type, String content) throws Exception {
        NxinGroupMessage message;
        com.solvotro.base.util.LogUtils.info(initTag() + "-----sendGroupMsg--shiftType:" + type);
        if (type.equals(NxinChatMessageTypeEnum.img.toString())) {
            message = msgIdFactory.buildGroupMessage(mid, myJid, senderId, contactId, NxinChatMessageTypeEnum.img, content, content, content, "", "", "", getImageSize2()[0], getImageSize2()[1], "");
            saveRoomMessage(mid, myJid, senderId, NxinChatMessageTypeEnum.img, contactId, content, content, content, shiftFilePath, "", getImageSize2()[0], getImageSize2()[1]);
            saveSentMessage(message);
        } else if (type.endsWith(NxinChatMessageTypeEnum.json.toString())) {
            message = msgIdFactory.buildGroupMessage(mid, myJid, senderId, contactId, NxinChatMessageTypeEnum.json, content, "", Utils.getTitle(content), "", "", "", "0", "0", "");
            saveRoomMessage(mid, myJid, senderId, NxinChatMessageTypeEnum.json, contactId, content, "", Utils.getTitle(content), "", "", "0", "0");
            saveSentMessage(message);
        } else if (type.equals(NxinChatMessageTypeEnum.msg.toString())) {
            message = msgIdFactory.buildGroupMessage(mid, myJid, senderId, contactId, NxinChatMessageTypeEnum.text, content, "", "", "", "", "", "0", "0", "");
            saveRoomMessage(mid, myJid, senderId, NxinChatMessageTypeEnum.text, contactId, content, "", "", "", "", "0", "0");
            saveSentMessage(message);
        } else if (type.equals(NxinChatMessageTypeEnum.location.toString())) {
            // Location content is split on commas: for "x,y,z" the message gets x, y and z as
            // separate fields, while the stored copy keeps "y,z" as content and x as file name.
            // With fewer than three parts, indexing throws.
            String[] temp = content.split(",");
            message = msgIdFactory.buildGroupMessage(mid, myJid, senderId, contactId, NxinChatMessageTypeEnum.location, content, "", temp[0], temp[1], temp[2], "", "0", "0", "");
            saveRoomMessage(mid, myJid, senderId, NxinChatMessageTypeEnum.location, contactId, temp[1] + "," + temp[2], "", temp[0], "", "", "0", "0");
            saveSentMessage(message);
        } else if (type.equals(NxinChatMessageTypeEnum.video.toString())) {
            message = msgIdFactory.buildGroupMessage(mid, myJid, senderId, contactId, NxinChatMessageTypeEnum.video, content, videoUrl, videoProperty, "", "", videoSize, "0", "0", "");
            saveRoomMessage(mid, myJid, senderId, NxinChatMessageTypeEnum.video, contactId, content, videoUrl, videoProperty, "", videoSize, "0", "0");
            saveSentMessage(message);
        } else {
            ChatMessageForwarder forwarder = ChatMessageForwarder.create(this);
            forwarder.forwardMessage(myJid, senderId, contactId, mid, shiftMsgId, type);
        }
    }

    /**
     * Builds, stores locally and records a one-to-one message for a friend using the same type
     * dispatch as sendGroupMsg. An unmatched type leaves singleMessage null, so nothing is stored
     * or recorded. Any exception is caught here and the stored message with this id is set to
     * state 1.
     */
    public void sendFriendMsg(String mid, String contactId, String type, String content) {
        com.dorravex.OAConnect.im.message.nxin.NxinChatMessage singleMessage = null;
        com.solvotro.base.util.LogUtils.info(initTag() + "---sendFriendMsg--shiftType:" + type);
        try {
            if (type.equals(NxinChatMessageTypeEnum.img.toString())) {
                singleMessage = msgIdFactory.buildSingleMessage(mid, myJid, contactId, NxinChatMessageTypeEnum.img, content, content, content, "", "", "", getImageSize2()[0], getImageSize2()[1]);
                saveFriendMessage(mid, myJid, contactId, NxinChatMessageTypeEnum.img, content, content, content, shiftFilePath, "", getImageSize2()[0], getImageSize2()[1]);
            } else if (type.equals(NxinChatMessageTypeEnum.json.toString())) {
                singleMessage = msgIdFactory.buildSingleMessage(mid, myJid, contactId, NxinChatMessageTypeEnum.json, content, "", Utils.getTitle(content), "", "", "", "0", "0");
                saveFriendMessage(mid, myJid, contactId, NxinChatMessageTypeEnum.json, content, "", Utils.getTitle(content), "", "", "0", "0");
            } else if (type.equals(NxinChatMessageTypeEnum.msg.toString())) {
                singleMessage = msgIdFactory.buildSingleMessage(mid, myJid, contactId, NxinChatMessageTypeEnum.text, content, "", "", "", "", "", "0", "0");
                saveFriendMessage(mid, myJid, contactId, NxinChatMessageTypeEnum.text, content, "", "", "", "", "0", "0");
            } else if (type.equals(NxinChatMessageTypeEnum.location.toString())) {
                String[] temp = content.split(",");
                // Unlike the group path, the built location message carries an empty content; the
                // three split parts go into separate fields.
                singleMessage = msgIdFactory.buildSingleMessage(mid, myJid, contactId, NxinChatMessageTypeEnum.location, "", "", temp[0], temp[1], temp[2], "", "0", "0");
                saveFriendMessage(mid, myJid, contactId, NxinChatMessageTypeEnum.location, temp[1] + "," + temp[2], "", temp[0], "", "", "0", "0");
            } else if (type.equals(NxinChatMessageTypeEnum.video.toString())) {
                singleMessage = msgIdFactory.buildSingleMessage(mid, myJid, contactId, NxinChatMessageTypeEnum.video, content, videoUrl, videoProperty, "", "", videoSize, "0", "0");
                com.solvotro.base.util.LogUtils.info("video---------------------shiftsendlist------getMsg");
                saveFriendMessage(mid, myJid, contactId, NxinChatMessageTypeEnum.video, content, videoUrl, videoProperty, "", videoSize, "0", "0");
                com.solvotro.base.util.LogUtils.info("video---------------------shiftsendlist------savefriendsMsg");
            }
            com.solvotro.base.util.LogUtils.info(initTag() + "----sendFriendMsg------msg:" + (singleMessage == null));
            if (singleMessage != null) {
                saveSentMessage(singleMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            com.solvotro.base.util.LogUtils.info("video---------------------shiftsendlist------UpdateState");
            chatDao.updateMessageState(mid, 1);
        }
    }

    /**
     * Stores an outgoing one-to-one message with the current time. Callers pass
     * getImageSize2()[0], the height, as whight, and it lands in setMsg_height, so the stored
     * height and width match the lookup.
     */
    public void saveFriendMessage(String localMsgId, String fromId, String toId, NxinChatMessageTypeEnum msgType, String content, String path, String fileName, String duration, String size, String whight, String height) {
        ChatMessage chatMessage = msgIdFactory.buildChatMessage(localMsgId, fromId, toId, content, msgType, path, fileName, duration, 0, "0", System.currentTimeMillis(), size);
        chatMessage.setMsg_height(whight);
        chatMessage.setMsg_width(height);
        chatDao.insertMessage(chatMessage);
    }

    /**
     * Wraps the message in a SendRecord keyed by its message id; reusing an id replaces the
     * earlier entry.
     */
    private void saveSentMessage(NxinXmlMessage sentMessage) throws Exception {
        SendRecord xmppMessage = new SendRecord();
        xmppMessage.reset(sentMessage, null);
        sentMessages.put(sentMessage.getExtra(), xmppMessage);
    }

    /**
     * Callers pass senderId as toId and the target room id as roomId; the saved message is marked
     * as the user's own, with myJid as its sender JID.
     */
    public void saveRoomMessage(String localMsgId, String fromId, String toId, NxinChatMessageTypeEnum msgType, String roomId, String content, String path, String fileName, String duration, String size, String whight, String height) {
        ChatRoomMessage chatMessage = msgIdFactory.buildRoomMessage(localMsgId, fromId, toId, roomId, content, msgType,
                path, fileName, duration, 0, "0", System.currentTimeMillis(),
                size);
        chatMessage.setmsg_fromJID(fromId);
        chatMessage.setIsOwn(true);

        chatMessage.setMsg_height(whight);
        chatMessage.setMsg_width(height);
        chatRoomDao.saveMessage(chatMessage);
    }

    //字母索引点击
    private class LetterTouchListener implements ShowView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(final String s) {
            if (TextUtils.isEmpty(s)) {
                return;
            }
            if (currentTab == 0) {
                if (friendLetterPositions.get(s) != null) {
                    int position = friendLetterPositions.get(s);
                    contactListView.setSelection(position);
                }
            } else {
                if (roomLetterPositions.get(s) != null) {
                    int position = roomLetterPositions.get(s);
                    contactListView.setSelection(position);
                }
            }
            overlayView.setText(s);
            overlayView.setVisibility(View.VISIBLE);
        }
    }
}
