/*
 * Runs a group chat screen for the room whose id arrives as the "chatRoomID" intent extra.
 * onCreate builds GroupChatAdapter over the inherited messages list and the jidIco avatar map,
 * fills that map from the local member table or asks the server, registers a delivery-receipt
 * receiver and loads the first page of history. Server replies return through networkCallBack
 * keyed by request code: 1 is members, 2 is the room list and 100 is a collect result. Member
 * saving runs on a pool thread in MemberSaveTask, which then signals iconHandler with 2405.
 * Batches of incoming room events are dispatched under lock, the same monitor MessageHandler holds
 * while it edits messages for code 10888.
 */
package com.dorravex.OAConnect.ui.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import app.data.dao.ChatMessageListDao;
import app.data.dao.ChatRoomDao;
import app.data.dao.ChatRoomMemberDao;
import app.data.dao.CollectionDao;
import app.data.dao.GroupChatMessageDao;
import app.data.dao.LoginConfigDal;
import app.data.json.ChatRoomMemberJsonParser;
import app.client.base.core.manager.sync.RoomSync;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.adapter.chat.GroupChatAdapter;
import com.dorravex.OAConnect.data.ChatAccountType;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageStateEnum;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.AbstractPopMenuModel;
import com.dorravex.OAConnect.model.ChatRoomMemberModel;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.chat.ChatMessageList;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;
import com.dorravex.OAConnect.model.eventbus.domain.ChatMessageEvent;
import com.dorravex.OAConnect.model.eventbus.domain.ChatRoomMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.im.ChatMsgChangeEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseChatActivity;
import com.dorravex.OAConnect.ui.control.PopMenuWindow;
import com.dorravex.OAConnect.util.MyLogUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 群聊
 */
public class GroupChatActivity extends BaseChatActivity implements View.OnClickListener {

    /**
     * Kept so onDestroy can unregister it; it stays null if registration never ran.
     */
    private ChatReceiver chatReceiver;  //消息接收者

    /**
     * Set in onCreate to the GroupChatMessageDao instance and used there to read totalMsgCount for
     * this room.
     */
    private GroupChatMessageDao chatRoomManager;

    /**
     * Loaded once in onCreate. Its JID seeds fromId and is compared with the sender of quit
     * messages and the target of kick messages.
     */
    private LoginConfig loginConfig3;

    /**
     * Built with this activity at construction, so MemberSaveTask can post 2405 to it before
     * onCreate finishes.
     */
    Handler iconHandler = new GroupChatHandler(this);

    private IntentFilter receiverFilter = null;

    /**
     * A zero-length array used only as a monitor. onEventMainThread holds it for a whole event
     * batch, and MessageHandler holds it while handling 10888, so those two paths never edit
     * messages and messageIds at the same time.
     */
    final byte[] lock = new byte[0];

    /**
     * Passes the group chat type to BaseChatActivity.
     */
    public GroupChatActivity() {
        super(BaseChatEnumType.groupchat);
    }

    /**
     * 初始化群成员头像Map
     */
    private Map<String, String> loadMemberHeadIcons() {
        // Copies each active member's JID and avatar into jidIco. If the table yields null or
        // nothing, it asks the server instead, and the reply (code 1) later fills the same map
        // through MemberSaveTask. It returns jidIco itself, not a copy.
        List<ChatRoomMemberModel> memberList = ChatRoomMemberDao.getInstance().findActiveMembers(targetId);
        if (memberList != null && memberList.size() > 0) {
            for (ChatRoomMemberModel member : memberList) {
                jidIco.put(member.getmember_JID(), member.getmember_headico());
            }
        } else {
            requestRoomMembers();//重新请求
        }
        return jidIco;
    }

    /**
     * 房间列表同步
     */
    private void requestRoomList() {
        // Does nothing when offline and never retries. The body is an empty JsonObject, and the
        // reply arrives in networkCallBack as request code 2.
        if (NetworkState.getInstance().isAvailable()) {
            int requestCode = 2;
            String subUrl = "";
            httpPost(requestCode, subUrl, IDataManager.getIRequest("002004", 1, new JsonObject(), null));
        }
    }

