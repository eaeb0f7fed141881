/*
 * Presents the user's local contacts as a multi-select list for inviting people into a chat group,
 * and turns the checked rows into a group creation, a join request or a plain result for the
 * caller. onCreate binds views, reads the intent extras, fills the adapter, attaches listeners,
 * builds the letter index and registers a creation broadcast receiver, in that order. The confirm
 * button runs submitSelection, which either returns the JID list to the caller or goes through
 * handleJoinRequest. From there, createGroup sends a group message, starts a timeout task and
 * waits for the broadcast, while requestJoin posts an HTTP request whose reply arrives in
 * networkCallBack. The selection travels through the shared fields selectedMap, selectedJids,
 * toJidList and roomId.
 */
package com.dorravex.OAConnect.ui.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.state.cache.ContactsCache;
import app.data.dao.ChatRoomMemberDao;
import app.data.dao.LoginConfigDal;
import app.cache.contact.ContactDao;

import com.dorravex.OAConnect.adapter.group.ContactAdapter;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.im.message.nxin.NxinGroupMessage;
import com.dorravex.OAConnect.im.message.nxin.NxinMessageUtil;
import com.dorravex.OAConnect.model.ChatRoomMemberModel;
import com.dorravex.OAConnect.model.ChatRoomModel;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.contacts.Contacts_SearchMainActivity;
import com.dorravex.OAConnect.ui.control.ShowView;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.google.gson.JsonObject;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Selection state lives in fields that the adapter and the listener objects receive a reference to
 * through this activity. The confirm button starts disabled and is enabled only through
 * updateConfirmButton.
 */
public class ChatInviteFriActivity_V2 extends BaseNetWorkActivity implements View.OnClickListener {

    /**
     * Optional display name that createGroup puts in front of member names when it builds a
     * default group name.
     */
    private String inviteShowName;
    /**
     * Registered with the app request manager in onCreate and unregistered in onDestroy.
     */
    private ChatCreateGroupReceiver createGroupReceiver;

    private IntentFilter chatCreateFilter;

    private ListView contactsListView;
    /**
     * Side letter bar: touching a letter scrolls the list by way of pinyinIndexMap and shows the
     * letter in overlayText.
     */
    ShowView letterOverlay;
    /**
     * Floating label added directly to the WindowManager; removeOverlay takes it off again in
     * onDestroy.
     */
    private TextView overlayText;
    private TextView emptyText;

    private TextView inviteAlertText;

    private LoginConfig loginConfig;

    //联系人Adapter
    ContactAdapter contactsAdapter;

    EditText inviteEditText;
    Drawable clearIcon;

    /**
     * Room passed by the caller; it is null when a new group is being created, and
     * handleJoinRequest tests that before it reads the room.
     */
    private ChatRoomModel chatRoom;

    private LoadingDialog loadingDialog;

    /**
     * Maps an uppercase initial, or "#", to the list position where that initial starts;
     * getContactsPingYin builds it once.
     */
    private HashMap<String, Integer> pinyinIndexMap = new HashMap<>();

    //本地所有联系人
    List<Contacts_Model> contactsList = new ArrayList<>();
    //搜索结果
    List<Contacts_Model> searchResultList = new ArrayList<>();
    //选中成员JID:Checkbox
    Map<String, Boolean> selectedMap = new HashMap<>();

    /**
     * Comma-separated JIDs supplied by the caller, placed in front of the new selection and handed
     * back in results.
     */
    String toJidList = "";
    private String action = "";

    /**
     * Decides what submitSelection does: hand a result back directly, or go on to the create or
     * join flow.
     */
    String sourceActivity = "";
    private String groupMessage = "";
    private String groupName = "";
    private String roomId = "";
    private WindowManager windowManager;
    private String theme = "";
    private String description = "";
    /**
     * When groupName equals this value, createGroup replaces it with a name built from nicknames.
     */
    private String defaultGroupName = "未命名群组";

    /**
     * Handle of the running timeout task, kept so that cancelTask can cancel it.
     */
    ThreadPoolManager threadTask = null;
    boolean taskRunning = false;

    //选中成员JID
    String selectedJids = "";
    /**
     * Remembered by requestJoin so that the -4 branch of networkCallBack can open the confirmation
     * screen with the same values.
     */
    private String pendingJid = "";
    private String pendingName = "";