    /**
     * 群成员列表同步
     */
    private void requestRoomMembers() {
        // Sends the room id as "roomId". The reply is handled as request code 1; when the network
        // is unavailable, nothing is sent.
        if (NetworkState.getInstance().isAvailable()) {
            int requestCode = 1;
            String subUrl = "";
            JsonObject params = new JsonObject();
            params.addProperty("roomId", targetId);
            httpPost(requestCode, subUrl, IDataManager.getIRequest("002005", 3, params, null));
        }
    }

    private void initMessageHandler() {
        // Must run before the adapter is built in onCreate, because GroupChatAdapter receives this
        // handler.
        handler = new MessageHandler(this);
    }

    /**
     * 消息接收广播
     */
    private void registerChatReceiver() {
        // The receiver reacts only to this one action and marks the named outgoing message
        // Success.
        chatReceiver = new ChatReceiver();
        receiverFilter = new IntentFilter();
        receiverFilter.addAction("com.solvotro.yangyiniu.CHAT_RECEIVED");
        AppContext.getRequestManager().registerReceiver(chatReceiver, receiverFilter);
    }

    /**
     * Notifications count as on when the room has no message-list entry or that entry has notice
     * enabled; then the title loses its right icon. When muted, the ringtone icon is drawn 10 px
     * smaller in each direction, so a 48×48 drawable gets bounds 0,0,38,38. An empty targetId
     * leaves the title untouched.
     */
    private void updateRingtoneIcon() {
        boolean isNotice = false;
        if (StringUtil.notEmpty(targetId)) {
            ChatMessageList messageList = ChatMessageListDao.getInstance().findGroupByPublicId(targetId);  // “消息列表”查询群聊
            if (messageList == null || messageList.getmsgList_isNotice()) {//开启新消息提醒
                isNotice = true;
            }
            Drawable ringtoneDrawable;
            if (!isNotice) {
                ringtoneDrawable = getResources().getDrawable(R.drawable.ringtone);
                ringtoneDrawable.setBounds(0, 0, ringtoneDrawable.getMinimumWidth() - 10, ringtoneDrawable.getMinimumHeight() - 10);
                bar_title.setCompoundDrawables(null, null, ringtoneDrawable, null);
                bar_title.setCompoundDrawablePadding(10); //设置所设计的图标与标题之间的距离大小;
            } else {//没有图标
                bar_title.setCompoundDrawables(null, null, null, null);
            }
        }

    }

    @Override
    protected void networkCallBack(AsyncTaskMessage message) {
        // Request codes are 1 from requestRoomMembers, 2 from requestRoomList and 100 for
        // collecting a message; any other code is ignored.
        switch (message.requestCode) {
            case 1://群成员信息
                // Any exception while reading or parsing peopleList is printed and dropped,
                // leaving jidIco as it was.
                try {
                    JsonObject resultDomains = message.result.domains;
                    JsonArray peopleList = resultDomains.getAsJsonArray("peopleList");
                    List<ChatRoomMemberModel> memberList = ChatRoomMemberJsonParser.getInstance().parseChatRoomMembers(peopleList, targetId);
                    if (memberList != null && memberList.size() > 0) {
                        // The database write runs off the main thread. MemberSaveTask then posts
                        // 2405, so the avatar refresh happens back on iconHandler.
                        final ThreadPoolManager tpm = new ThreadPoolManager();
                        tpm.setCallback(new MemberSaveTask(this, memberList));
                        TaskExecutor.getInstance().execute(tpm);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                IResponse mr = message.result;
                // Room changes are applied only when the server result r is 0.
                if (mr.r == 0) {
                    JsonArray delRoomList = mr.domains.getAsJsonArray("delRoomList");
                    JsonArray addRoomList = message.result.domains.getAsJsonArray("addRoomList");
                    RoomSync.getInstance().addRooms(delRoomList);
                    RoomSync.getInstance().removeRooms(addRoomList);
                }
                break;
            case 100:
                IResponse result = message.result;
                // On success, the model is marked synced (isSync 1) before the local insert.
                // Otherwise the server message m is shown.
                if (result.r == 0) {
                    collectModel.isSync = 1;
                    CollectionDao.getInstance().insert(collectModel);
                    ToastUtil.showToastShort("收藏成功");
                } else {
                    ToastUtil.showToastShort(result.m);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.info(initTag() + "---onActivityResult-resultCode:" + resultCode);
        // Only the resultCode is checked, not the requestCode. The list reloads from the newest
        // time when a child returns 10201, the same number PopMenuClickListener uses as the
        // request code for group details.
        if (resultCode == 10201) {
            lastMsgTime = queryLastMsgTime();
            LogUtils.info(initTag() + "---onActivityResult-queryMsgList:" + resultCode);
            queryMsgList(lastMsgTime, pageSize);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The first back press only collapses an open tool box. The screen is saved and closed
        // only when hideExpandLayout reports nothing to hide.
        if (!vChatToolBox.hideExpandLayout()) {
            saveAndFinish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_left:
                if (!vChatToolBox.hideExpandLayout()) {
                    saveAndFinish();
                }
                break;
            case R.id.bar_right:
                // Hides the keyboard before showing the group menu anchored to the right title
                // button.
                Utils.hideSoftInput(mContext);
                moreLoader.display(bar_right);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat);
        initMessageHandler();
        loginConfig3 = LoginConfigDal.loadLoginConfig();
        fromId = loginConfig3.getJID();
        // The intent must carry extras with "chatRoomID"; every later query keys on this targetId.
        targetId = this.getIntent().getExtras().getString("chatRoomID");
        // 0 loads the latest page; any other value is handed to loadHistoryData.
        loadType = getIntent().getExtras().getInt("SearchChatMsgID");
        chatKey = this.getIntent().getExtras().getString("chat_group_name");
        chatRoomManager = GroupChatMessageDao.getInstance();
        totalMsgCount = chatRoomManager.maxIdByRoomId(targetId);
        getIntentData();
        findView();// 自定义控件
        // messages may already hold entries here, which this log records before the adapter wraps
        // the list.
        MyLogUtil.write(initTag() + "--onCreate-----list:" + messages.size() + "--roomId:" + targetId);
        // The adapter receives the jidIco map itself, so entries added later show up once
        // refreshHeadIcon runs.
        chatAdapter = new GroupChatAdapter(this, messages, handler, targetId, jidIco);
        chatAdapter.notifyDataSetChanged();
        chatList.setAdapter(chatAdapter);
        chatList.setOnScrollListener(onScrollListener);
        // Mode 1 is TRANSCRIPT_MODE_NORMAL: the list follows new rows to the bottom only if it
        // already shows the last item.
        chatList.setTranscriptMode(1);
        String roomTopic = ChatRoomDao.getInstance().getRoomTopic(targetId);
        // The room topic from the database wins; the intent's "chat_group_name" is used only when
        // the topic is empty.
        initTitleBar(TextUtils.isEmpty(roomTopic) ? chatKey : roomTopic, R.drawable.ic_menu);
        loadMemberHeadIcons(); //群成员头像 Map


        // setListener casts chatAdapter and creates listRefresher, so it must follow adapter
        // creation and precede moreLoader.setListener below.
        setListener();
        registerChatReceiver();// 消息接收广播

        lastMsgTime = queryLastMsgTime();

        // Which loader runs is decided by loadType from the intent.
        if (loadType == 0) {
            queryMsgList(lastMsgTime, pageSize);
        } else {//根据消息id查询消息
            loadHistoryData(loadType);
        }
        // These globals stay set while the screen lives; onDestroy resets only CURRENT_NICKNAME.
        AppConstants.CURRENT_NICKNAME = toId;
        AppConstants.CURRENT_AVATAR_URL = ChatAccountType.GroupChat.toString();
        moreLoader = new PopMenuWindow(mContext);//群聊菜单加载器
        final ArrayList<AbstractPopMenuModel> listMenu = new ArrayList<>();
        listMenu.add(new AbstractPopMenuModel("", "groupFile", "groupFile", "群文件", R.drawable.ic_menu_group_file));
        listMenu.add(new AbstractPopMenuModel("", "groupInfo", "groupInfo", "群详情", R.drawable.ic_menu_group_info));
        moreLoader.setMenuModels(listMenu);
        moreLoader.setListener(listRefresher);
        // Marks the room's message-list entry read as soon as it is opened.
        ChatMessageListDao.getInstance().markPublicRead(targetId);
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered only if it was created, so an onCreate that failed early
        // does not crash here.
        super.onDestroy();
        AppConstants.CURRENT_NICKNAME = "";
        if (chatReceiver != null) {
            AppContext.getRequestManager().unregisterReceiver(chatReceiver);//注销消息广播接收者
        }
    }

    public void onEventMainThread(ChatRoomMsgEvent event) {
        // Type 6 refreshes the adapter when it exists, 4 closes the screen and 7 refreshes it
        // unconditionally.
        switch (event.type) {
            case 6://改变适配器
                if (chatAdapter != null) {
                    chatAdapter.notifyDataSetChanged();
                }
                break;
            case 4://结束对话
                finish();
                break;
            case 7://改变对话
                chatAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        // Keyboard hiding and the 50102 signal run in HideKeyboardTask on a pool thread.
        super.onPause();
        // 在线程池中隐藏软键盘
        final ThreadPoolManager tpm = new ThreadPoolManager();
        tpm.setCallback(new HideKeyboardTask(this));
        TaskExecutor.getInstance().execute(tpm);
    }


    @Override
    protected void onResume() {
        // Runs before super.onResume, so a mute change made in group details shows as soon as the
        // screen returns.
        updateRingtoneIcon();
        super.onResume();
        LogUtils.info(initTag() + "---onResume---");
    }

    @Override
    public long queryLastMsgTime() {
        // The value feeds queryMsgList as the point to page back from, both in onCreate and after
        // a 10201 result.
        return GroupChatMessageDao.getInstance().getNextDatetime(targetId);
    }

    void setListener() {
        // Both title buttons route to onClick.
        bar_right.setOnClickListener(this);
        bar_left.setOnClickListener(this);
        // Built here because moreLoader.setListener in onCreate reads listRefresher after this
        // call.
        listRefresher = new PopMenuClickListener(this);
        ((GroupChatAdapter) chatAdapter).setGroupChatAdapterClick(new UserInfoClickListener(this));
    }

    @Override
    public void onChatMessage(ChatMessageEvent event) {
        // Type 6 makes the adapter reload member data.
        if (event.type == 6) {
            ((GroupChatAdapter) chatAdapter).refreshChatRoomMember();
        }
    }

    /**
     * 群消息分发
     */
    public void onEventMainThread(ChatMsgChangeEvent event) {
        // Only type 27 carries a batch; a null or empty eventList returns, which also releases the
        // lock.
        if (event == null) return;
        LogUtils.info(initTag() + "---onEventMainThread---ChatMsgChangeEvent--event.type:" + event.type + "--" + event.chatRoomMsg);
        synchronized (lock) {
            switch (event.type) {
                case 27:
                    if (event.eventList == null || event.eventList.size() == 0) {
                        return;
                    }
                    for (ChatRoomMessage chatRoomMessage : event.eventList) {
                        dispatchGroupMessage(chatRoomMessage);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The checks run in order and only the first match acts. A quit from another member is not
     * handled by the quit branch and falls through to the later checks, where
     * handleIncomingMessage still drops quit and kick types.
     */
    private void dispatchGroupMessage(ChatRoomMessage chatRoomMessage) {
        String roomId = chatRoomMessage.getmsg_roomid();
        int chatRoomType = chatRoomMessage.getGroup_msgType();
        LogUtils.info(initTag() + "--evenBus--chatRoomType:" + chatRoomType + "---roomId:" + roomId);

        // Messages for other rooms are ignored.
        if (!roomId.equals(targetId)) {
            return;
        }
        // Dismissal shows a toast and closes the screen.
        if (chatRoomType == NxinChatMessageTypeEnum.dismiss.getValue()) {//解散群聊
            ToastUtil.showToastShort(R.string.group_has_dismissed);
            saveAndFinish();
        } else if (chatRoomType == NxinChatMessageTypeEnum.quit.getValue()
                && chatRoomMessage.getmsg_fromJID().equals(loginConfig3.getJID())) {//自己退群
            saveAndFinish();
        } else if (chatRoomType == NxinChatMessageTypeEnum.kick.getValue()
                && chatRoomMessage.getmsg_toJID().equals(loginConfig3.getJID())) {//被踢出群
            saveAndFinish();
        } else if (chatRoomType == NxinChatMessageTypeEnum.update.getValue()) {//更新群信息
            // The title is re-read from the room table, since an update may have renamed the room.
            initTitleBar(ChatRoomDao.getInstance().getRoomTopic(targetId), R.drawable.ic_menu);
            resendCount++;
            notifyMsgUpdate(chatRoomMessage);
        } else if (chatRoomType == NxinChatMessageTypeEnum.invite.getValue()) {//邀请进群
            resendCount++;
            notifyMsgUpdate(chatRoomMessage);
        } else if (chatRoomMessage.getmsg_msgtype().isMessage()
                || chatRoomType == NxinChatMessageTypeEnum.group_joinConfirm.getValue()//入群通知
                || chatRoomType == NxinChatMessageTypeEnum.group_desc_update.getValue()//群简介更改
                || chatRoomType == NxinChatMessageTypeEnum.notify.getValue()) {//公告
            // 需要改变聊天记录
            if (chatRoomType == NxinChatMessageTypeEnum.withdraw_msg.getValue()) {//收回指令
                // A withdraw command is handled here only if it also passes one of the four tests
                // above.
                handleWithdrawMessage(chatRoomMessage);
            } else {
                handleIncomingMessage(chatRoomMessage);
            }
        }
    }

    private void handleIncomingMessage(ChatRoomMessage chatRoomMessage) {
        // Repeats the room test so the method is correct on its own.
        if (!chatRoomMessage.getmsg_roomid().equals(targetId)) {//房间编号
            return;
        }
        if (chatRoomMessage.getmsg_msgtype().getName().equals(NxinChatMessageTypeEnum.quit.getName())) {
            return;
        }
        if (chatRoomMessage.getmsg_msgtype().getName().equals(NxinChatMessageTypeEnum.kick.getName())) {
            return;
        }
        // Messages from the current user's own JID that are real messages but not flagged own are
        // dropped; own-flagged ones and non-message types pass.
        if (chatRoomMessage.getmsg_fromJID().equals(fromId)) {
            if (!chatRoomMessage.getIsOwn() && chatRoomMessage.getmsg_msgtype().isMessage()) {
                return;
            }
        }
        // If the room is missing locally, a room-list sync is requested, but the message is still
        // shown.
        if (ChatRoomDao.getInstance().findByKey(targetId) == null) {
            requestRoomList();
        }
        resendCount++;
        notifyMsgUpdate(chatRoomMessage);
    }

    /**
     * 更新消息：（防止当前聊天中显示撤回消息）
     * 遍历当前聊天记录列表，删除被撤回的消息
     */
    private void handleWithdrawMessage(ChatRoomMessage msg) {
        // Messages for another room are ignored.
        if (!targetId.equals(msg.getmsg_roomid())) {
            //房间号出问题
            return;
        }
        // Linear scan comparing each entry's fromMsgId with the withdrawn id; i equal to the size
        // means no match. For [time, A, time, B], withdrawing B removes index 3 and leaves the
        // time row before it.
        int i = 0;
        for (; i < this.messages.size(); i++) {
            // Every entry, time rows included, is cast to ChatRoomMessage.
            ChatRoomMessage tmp = (ChatRoomMessage) this.messages.get(i);
            //该条消息是被撤回的消息
            if (tmp.getFromMsgId().equals(msg.getWithdrawId())) {
                break;
            }
        }
        //不包含该条消息:直接退出
        if (i == this.messages.size()) {
            return;
        }
        //包含该条消息：删除该条消息
        this.messages.remove(i);
        //删除游标指针
        if (messageIds.indexOf(msg.getWithdrawId()) != -1) {
            // Drops the id from messageIds too, so a later message with that id is treated as new.
            messageIds.remove(messageIds.indexOf(msg.getWithdrawId()));
        }
        // Only runs when a row was removed.
        notifyMsgUpdate(msg);
    }

    /**
     * The extra is keyed by the action string itself and holds the delivered message id; any
     * exception is printed and ignored.
     */
    private class ChatReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                LogUtils.debug("ChatRoom_Action-getAction:" + intent.getAction());
                // The action is matched again here, because the receiver itself does not check it.
                if (intent.getAction().equals("com.solvotro.yangyiniu.CHAT_RECEIVED")) {
                    String msgId = intent.getExtras().getString("com.solvotro.yangyiniu.CHAT_RECEIVED");
                    updateMsgStateEnum(msgId, NxinChatMessageStateEnum.Success);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