    /************** TIMER *****************/
    boolean canStartTask = true;
    /**
     * Zero-length array used only as a lock object in startCreateTask.
     */
    final byte[] taskLock = new byte[0];
    int maxItems = 20;

    Handler handler = new ChatInviteErrorHandler(this);

    /**
     * Must run before getIntentData, which hides inviteAlertText, and before loadContacts, which
     * needs the list view. It also loads the login config that later methods read.
     */
    private void findView() {
        contactsListView = this.findViewById(R.id.chatgroup_contacts_listView);
        //自己处理提交事件
        contactsListView.setItemsCanFocus(false);
        //设置为多项选择模式
        contactsListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        loginConfig = LoginConfigDal.loadLoginConfig();

        letterOverlay = this.findViewById(R.id.lvSingerShowListView);
        LinearLayout empty = (LinearLayout) this.findViewById(R.id.nofriends_view);
        emptyText = (TextView) this.findViewById(R.id.nofriends_text);
        // ListView shows this layout by itself whenever the adapter has no rows.
        contactsListView.setEmptyView(empty);

        //关联邀请文本控件
        inviteEditText = this.findViewById(R.id.et_invite);
        //关联清空按钮资源
        this.clearIcon = ContextCompat.getDrawable(mContext, R.drawable.register_delete_ic);

        inviteAlertText = this.findViewById(R.id.tv_invite_alert);
    }

    /**
     * 根据获取字符串的第一个拼音字母
     *
     * @param str
     * @return
     */
    private String getAlpha(String str) {
        if (str == null) {
            return "#";
        }
        if (str.trim().length() == 0) {
            return "#";
        }
        // Takes the first character after trimming: " zhang" gives "Z", while a leading digit
        // gives "#" unless RegexUtil counts it as a letter.
        char c = str.trim().substring(0, 1).charAt(0);
        //大写p
        if (RegexUtil.charIsLetter(c)) {
            return ("" + c).toUpperCase();
        } else {
            return "#";
        }
    }

    /**
     * An entry is recorded only where the initial differs from the previous row, so spellings
     * "an", "ao", "bo" give A→0 and B→2. If an initial appears again after a gap, put overwrites
     * the earlier position with the later one.
     */
    private void getContactsPingYin() {
        if (contactsList.size() > 0) {
            for (int i = 0; i < contactsList.size(); i++) {

                String currentStr = this.getAlpha(contactsList.get(i).getFullSpell());
                // For row 0 the previous initial is a space, which getAlpha never returns, so the
                // first contact is always recorded.
                String preStr = (i - 1) >= 0 ? this.getAlpha(contactsList.get(i - 1).getFullSpell()) : " ";
                if (!preStr.equals(currentStr)) {
                    String name = this.getAlpha(contactsList.get(i).getFullSpell());

                    pinyinIndexMap.put(name, i);
                }
            }
        }
    }

    /**
     * 获取意图要传递的数据
     */
    private void getIntentData() {
        Intent intent = this.getIntent();
        // Each extra replaces its "" default only when present, so missing extras leave empty
        // strings in place.
        if (intent.getStringExtra("ChatRoom_toJIDList") != null) {
            toJidList = intent.getStringExtra("ChatRoom_toJIDList");
        }
        if (intent.getStringExtra("inviteShwowName") != null) {
            inviteShowName = intent.getStringExtra("inviteShwowName");
        }
        if (intent.getStringExtra("chatRoomID") != null) {
            roomId = intent.getStringExtra("chatRoomID");
        }
        if (intent.getStringExtra("ChatGroupMsg") != null) {
            groupMessage = intent.getStringExtra("ChatGroupMsg");
        }
        if (intent.getStringExtra("ChatRoom_Action_Update_Name") != null) {
            groupName = intent.getStringExtra("ChatRoom_Action_Update_Name");
        }
        if (intent.getStringExtra("ChatRoom_Theme") != null) {
            theme = intent.getStringExtra("ChatRoom_Theme");
        }
        if (intent.getStringExtra("ChatRoom_description") != null) {
            description = intent.getStringExtra("ChatRoom_description");
        }
        // Stays null when the caller sent no room model, which is the create case.
        this.chatRoom = (ChatRoomModel) intent.getSerializableExtra("group_room_model_key");
        //来源界面
        sourceActivity = intent.getStringExtra("ChatCreateGroupActivity");
        if (sourceActivity.equals("ChatGroupMsgSendActivity")) {
            this.inviteAlertText.setVisibility(View.GONE);
        }
        action = intent.getStringExtra("ChatRoom_Action");

    }

    /**
     * The window is neither focusable nor touchable, so the floating letter never takes input from
     * the list. A failure here is only printed.
     */
    private void initOverlay() {
        try {
            overlayText = (TextView) LayoutInflater.from(mContext).inflate(R.layout.list_show_overlay, null);
            overlayText.setVisibility(View.INVISIBLE);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(overlayText, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs contactsAdapter, so it must run after loadContacts(""). The confirm button stays
     * disabled until a selection enables it.
     */
    private void setListener() {
        bar_left.setOnClickListener(this);
        bar_btn.setOnClickListener(this);
        bar_btn.setEnabled(false);

        letterOverlay.setOnTouchingLetterChangedListener(new LetterIndexListener());
        emptyText.setOnClickListener(this);

        /**
         * ListView Item点击事件，条目勾选效果
         */
        contactsListView.setOnItemClickListener(new ChatInviteItemClickListener(this));
        // Fires on checkbox toggles inside rows, separately from whole-row clicks.
        contactsAdapter.setCheckListener(new ChatInviteCheckListener(this));
        inviteEditText.setOnEditorActionListener(new ChatInviteEditorActionListener(this));
        inviteEditText.addTextChangedListener(new ChatInviteSearchWatcher(this));

        inviteEditText.setOnTouchListener(new ChatInviteTouchListener(this));
    }

    /**
     * 提交选中的联系人
     */
    private void submitSelection() {
        // Builds three strings from the checked contacts in list order: "jid:nick:icon" entries, a
        // plain JID list, and quoted names joined by "、". For example, Ann and Bob checked give
        // the names "\"Ann、Bob\"".
        StringBuilder jidnickname = new StringBuilder();
        StringBuilder selectMemberId = new StringBuilder();
        StringBuilder selectMemberName = new StringBuilder();
        selectMemberName.append("\"");
        for (int i = 0; i < contactsList.size(); i++) {
            String friendJid = contactsList.get(i).getJid();
            if (selectedMap.containsKey(friendJid) && selectedMap.get(friendJid)) {
                if (jidnickname.length() > 0) {
                    jidnickname.append(",");
                }
                if (selectMemberId.length() > 0) {
                    selectMemberId.append(",");
                }
                // The threshold is 1, not 0, because the opening quote already takes one
                // character.
                if (selectMemberName.length() > 1) {
                    selectMemberName.append("、");
                }
                jidnickname.append(friendJid + ":" + contactsList.get(i).getNickName() + ":" + contactsList.get(i).getHeadIcon());
                selectMemberId.append(friendJid);
                selectMemberName.append(contactsList.get(i).getNickName());
            }
        }

        try {
            selectMemberName.append("\"");
            // With toJidList "u1,u2" and new picks "a,b", the result is "u1,u2,a,b", which is 4
            // ids. An empty toJidList adds no leading comma, and a trailing comma from an empty
            // selection does not change the count because split drops trailing empty strings.
            String allSelectJID = toJidList + (toJidList.length() > 0 ? "," : "") + selectMemberId.toString();
            String[] Ids = allSelectJID.split(",");
            LogUtils.debug(initTag() + "---allSelectJID:" + Ids.length);
            LogUtils.debug(initTag() + "--ChatRoom_toJIDList:" + toJidList);
            // More than 500 ids in total stops here after a toast, and neither a result nor a
            // request is sent.
            if (Ids.length > 500) {
                ToastUtil.showToastLong("群成员上限为500人，成员已达上限");
                return;
            }

            String wholeSelectedJIDList = allSelectJID;
            LogUtils.info(initTag() + "----wholeSelectedJIDList-----" + wholeSelectedJIDList);
            Intent data = new Intent();
            data.putExtra("ChatRoom_toJIDList", wholeSelectedJIDList);
            data.putExtra("ChatRoom_Action", action);
            data.putExtra("ChatCreateGroupActivity", sourceActivity);
            data.putExtra("chatRoomID", roomId);
            data.putExtra("ChatGroupMsg", groupMessage);
            data.putExtra("ChatRoom_Action_Update_Name", groupName);
            // Only the first branch uses the prepared intent, returning it with code 10202.
            // GroupDetailActivity goes on to handleJoinRequest, and any other source does nothing
            // further.
            if (sourceActivity.equals("ChatGroupMsgSendActivity")) {
                this.setResult(10202, data);
                this.finish();
            } else if (sourceActivity.equals("GroupDetailActivity")) {
                handleJoinRequest(jidnickname.toString(), selectMemberName.toString());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        // Only request code 3, posted by requestJoin, is handled. 0 completes the invite, -3 shows
        // the server message in a dialog, -4 counts as success for the room creator and otherwise
        // opens the join confirmation screen, and any other code shows a toast.
        if (msg.requestCode == 3) {
            IResponse res = msg.result;
            switch (res.r) {
                case 0:
                    onInviteDone();
                    break;
                case -3:
                    MaterialDialogUtil.showConfirm(mContext, res.m, R.string.confirm);
                    break;
                case -4:
                    if (chatRoom.getroom_createuser().equals(loginConfig.getJID())) {
                        onInviteDone();
                    } else {
                        startJoinConfirm(pendingJid, pendingName);
                    }
                    break;
                default:
                    ToastUtil.showToastShort(res.m);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back hides the keyboard and clears the global GROUP_NOTICE_STATES before closing.
            case R.id.bar_left:
                Utils.hideSoftInput(this);
                AppConstants.GROUP_NOTICE_STATES.clear();
                finish();
                break;
            case R.id.bar_btn:
                submitSelection();
                break;
            case R.id.nofriends_text:
                // The empty-list prompt opens contact search so that the user can add friends.
                Intent i = new Intent(mContext, Contacts_SearchMainActivity.class);
                startActivity(i);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.chat_invite_fri_v2);
            super.initTitleBarBtn("选择人员", "确定");

            // The order matters: views before intent data, contacts before listeners (which need
            // the adapter) and before the letter index (which needs the list). An exception
            // anywhere is printed and leaves the screen partly set up.
            findView();
            getIntentData();
            loadContacts("");
            setListener();
            getContactsPingYin();

            this.initOverlay();
            letterOverlay.setTextView(overlayText);

            registerCreateGroupReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Tears down the overlay window, the receiver, the progress dialog and the timeout task.
        removeOverlay();
        if (null != createGroupReceiver) {
            AppContext.getRequestManager().unregisterReceiver(createGroupReceiver);
        }
        dismissProgress();
        cancelTask();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed so that it has no effect here.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 移除相关联的view
     */
    public void removeOverlay() {
        // Setting the field to null after removal makes a second call do nothing.
        if (overlayText != null) {
            windowManager.removeView(overlayText);
            overlayText = null;
        }
    }

    /**
     * Looks up each JID in ContactsCache, copies its profile fields into a member for roomId, and
     * passes the list to replaceMembers together with an empty second list.
     */
    private void saveRoomMembers(String selectJidList) {
        List<ChatRoomMemberModel> members = new ArrayList<>();
        String[] jids = selectJidList.split(",");
        for (String jid : jids) {
            Contacts_Model contact = ContactsCache.getInstance().getByJid(jid);
            ChatRoomMemberModel model = new ChatRoomMemberModel();
            model.setmember_roomid(roomId);
            model.setmember_JID(jid);
            model.setmember_headico(contact.getHeadIcon());
            model.setmember_name(contact.getRealName());
            model.setmember_nickName(contact.getNickName());
            model.setmember_remarkName(contact.getRemarkName());
            model.setMember_fullSpell(contact.getFullSpell());
            members.add(model);
        }
        ChatRoomMemberDao.getInstance().replaceMembers(members, new ArrayList<>());
    }

    /**
     * Creates a new dialog on each call and keeps only the latest reference for dismissProgress.
     */
    private void showProgress(int strId) {
        loadingDialog = new LoadingDialog(mContext, false, getString(strId));
        loadingDialog.show();
    }

    /**
     * 发送群操作xmpp消息
     *
     * @param wholeSelectedJIDList
     */
    private void sendCreateMessage(String wholeSelectedJIDList) {
        // An empty list sends nothing and starts no timer.
        if (!TextUtils.isEmpty(wholeSelectedJIDList)) {
            try {
                // 超过定时器时长执行超时操作
                startCreateTask(NxinChatMessageTypeEnum.create);
                NxinGroupMessage message = new NxinGroupMessage();
                message.setTo(ServerConfig.componentPackage);
                message.setType(NxinChatMessageTypeEnum.create);
                message.setTopic(groupName);
                message.setFrom(loginConfig.getJID());
                // Packing: description carries the member JID list, groupLabels carries the theme
                // extra and roomIcon carries the description extra.
                message.setDescription(wholeSelectedJIDList);
                message.setContent(loginConfig.getNickname() + "创建了" + message.getTopic() + "群");
                message.setGroupLabels(theme);
                message.setRoomIcon(description);
                // On a false return only a toast is shown; the timeout task and the progress
                // dialog stay in place.
                if (!NxinMessageUtil.sendChatPacket(message)) {
                    ToastUtil.showToastShort("群操作失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * "a,b,c" gives the title "选择人员(3)" and enables confirm; an empty or null list restores the
     * plain title and disables it.
     */
    final void updateTitleCount(String toSelectJIDList) {
        int count = TextUtils.isEmpty(toSelectJIDList) ? 0 : toSelectJIDList.split(",").length;
        if (count == 0) {
            bar_title.setText("选择人员");
            updateConfirmButton(false);
        } else {
            bar_title.setText("选择人员(" + count + ")");
            updateConfirmButton(true);
        }
    }

    /**
     * 撤销群操作定时器
     */
    private synchronized void cancelTask() {
        try {
            if (threadTask != null) {
                taskRunning = false;
                TaskExecutor.getInstance().cancel(threadTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call repeatedly because the reference is cleared after dismissing.
     */
    final void dismissProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 邀请成功后保存群成员
     */
    private void onInviteDone() {
        saveRoomMembers(this.selectedJids);
        ToastUtil.showToastShort(R.string.invite_success);
        Intent mIntent = new Intent();
        mIntent.putExtra("ChatRoom_toJIDList", toJidList);
        setResult(10203, mIntent);
        finish();
    }

    /**
     * 注册群创建广播
     */
    private void registerCreateGroupReceiver() {
        // Receives creation broadcasts through the app request manager, not the activity context.
        createGroupReceiver = new ChatCreateGroupReceiver();
        chatCreateFilter = new IntentFilter();
        chatCreateFilter.addAction("com.solvotro.yangyiniu.ChatCreateGroupAction");
        AppContext.getRequestManager().registerReceiver(createGroupReceiver, chatCreateFilter);
    }

    class ChatCreateGroupReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when this screen is creating a group (roomId empty) and the broadcast's
            // creator JID is the logged-in user. It saves the members under the new room id, stops
            // the timer and closes with 10203 and that id.
            if (intent.getAction().equals("com.solvotro.yangyiniu.ChatCreateGroupAction")) {
                String rid = intent.getStringExtra("chatRoomID");
                String chatRoomCreateJID = intent.getStringExtra("chatRoomCreateJID");
                LogUtils.info(ChatInviteFriActivity_V2.this.initTag() + "---roomid:" + rid + "---strChatRoomID:" + roomId);
                if (TextUtils.isEmpty(roomId)
                        && chatRoomCreateJID.equals(LoginConfigDal.loadLoginConfig().getJID())) {
                    addMembersToRoom(rid);
                    cancelTask();
                    dismissProgress();
                    Intent data = new Intent();
                    data.putExtra("ChatRoom_toJIDList", toJidList);
                    data.putExtra("chatRoomID", rid);
                    ChatInviteFriActivity_V2.this.setResult(10203, data);
                    finish();
                }
            }
        }
    }

    /**
     * Fills a member for the logged-in user from the stored login config, reloading it for each
     * field.
     */
    public ChatRoomMemberModel buildSelfMember(String roomID) {
        ChatRoomMemberModel member = new ChatRoomMemberModel();
        member.setmember_headico(LoginConfigDal.loadLoginConfig().getLoginUserInfo().getheadIcon());
        member.setmember_JID(LoginConfigDal.loadLoginConfig().getJID());
        member.setmember_name(LoginConfigDal.loadLoginConfig().getUserName());
        member.setmember_nickName(LoginConfigDal.loadLoginConfig().getNickname());
        member.setmember_roomid(roomID);
        return member;
    }

    /**
     * Locks both this and taskLock. Only the first call gets past the canStartTask check and runs
     * a ThreadPoolManager with the timeout callback.
     */
    private synchronized void startCreateTask(NxinChatMessageTypeEnum action) {
        synchronized (taskLock) {
            if (!canStartTask) {
                return;
            }
            canStartTask = false;
            //防止定时器创建后立即被撤销重复创建 保证对应的地方定时器创建
            {
                threadTask = new ThreadPoolManager();
                threadTask.setCallback(new ChatInviteTimeoutTask(this, action));
                TaskExecutor.getInstance().execute(threadTask);
            }
        }
    }

    /**
     * Opens the confirmation screen with joinType 2 and the given JID and content, then closes
     * this screen.
     */
    private void startJoinConfirm(String selectedJid, String selectedName) {
        Intent intent = new Intent();
        intent.setClass(mContext, GroupJoinConfirmActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("joinType", 2);
        intent.putExtra("joinJid_key", selectedJid);
        intent.putExtra("joinContent_key", selectedName);
        startActivity(intent);
        finish();
    }

    /**
     * 申请加入群
     *
     * @param selectedJid  好友ID
     * @param selectedName 邀请内容
     */
    private void requestJoin(String selectedJid, String selectedName) {
        pendingJid = selectedJid;
        pendingName = selectedName;
        JsonObject obj = new JsonObject();
        obj.addProperty("roomId", roomId);
        obj.addProperty("joinType", 2);
        obj.addProperty("toJID", selectedJid);
        obj.addProperty("content", selectedName);
        httpPost(3, getString(R.string.loading_public) + "uncancel", IDataManager.getIRequest("040004", 2, obj, null));
    }

    //新增群聊或者群转换时生成群，拉取好友成功
    private void createGroup(String selectedName) {
        // The trailing comma stops prefix matches on longer JIDs: toJidList "u1" with selectedJids
        // "u10,a" does not match, so "u1," is put in front.
        if (!TextUtils.isEmpty(this.toJidList) && !(this.selectedJids + ",").startsWith(toJidList + ",")) {
            this.selectedJids = toJidList + "," + selectedJids;
        }
        // For the default name, quotes are stripped, "、" becomes ",", inviteShowName is put in
        // front, and then the user's nickname. For example, "Li" and "\"Ann、Bob\"" give
        // "Li,Ann,Bob", and anything longer than 10 characters is cut to 10.
        if (this.groupName.equals(this.defaultGroupName)) {
            if (selectedName.contains("\"")) {
                selectedName = selectedName.replace("\"", "");
            }
            if (selectedName.contains("、")) {
                selectedName = selectedName.replace("、", ",");
            }
            if (!TextUtils.isEmpty(inviteShowName)) {
                selectedName = this.inviteShowName + "," + selectedName;
            }
            String groupName = loginConfig.getNickname() + "," + selectedName;
            if (groupName.length() > 10) {
                groupName = groupName.substring(0, 10);
            }
            this.groupName = groupName;
        }
        // The count includes the ids from toJidList. More than 40 shows a dialog and sends
        // nothing.
        if (this.selectedJids.split(",").length > 40) {
            MaterialDialogUtil.showConfirm(mContext, "每次最多邀请40人加入群组", R.string.confirm);
        } else {
            // 创建群操作
            showProgress(R.string.progress_create_group);
            sendCreateMessage(this.selectedJids);
        }
    }

    /**
     * 处理群审核成员操作
     *
     * @param selectedIdAndName
     * @param selectedName
     */
    private void handleJoinRequest(String selectedIdAndName, String selectedName) {
        //新增群聊或者群转换 生成群操作
        if (this.chatRoom == null && this.action.equals("create") && this.roomId.isEmpty()) {
            createGroup(selectedName);
            return;
        }
        LogUtils.info(initTag() + "--applyJoinGroup--selectJidAndNickname:"
                + selectedIdAndName + "--selectMemberName:" + selectedName);
        // Wraps the names into an invitation sentence that starts with the user's quoted nickname.
        selectedName = "\"" + loginConfig.getNickname() + "\"" + "邀请" + selectedName + "加入";
        // The creator always posts the request directly. For others, a joinConfirm of "1" opens
        // the confirmation screen, and any other value also posts directly.
        if (chatRoom.getroom_createuser().equals(loginConfig.getJID())) {
            requestJoin(selectedIdAndName, selectedName);
        } else if (chatRoom.getRoom_joinConfirm().equals("1")) {
            startJoinConfirm(selectedIdAndName, selectedName);
        } else {
            requestJoin(selectedIdAndName, selectedName);
        }
    }

    /**
     * 群创建成功后保存群成员及ROOMID到群成员表
     *
     * @param rid 群ID
     */
    private void addMembersToRoom(String rid) {
        // Empty entries, such as those from leading or doubled commas, are skipped. The user's own
        // member is always appended before saving with the flag false.
        if (selectedJids == null) return;
        String[] jids = selectedJids.split(",");
        List<ChatRoomMemberModel> members = new ArrayList<>();
        for (String jid : jids) {
            if (!TextUtils.isEmpty(jid)) {
                ChatRoomMemberModel model = buildMemberModel(rid, jid);
                members.add(model);
            }
        }
        // 自己入数据库
        ChatRoomMemberModel mymember = buildSelfMember(rid);
        members.add(mymember);
        ChatRoomMemberDao.getInstance().saveMembersWithFlag(members, rid, false);
    }

    /**
     * If the lookup throws or finds no row, the returned model has no JID or room id set, and
     * addMembersToRoom still adds it.
     */
    private ChatRoomMemberModel buildMemberModel(String rid, String jid) {
        ChatRoomMemberModel model = new ChatRoomMemberModel();
        Contacts_Model contacts_model;
        try {
            contacts_model = ContactDao.getInstance().findByKey(jid);
        } catch (Exception e) {
            e.printStackTrace();
            contacts_model = null;
        }
        if (contacts_model != null) {
            model.setmember_headico(contacts_model.getHeadIcon());
            model.setmember_JID(contacts_model.getJid());
            model.setmember_name(contacts_model.getContacts_showName());
            model.setmember_nickName(contacts_model.getNickName());
            model.setmember_remarkName(contacts_model.getRemarkName());
            model.setmember_roomid(rid);
        }
        return model;
    }

    /**
     * 加载本地数据库联系人
     */
    final void loadContacts(String letter) {
        // An empty string is the initial load: it appends to contactsList and creates the adapter.
        // A null or any other string takes the search branch, which expects the adapter to exist
        // already.
        if (letter != null && letter.equals("")) {
            List<Contacts_Model> contacts_models = ContactDao.getInstance().findJoinedNonCompany();
            contactsList.addAll(contacts_models);
            contactsAdapter = new ContactAdapter(mContext);
            contactsAdapter.setData(toJidList, contactsList, selectedMap);
            contactsListView.setAdapter(contactsAdapter);

            updateConfirmButton(false);

            if (contactsList.size() == 0) {
                letterOverlay.setVisibility(View.GONE);
                SpannableString span = new SpannableString("您还没有好友，去添加好友吧");
                // Colours the characters at offsets 8 to 11 of the prompt with the theme colour.
                span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme)), 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                emptyText.setText(span);
                updateConfirmButton(false);
            }

        } else {
            ContactDao.getInstance().findByInitialLetter(letter);
            // The results replace searchResultList and become the adapter's data, and the letter
            // bar is hidden while the results are shown.
            List<Contacts_Model> searchResults = ContactDao.getInstance().findByKeywordAndInitialNonEmpty(letter, "");
            searchResultList.clear();
            emptyText.setText("没有找到相关人员");
            letterOverlay.setVisibility(View.GONE);
            searchResultList.addAll(searchResults);
            contactsAdapter.setData(toJidList, searchResultList, selectedMap);
        }
    }

    private class LetterIndexListener implements ShowView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // Jumps to the first row of the touched initial, "#" always goes to the top, and the
            // overlay shows the letter. Nothing here hides the overlay again.
            if (s != null && !s.equals("")) {
                if ((pinyinIndexMap).get(s) != null) {
                    int position = pinyinIndexMap.get(s);
                    contactsListView.setSelection(position);
                }
                if (s != null && s.equals("#")) {
                    contactsListView.setSelection(0);
                }

                overlayText.setText(s);
                overlayText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Enabled state and text colour change together, so a disabled button is always shown grey.
     */
    private void updateConfirmButton(boolean enable) {
        if (enable) {
            bar_btn.setEnabled(true);
            bar_btn.setTextColor(ContextCompat.getColor(mContext, R.color.theme));
        } else {
            bar_btn.setEnabled(false);
            bar_btn.setTextColor(ContextCompat.getColor(mContext, R.color.cl_gray2));
        }
    }
}
