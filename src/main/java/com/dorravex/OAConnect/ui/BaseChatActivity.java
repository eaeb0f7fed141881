/*
 * Base screen for one-to-one, group and public-account chats, where the chatType given to the
 * constructor picks which DAO, message subclass and id each step uses (toId for one-to-one,
 * targetId for group and public). Pages of stored messages get a timestamp header before each
 * message in handleHistory and go to `handler` with code 10887; single message updates go with
 * code 10888. Outgoing content from the tool box, picker activities and collections goes to
 * per-type sender objects through submitTask, and sendXMPPMsg builds the XML message and registers
 * it with the retry manager. Event-bus handlers filter send results by chat type and peer, and
 * saveAndFinish stores the draft, marks the chat read and returns the refreshed list entry. The
 * `handler` field is never assigned in this class, so it must be set before any load or send posts
 * to it.
 */
package com.dorravex.OAConnect.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.manager.SettingsCache;
import app.im.group.ChatMessageFactory;
import app.im.group.MessageStateManager;
import app.data.dao.ChatMessageDao;
import app.data.dao.ChatMessageListDao;
import app.data.dao.ChatRoomMemberDao;
import app.data.dao.GroupChatMessageDao;
import app.data.dao.LoginConfigDal;
import app.data.dao.PublicAccountDao;
import app.data.dao.PublicAccountMessageDao;
import app.cache.contact.ContactDao;
import app.data.json.CollectionJsonParser;
import app.data.json.MessageJsonParser;
import app.chat.event.ChatEventPoster;
import app.timer.ChatMessageRetryManager;

import com.dorravex.OAConnect.adapter.chat.BaseChatAdapter;
import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.adapter.chat.GroupChatAdapter;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.data.constants.AppConstants2;
import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.im.message.SendRecord;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageStateEnum;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.im.message.nxin.NxinXmlMessage;
import com.dorravex.OAConnect.im.message.send.AudioSender;
import com.dorravex.OAConnect.im.message.send.GroupCallSender;
import com.dorravex.OAConnect.im.message.send.ImageSender;
import com.dorravex.OAConnect.im.message.send.JsonSender;
import com.dorravex.OAConnect.im.message.send.LocationSender;
import com.dorravex.OAConnect.im.message.send.TextSender;
import com.dorravex.OAConnect.im.message.send.VideoSender;
import com.dorravex.OAConnect.manager.permissions.PermissionHelper;
import com.dorravex.OAConnect.model.ChatRoomMemberModel;
import com.dorravex.OAConnect.model.ChatViewHolder;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.ChatMessage;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;
import com.dorravex.OAConnect.model.chat.MsgDataJsonItemModel;
import com.dorravex.OAConnect.model.chat.PublicAccount_ChatMessage;
import com.dorravex.OAConnect.model.collection.CollectionModel;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.model.eventbus.domain.BaseChatMsgEvent;
import com.dorravex.OAConnect.model.eventbus.domain.ChatMessageEvent;
import com.dorravex.OAConnect.model.eventbus.domain.SendChatMsgEvent;
import com.dorravex.OAConnect.model.map.LocationInfo;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.ui.collect.SendCollectActivity;
import com.dorravex.OAConnect.ui.control.MMPullDownView;
import com.dorravex.OAConnect.ui.control.OnMenuItemClickListener;
import com.dorravex.OAConnect.ui.control.OnRefreshListener;
import com.dorravex.OAConnect.ui.control.PopMenuWindow;
import com.dorravex.OAConnect.ui.control.PullDownTopCondition;
import com.dorravex.OAConnect.ui.control.PullUpBottomCondition;
import com.dorravex.OAConnect.ui.group.DeleteGroupmemberActivity;
import com.dorravex.OAConnect.ui.im.FileBrowseActivity;
import com.dorravex.OAConnect.ui.im.FileUpActivity;
import com.dorravex.OAConnect.ui.im.PersonCardActivity;
import com.dorravex.OAConnect.util.AnimPublicUtil;
import com.dorravex.OAConnect.util.ArrayUtils;
import com.dorravex.OAConnect.util.DeviceUtil;
import com.dorravex.OAConnect.util.MediaUtil;
import com.dorravex.OAConnect.util.MyLogUtil;
import com.dorravex.OAConnect.util.ShareUtilMain;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.dorravex.OAConnect.view.ChatToolBoxView;
import com.dorravex.OAConnect.view.KeyboardListenLayout;
import com.dorravex.OAConnect.view.PublicChatMenuView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply onChatMessage and queryLastMsgTime, and may override the empty onSendSuccess,
 * onSendFailure and onLocationSent hooks; deleteListener is the adapter callback this class
 * answers.
 */
public abstract class BaseChatActivity extends BaseNetWorkActivity implements BaseChatAdapter.ChatAdapterListener {
    protected OnMenuItemClickListener listRefresher;
    /**
     * One instance for the activity's life: collectMessage overwrites its id, type, origin, time
     * and data on each call, so it holds only the most recent collected item.
     */
    public CollectionModel collectModel;
    public ListView chatList;
    protected String chatKey;
    //当前聊天界面类型
    public BaseChatEnumType chatType;
    public ChatToolBoxView vChatToolBox;
    /**
     * Adapter over the message list; updateMsgStateEnum and tool-box command 7 redraw it, and
     * adjustListBottom inflates its rows to measure them.
     */
    public BaseChatAdapter chatAdapter;
    /**
     * Message ids kept without duplicates by addMsgId; onDestroy empties the list.
     */
    public List<String> messageIds;
    public PublicChatMenuView publicAccountMenuModel;
    /**
     * Receives code 10887 with a whole page (with time headers) from loadHistoryData and
     * queryMsgList, and code 10888 with one message from notifyMsgUpdate, sendXMPPMsg and the send
     * events.
     */
    public Handler handler;
    //接收方ID
    protected String toId;
    public String targetId;
    /**
     * A ChatHandler bound to this activity in the constructor; it is a different object from
     * `handler`, which this class only reads.
     */
    public Handler mHandler;
    protected ChatMessageFactory chatManager;
    protected LoginConfig loginConfig;
    protected Contacts_Model contactsModel;
    protected PublicAccountModel publicAccountModel;
    /**
     * Set to true once the user confirms a resend; while true, send results no longer raise
     * resendCount.
     */
    public boolean isRepeateSendMsg;
    /**
     * Refreshed with the DAO's highest message id for the current conversation in loadMoreMessages
     * and sendXMPPMsg.
     */
    protected int totalMsgCount;
    /**
     * Avatar lookup by sender JID; collectMessage checks it first and falls back to the stored
     * group message's sender icon.
     */
    public Map<String, String> jidIco;
    /**
     * 0 selects the plain page offset in loadMoreMessages; any other value starts the offset after
     * hisCount history messages.
     */
    public int loadType;
    /**
     * Displayed list in time order; loadMoreMessages treats index 0 as the oldest entry and reads
     * its time as the cut-off for the next page.
     */
    public List<BaseChatMessage> messages;
    /**
     * The last VideoSender built; createVideoMsg replaces it each time, while resendMsg reuses it
     * if one exists.
     */
    private VideoSender videoSender;
    /**
     * Single-thread scheduler created in findView for the message timeout task and shut down in
     * onDestroy.
     */
    private ScheduledThreadPoolExecutor executor_timeOut;
    protected MMPullDownView pullDownView;
    protected AbsListView.OnScrollListener onScrollListener = new ChatScrollListener(this);
    protected String fromId;
    /**
     * Page number, 1 for the first page; loadMoreMessages raises it before computing each offset.
     */
    protected int pageIndex;
    /**
     * 10 by default; getIntentData raises it to 50 when more than 10 messages are unread.
     */
    protected int pageSize;
    protected int loadOffset;
    //上一条消息的时间
    protected long lastMsgTime;
    /**
     * Net count of messages added in this session: raised for each send result or failed send that
     * is not a manual resend, lowered by decrementSendingCount, and added into loadOffset so
     * paging skips them.
     */
    protected int resendCount;
    /**
     * Number of real messages (before time headers) in the last loadHistoryData result; used in
     * the offset when loadType is not 0.
     */
    protected int hisCount;
    protected int mLoadCount;
    /**
     * Cleared when a load-more page comes back empty or null, meaning no older messages remain.
     */
    public boolean loadMoreHasNext;
    protected PopMenuWindow moreLoader;
    protected RelativeLayout vNewMsgLayout;
    protected TextView vNewMsgCount;
    // 聊天界面消息提醒 最后多久时间
    long lastDatetime;
    private OnRefreshListener listLoader;
    private PullDownTopCondition loadConditionTop;
    private PullUpBottomCondition loadConditionBottom;
    /**
     * Text from tool-box command 11, held until the member picker returns result 10305 and then
     * put before the chosen member's name.
     */
    private String atPrefix;
    /**
     * Unread count driving the banner and page size; the constructor sets 15, but getIntentData
     * replaces it with the intent extra or -1.
     */
    int noReadCount;

    /**
     * Sets every paging counter to its starting value and creates the helper listeners, each bound
     * to this instance; the type fixes chatType for the activity's life.
     */
    public BaseChatActivity(BaseChatEnumType type) {
        targetId = "";
        loadType = 0;
        pageIndex = 1;
        pageSize = 10;
        loadOffset = 0;
        lastMsgTime = System.currentTimeMillis();
        resendCount = 0;
        totalMsgCount = 0;
        mLoadCount = 0;
        hisCount = 0;
        loadMoreHasNext = true;
        lastDatetime = System.currentTimeMillis();
        atPrefix = "";
        noReadCount = 15;
        this.messageIds = new ArrayList<>();
        this.messages = new ArrayList<>();
        this.fromId = "";
        this.toId = "";
        this.mHandler = new ChatHandler(this);
        this.collectModel = new CollectionModel();
        this.isRepeateSendMsg = false;
        this.jidIco = new HashMap<>();
        this.listLoader = new ChatLoadMoreListener(this);
        this.loadConditionTop = new ChatTopScrollChecker(this);
        this.loadConditionBottom = new ChatBottomScrollChecker(this);
        this.chatType = type;
        this.chatManager = ChatMessageFactory.getInstance();
        // Group messages are addressed to ServerConfig.componentPackage as toId, with the room in
        // targetId; the other types keep toId empty here.
        if (type.equals(BaseChatEnumType.groupchat)) {
            this.toId = ServerConfig.componentPackage;
        }
        // Login config is read once here; collectMessage loads it again rather than using this
        // copy.
        this.loginConfig = LoginConfigDal.loadLoginConfig();
    }

    /**
     * Each call builds a fresh GroupCallSender from the current ids and submits it with mode 0 and
     * no existing message; synchronized on the activity, like sendTextMsg, so the two never build
     * senders at the same time.
     */
    private synchronized void sendGroupCallMsg(String sendText, String flag) {
        new GroupCallSender(toId, targetId, sendText, chatType, flag).submitTask(0, null);
    }

    private synchronized void sendTextMsg(String sendText) {
        new TextSender(toId, targetId, sendText, chatType).submitTask(0, null);
    }

    /**
     * The banner shows only when 0 < noReadCount < 100, the first row is scrolled off (firstIndex
     * > 0) and fewer than twice noReadCount rows span the screen. Example: noReadCount 15 gives
     * maxHistory 30; with first 5 and last 20 the span is 15 < 30, so "15条未读消息" shows. The click
     * listener is replaced on every call, whether the banner is visible or not.
     */
    public void updateUnreadHint() {
        int lastIndex = this.chatList.getLastVisiblePosition();
        int firstIndex = this.chatList.getFirstVisiblePosition();
        int adapterCount = this.chatAdapter.getCount();
        LogUtils.info(initTag() + "--lastVisiblePosition:" + lastIndex + ";firstVisiblePosition:" + firstIndex + ";count:" + adapterCount + ";unReadCount:" + noReadCount);
        int maxHistory = this.noReadCount * 2;
        if (this.noReadCount > 0 && this.noReadCount < 100 && firstIndex > 0 && lastIndex - firstIndex < maxHistory) {
            this.vNewMsgLayout.setVisibility(View.VISIBLE);
            this.vNewMsgCount.setText(noReadCount + "条未读消息");
        } else {
            this.vNewMsgLayout.setVisibility(View.GONE);
        }

        this.vNewMsgLayout.setOnClickListener(new ChatDropdownClickListener(this, maxHistory, adapterCount));

    }

    @Override
    public void deleteListener(BaseChatMessage message) {
        // Each deleted message lowers the unread count by one and re-evaluates the banner; at zero
        // or below nothing changes.
        if (noReadCount > 0) {
            --noReadCount;
            this.updateUnreadHint();
        }

    }

    /**
     * Reads the messages after idOffset from the DAO for the chat type; for any other type
     * dataList stays null and nothing is posted. Exceptions are printed and dropped, so the caller
     * gets no sign of failure.
     */
    public void loadHistoryData(int idOffset) {
        try {
            Object dataList = null;
            if (this.chatType.equals(BaseChatEnumType.chat)) {
                dataList = this.toChatMsgList(ChatMessageDao.getInstance().listMessagesFromId(toId, fromId, idOffset));
            } else if (this.chatType.equals(BaseChatEnumType.groupchat)) {
                dataList = this.toChatRoomMsgList(GroupChatMessageDao.getInstance().findRoomMessagesFromId(this.targetId, idOffset));
            } else if (chatType.equals(BaseChatEnumType.publicchat)) {
                dataList = toPublicMsgList(PublicAccountMessageDao.getInstance().getMessagesFromId(targetId, idOffset));
            }

            if (dataList != null) {
                // Counted before handleHistory adds headers, so hisCount counts real messages
                // only.
                this.hisCount = ((List) dataList).size();
                Message msg = this.handler.obtainMessage();
                msg.obj = this.handleHistory((List) dataList);
                msg.what = 10887;
                this.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs the content view already set, since every view here is looked up by id; it also resets
     * messages to a new empty list.
     */
    protected void findView() {
        this.messages = new ArrayList<>();
        this.chatList = findViewById(R.id.chat_list);
        this.pullDownView = findViewById(R.id.chatting_pull_down_view);
        this.vNewMsgCount = findViewById(R.id.tv_chat_new_msg_count);
        this.vNewMsgLayout = findViewById(R.id.rl_new_msg);
        this.pullDownView.setTopViewInitialize(true);
        this.pullDownView.setIsCloseTopAllowRefersh(false);
        this.pullDownView.setHasbottomViewWithoutscroll(false);
        this.pullDownView.setOnRefreshAdapterDataListener(this.listLoader);
        this.pullDownView.setOnListViewTopListener(this.loadConditionTop);
        this.pullDownView.setOnListViewBottomListener(this.loadConditionBottom);
        this.vChatToolBox = findViewById(R.id.chatToolBoxView);
        // Tool-box commands: 0 swaps the tool box for the public menu, 1 sends text, 2 opens the
        // camera after storage permission, 3 sends audio, 4 sends location, 5 browses files, 6
        // picks a person card, 7 asks for audio permission, 10 picks a collection, 11 starts an @
        // in groups, 12 sends text or a group call. params[0] is read for every command, so it
        // must not be null.
        this.vChatToolBox.setCommandListener((command, params) -> {
            String content = params[0].toString();
            switch (command) {
                case 0:
                    if (this.vChatToolBox.getVisibility() == View.VISIBLE) {
                        AnimPublicUtil.hiddenAnimation(mContext, this.vChatToolBox);
                        AnimPublicUtil.showAnimation(mContext, this.publicAccountMenuModel);
                    }
                    break;
                case 1:
                    try {
                        // Empty text shows a toast and returns from this lambda only; findView
                        // itself has already finished.
                        if (TextUtils.isEmpty(content)) {
                            ToastUtil.showToastShort(R.string.toast_input_empty);
                            return;
                        }

                        if (!AppContext.getApplication().isOnLine()) {
                            if (content.equals("znttest")) {
                                for (int i2 = 0; i2 < 100; ++i2) {
                                    this.sendTextMsg("test-" + i2);
                                }
                            } else {
                                this.sendTextMsg(content);
                            }
                        } else {
                            this.sendTextMsg(content);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    PermissionHelper.requestStoragePermissionsForActivity(this, new ChatCameraPermission(this));
                    break;
                case 3:
                    // The recorded length arrives as a float string and is cut to whole seconds,
                    // e.g. "3.7" becomes "3".
                    String audioTime = String.valueOf((int) Float.parseFloat(params[1].toString()));
                    this.sendAudioMsg(content, audioTime);
                    break;
                case 4:
                    this.requestLocation(0, "");
                    break;
                case 5: {
                    Intent i = new Intent(mContext, FileBrowseActivity.class);
                    i.putExtra("selectType", 1);
                    this.startActivityForResult(i, 50103);
                    break;
                }
                case 6: {
                    Intent i = new Intent(mContext, PersonCardActivity.class);
                    this.startActivityForResult(i, 100);
                    break;
                }
                case 7:
                    PermissionHelper.requestAudioPermissions(this, new ChatAudioPermission(this));
                    // A clip still playing is stopped before recording starts, and the adapter is
                    // redrawn so its row no longer shows as playing.
                    if (GlobalApplication.mediaPlayer != null && GlobalApplication.mediaPlayer.isPlaying()) {
                        GlobalApplication.mediaPlayer.stop();
                        GlobalApplication.mediaPlayer.reset();

                        this.chatAdapter.notifyDataSetChanged();
                    }
                    break;
                case 10: {
                    Intent intent = new Intent(mContext, SendCollectActivity.class);
                    startActivityForResult(intent, 100);
                    break;
                }
                case 11:
                    // Only group chats handle @; the prefix is stored until the member picker
                    // answers with result 10305.
                    if (chatType.equals(BaseChatEnumType.groupchat)) {
                        atPrefix = content;
                        Intent i = new Intent(mContext, DeleteGroupmemberActivity.class);
                        i.putExtra("roomId", targetId);
                        i.putExtra("page_tag", 2);
                        startActivityForResult(i, 10305);
                    }
                    break;
                case 12: {
                    String callFlag = params[1].toString();
                    // An empty flag sends the content as plain text instead of a group call.
                    if (TextUtils.isEmpty(callFlag)) {
                        sendTextMsg(content);
                    } else {
                        sendGroupCallMsg(content, callFlag);
                    }
                    break;
                }
                default:
                    break;
            }
        });
        this.vChatToolBox.bindListView(this.chatList, (KeyboardListenLayout) this.findViewById(com.umeng.R.id.root));
        // The draft is restored under toId for one-to-one and targetId otherwise, the same keys
        // saveAndFinish writes to.
        if (this.chatType.equals(BaseChatEnumType.chat)) {
            this.vChatToolBox.setContent(SettingsCache.getInstance().getSetting(this.toId));
        } else if (this.chatType.equals(BaseChatEnumType.groupchat)) {
            this.vChatToolBox.setContent(SettingsCache.getInstance().getSetting(this.targetId));
        } else if (chatType.equals(BaseChatEnumType.publicchat)) {
            this.vChatToolBox.setContent(SettingsCache.getInstance().getSetting(this.targetId));
        }

        // The timeout task first runs 1 s after setup and then every 3 s on the scheduler's own
        // thread, not on the UI thread.
        this.executor_timeOut = new ScheduledThreadPoolExecutor(1);
        this.executor_timeOut.scheduleAtFixedRate(new ChatMessageTimeoutTask(this), 1000L, 3000L, TimeUnit.MILLISECONDS);
    }

    /**
     * A missing extra gives -1, which hides the banner and keeps pageSize at 10; e.g. 12 unread
     * gives a page of 50, 10 unread gives 10.
     */
    public void getIntentData() {
        this.noReadCount = this.getIntent().getIntExtra("CHAT_UNREAD_COUNT", -1);
        this.pageSize = this.noReadCount > 10 ? 50 : 10;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        LogUtils.info(this.initTag() + "--onActivityResult---resultCode:" + resultCode);
        // 50105 carries the file's JSON and local path, sent as a JSON message titled with the
        // file label; 50104 opens the uploader (request 1555) with the chosen path and, in groups,
        // the room id.
        if (resultCode == 50105) {
            String files = intent.getStringExtra("jsonData");
            String filePath = intent.getStringExtra("localFilePath");
            this.sendJsonMsg(files, this.getString(R.string.chat_chat_file), filePath);
        } else if (resultCode == 50104) {
            Intent up = new Intent(this.mContext, FileUpActivity.class);
            up.putExtra("filePath", intent.getExtras().getString("filePath"));
            if (this.chatType.equals(BaseChatEnumType.groupchat)) {
                up.putExtra("chatRoomID", this.targetId);
            }

            this.startActivityForResult(up, 1555);
        } else if (resultCode == 10000 && this.chatType.equals(BaseChatEnumType.groupchat)) {
            String commandValue = intent.getExtras().getString("commandValue");
            this.sendXMPPMsg(this.chatManager.getClientId(), this.fromId, this.toId, this.targetId, commandValue, "", "", "", "", NxinChatMessageTypeEnum.command, null);
        } else if (resultCode == 10201 && this.chatType.equals(BaseChatEnumType.groupchat)) {
            ((GroupChatAdapter) this.chatAdapter).refreshChatRoomMember();
        } else {
            List selectedList;
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case DeviceUtil.REQUEST_CAMERA:
                        try {
                            // The camera photo is read from the path held in
                            // AppConstants.CURRENT_TOKEN; a failing send is printed and dropped.
                            this.sendImageUri(Uri.fromFile(new File(AppConstants.CURRENT_TOKEN)), "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 20102:
                        if (intent != null) {
                            Uri uri = intent.getData();
                            if (uri != null) {
                                try {
                                    this.sendImageUri(uri, "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    // A single video from the picker becomes a video message and returns early;
                    // otherwise each path is sent as its own image in list order. A null intent or
                    // list ends the method with no message.
                    case 20105:
                        if (intent == null) {
                            return;
                        }

                        selectedList = intent.getStringArrayListExtra("imageList");
                        if (selectedList == null) {
                            return;
                        }

                        if (selectedList.size() == 1) {
                            String imgPath = (String) selectedList.get(0);
                            if (Utils.isVideoFile(imgPath)) {
                                // Duration in ms rounded to whole seconds, e.g. 2600 ms gives "3".
                                String videoTime = String.valueOf((int) Math.round(MediaUtil.getVideoDuration(imgPath) / 1000.0D));
                                this.vChatToolBox.hideAllPanels();
                                this.sendVideoMsg(imgPath, videoTime);
                                return;
                            }
                        }

                        if (selectedList.size() > 0) {
                            for (int i = 0; i < selectedList.size(); ++i) {
                                String imgPath = (String) selectedList.get(i);
                                this.sendImageUri(Uri.fromFile(new File(imgPath)), "");
                            }
                        }
                }
            } else if (resultCode == 212) {
                this.contactsModel = (Contacts_Model) intent.getExtras().get("person_card");
                this.showCardConfirm(this.contactsModel.getNickName(), 0);
            } else if (resultCode == 211) {
                this.publicAccountModel = (PublicAccountModel) intent.getExtras().get("public_card");
                this.showCardConfirm(this.publicAccountModel.getaccount_name(), 1);
            } else if (resultCode == 213) {
                // 213 forwards a collected item through sendCollection, which ignores null or
                // unparsable entries.
                CollectionModel currentCollectModel = (CollectionModel) intent.getExtras().get("chat_collect");
                this.sendCollection(currentCollectModel);
            } else if (resultCode == 10305) {
                String memberName = intent.getStringExtra("GROUP_MEMBER_NAME");
                String memberJId = intent.getStringExtra("JID_KEY");
                // The member name is inserted after atPrefix and followed by a non-breaking space,
                // with the JID passed alongside for the mention.
                this.vChatToolBox.addAtMember(this.atPrefix + memberName + "\u00a0", memberName, memberJId);
            }
        }

    }

    @Override
    public void onDestroy() {
        UMShareAPI.get(this).release();
        super.onDestroy();
        this.messageIds.clear();
        if (this.executor_timeOut != null) {
            this.executor_timeOut.shutdown();
            this.executor_timeOut = null;
        }

    }

    /**
     * Called first for every ChatMessageEvent, before the base class decides whether to reload.
     */
    public abstract void onChatMessage(ChatMessageEvent event);

    /**
     * Gives the start time for the reload that event type 1 triggers.
     */
    public abstract long queryLastMsgTime();

    public void onEventMainThread(ChatMessageEvent event) {
        this.onChatMessage(event);
        LogUtils.info(this.initTag() + "---onEventMainThread---ChatMessageEvent--event.type:" + event.type);
        // Type 1 reloads up to pageSize messages older than the time the subclass reports and
        // posts them as a new page.
        if (event.type == 1) {
            this.lastMsgTime = this.queryLastMsgTime();
            this.queryMsgList(this.lastMsgTime, this.pageSize);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        this.vChatToolBox.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.vChatToolBox.onRequestPermissionsResult(permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.vChatToolBox.onResume();
    }

    /**
     * messages must hold at least one entry, since its first entry's time is the cut-off for the
     * query. Offset example: loadType 0, pageIndex 1→2, pageSize 10, resendCount 3 gives 13;
     * another loadType with hisCount 25 gives 25 + 0 + 3 = 28. The list returned includes time
     * headers.
     */
    protected List<BaseChatMessage> loadMoreMessages() {
        List tempList = null;
        ++this.pageIndex;
        if (this.loadType == 0) {
            this.loadOffset = (this.pageIndex - 1) * this.pageSize + this.resendCount;
        } else {
            this.loadOffset = this.hisCount + (this.pageIndex - 2) * this.pageSize + this.resendCount;
        }

        this.lastMsgTime = this.messages.get(0).getmsg_datetime();
        if (this.chatType.equals(BaseChatEnumType.chat)) {
            this.totalMsgCount = ChatMessageDao.getInstance().getMaxMsgId(this.fromId, this.toId);
        }

        if (this.chatType.equals(BaseChatEnumType.groupchat)) {
            this.totalMsgCount = GroupChatMessageDao.getInstance().maxIdByRoomId(this.targetId);
        }

        if (this.chatType.equals(BaseChatEnumType.publicchat)) {
            this.totalMsgCount = PublicAccountMessageDao.getInstance().maxIdBetween(this.fromId, this.toId);
        }

        if (this.chatType.equals(BaseChatEnumType.chat)) {
            tempList = this.toChatMsgList(ChatMessageDao.getInstance().listMessagesBefore(this.toId, this.fromId, this.lastMsgTime, this.pageSize));
        } else if (this.chatType.equals(BaseChatEnumType.groupchat)) {
            tempList = this.toChatRoomMsgList(GroupChatMessageDao.getInstance().queryRoomMessagesBefore(this.targetId, this.lastMsgTime, this.pageSize));
        } else if (this.chatType.equals(BaseChatEnumType.publicchat)) {
            tempList = this.toPublicMsgList(PublicAccountMessageDao.getInstance().getMessagesBeforeTime(this.targetId, this.lastMsgTime, this.pageSize));
        }

        if (tempList != null) {
            tempList = this.handleHistory(tempList);
            // An empty page (no headers are added to empty input) marks that no older messages
            // remain.
            this.loadMoreHasNext = tempList.size() != 0;
        } else {
            this.loadMoreHasNext = false;
        }

        return (List<BaseChatMessage>) tempList;
    }

    @Override
    protected void swipeBackFinish() {
        super.swipeBackFinish();
        // A swipe-back ends the screen through the same save path as a normal close.
        this.saveAndFinish();
    }

    /**
     * Maps each active member's JID to its avatar for the room in targetId; a repeated JID keeps
     * the later avatar, and no members gives an empty map.
     */
    public Map<String, String> getMemberIconMap() {
        Map<String, String> iconMap = new HashMap<>();
        List<ChatRoomMemberModel> members = ChatRoomMemberDao.getInstance().findActiveMembers(this.targetId);
        if (members != null && members.size() > 0) {
            for (ChatRoomMemberModel model : members) {
                iconMap.put(model.getmember_JID(), model.getmember_headico());
            }
        }

        return iconMap;
    }

    protected void saveAndFinish() {
        // Runs in order: hide the keyboard, save the draft, mark the chat read, then
        // return the refreshed list entry with code 10205.
        if (this.vChatToolBox != null) {
            this.vChatToolBox.hideSoftInput();
        }

        try {
            if (this.chatType.equals(BaseChatEnumType.chat)) {
                SettingsCache.getInstance().putSetting(this.toId, this.vChatToolBox.getContent());
                ChatMessageListDao.getInstance().markRead(this.fromId, this.toId);
            } else if (this.chatType.equals(BaseChatEnumType.groupchat)) {
                SettingsCache.getInstance().putSetting(this.targetId, this.vChatToolBox.getContent());
                ChatMessageListDao.getInstance().markRead(this.targetId);
            } else if (this.chatType.equals(BaseChatEnumType.publicchat)) {
                SettingsCache.getInstance().putSetting(this.targetId, this.vChatToolBox.getContent());
                ChatMessageListDao.getInstance().markRead(this.targetId);
            }
            // the conversation list reads its rows again, also when this chat was not opened from it (a notification)
            ChatEventPoster.postChatMessageListUpdateEvent();

            Intent intent = new Intent();
            if (this.chatType.equals(BaseChatEnumType.chat)) {
                intent.putExtra("chatListModel_fragmentMsg_key", ChatMessageListDao.getInstance().findChatByJids(this.fromId, this.toId));
            } else if (this.chatType.equals(BaseChatEnumType.groupchat)) {
                // The group-call flag for this room is cleared on leaving.
                ShareUtilUser.setBoolean("GROUP_CALL_CONTACT" + this.targetId, false);
                intent.putExtra("chatListModel_fragmentMsg_key", ChatMessageListDao.getInstance().findGroupForNotice(this.targetId));
            } else if (this.chatType.equals(BaseChatEnumType.publicchat)) {
                intent.putExtra("chatListModel_fragmentMsg_key", ChatMessageListDao.getInstance().findPublicAccountByPublicId(this.targetId));
            }

            // The shared current-peer nickname and avatar are reset so the next screen does not
            // show this chat's values.
            AppConstants.CURRENT_NICKNAME = "";
            AppConstants.CURRENT_AVATAR_URL = "";
            this.setResult(10205, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when saving throws, so the screen always closes, but then no 10205 result is
        // set.
        this.finish();
    }

    /**
     * Reverses one resendCount increment so later paging offsets stop skipping that message.
     */
    public void decrementSendingCount() {
        --this.resendCount;
    }

    /**
     * More than 24 messages stacks from the bottom without measuring. Otherwise every row is
     * inflated and measured; if their total reaches the free height (stored value "a2" minus
     * status bar, tool box and 110 px, e.g. 1920 − 60 − 140 − 110 = 1610) the list stacks from the
     * bottom. It never switches stacking back off.
     */
    public void adjustListBottom() {
        if (this.messages.size() > 24) {
            this.chatList.setStackFromBottom(true);
        } else {
            int totalHeight = 0;

            for (int i = 0; i < this.chatAdapter.getCount(); ++i) {
                View listItem = this.chatAdapter.getView(i, null, this.chatList);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            int lvHeight = ShareUtilMain.getInt("a2", 0) - DeviceUtil.getStatusBarHeight() - this.vChatToolBox.getHeight() - 110;
            LogUtils.info(this.initTag() + "---setListViewBottom--totalHeight:" + totalHeight + ";lvHeight:" + lvHeight);
            if (totalHeight >= lvHeight) {
                this.chatList.setStackFromBottom(true);
            }
        }

    }

    /**
     * With unread messages, ChatInitTask runs 1 s later on the list's message queue; with zero or
     * -1 nothing is scheduled.
     */
    public void scrollToBottomDelayed() {
        if (this.noReadCount <= 0) {
            return;
        } else {
            this.chatList.postDelayed(new ChatInitTask(this), 1000L);
        }
    }

    /**
     * Builds a new JsonSender from the current ids and submits it with mode 0 as a new message.
     */
    final void sendJsonMsg(String jsonData, String title, String filePath) {
        new JsonSender(this.toId, this.targetId, jsonData, title, filePath, this.chatType).submitTask(0, null);
    }

    /**
     * Shows the progress bar, hides the error mark and sets state 2 before submitting. Image and
     * audio use mode 2 when the URL already starts with "http" and mode 1 otherwise, which uploads
     * first; video checks for any non-empty URL instead. Types are matched by enum string, and an
     * unknown type only changes the state.
     */
    private <T extends BaseChatMessage> void resendMsg(ChatViewHolder holder, T msg) {
        holder.notifBar.setVisibility(View.VISIBLE);
        holder.sendError.setVisibility(View.GONE);
        this.updateMsgState(msg.getmsg_msgid(), 2);
        LogUtils.info(this.initTag() + "---sendMsg---msgType:" + msg.getmsg_msgtype().toString());
        if (msg.getmsg_msgtype().toString().equals(NxinChatMessageTypeEnum.text.toString())) {
            TextSender.getInstance(this.chatType).submitTask(2, msg);
        } else if (msg.getmsg_msgtype().toString().equals(NxinChatMessageTypeEnum.img.toString())) {
            if (msg.getmsg_url().startsWith("http")) {
                ImageSender.getInstance(this.chatType).submitTask(2, msg);
            } else {
                ImageSender.getInstance(this.chatType).submitTask(1, msg);
            }
        } else if (msg.getmsg_msgtype().toString().equals(NxinChatMessageTypeEnum.audio.toString())) {
            if (msg.getmsg_url().startsWith("http")) {
                AudioSender.getInstance(this.chatType).submitTask(2, msg);
            } else {
                AudioSender.getInstance(this.chatType).submitTask(1, msg);
            }
        } else if (msg.getmsg_msgtype().toString().equals(NxinChatMessageTypeEnum.location.toString())) {
            LocationSender.getInstance(this.chatType).submitTask(2, msg);
        } else if (msg.getmsg_msgtype().toString().equals(NxinChatMessageTypeEnum.video.toString())) {
            LogUtils.info(this.initTag() + "----repeatSendMsg----video--" + msg.getmsg_state() + "---" + msg.getmsg_gifPath());
            // An existing video sender is reused, so its path and length come from the earlier
            // video, not from this message.
            if (this.videoSender == null) {
                this.videoSender = new VideoSender(msg.getmsg_path(), msg.getmsg_property(), msg.getmsg_to(), this.targetId, this.chatType);
            }

            if (!TextUtils.isEmpty(msg.getmsg_url())) {
                this.videoSender.submitTask(2, msg);
            } else {
                this.videoSender.upload(msg);
            }
        } else if (msg.getmsg_msgtype().toString().equals(NxinChatMessageTypeEnum.json.toString())) {
            JsonSender.getInstance(this.chatType).submitTask(2, msg);
        } else if (msg.getmsg_msgtype().toString().equals(NxinChatMessageTypeEnum.group_call_contact.toString())) {
            GroupCallSender.getInstance(this.chatType).submitTask(2, msg);
        }

    }

    /**
     * Copies each public-account message into a new list typed as BaseChatMessage; null input
     * gives an empty list.
     */
    public List<BaseChatMessage> toPublicMsgList(List<PublicAccount_ChatMessage> objs) {
        ArrayList chatMessageList = new ArrayList();
        if (objs != null) {
            for (int i = 0; i < objs.size(); ++i) {
                chatMessageList.add(objs.get(i));
            }
        }

        return chatMessageList;
    }

    /**
     * Puts a header entry before each message: a new object of the chat's message subtype carrying
     * only the datetime and source "2". Example: [a(t1), b(t2)] becomes [h(t1), a, h(t2), b].
     * Empty input is returned as the same list, and lastDatetime ends at the last message's time.
     */
    public List<BaseChatMessage> handleHistory(List<BaseChatMessage> objs) {
        ArrayList chatMessageList = new ArrayList();
        if (objs.size() == 0) {
            return objs;
        } else {
            for (int i = 0; i < objs.size(); ++i) {
                BaseChatMessage timeHead = null;
                if (this.chatType.equals(BaseChatEnumType.chat)) {
                    timeHead = new ChatMessage();
                } else if (this.chatType.equals(BaseChatEnumType.groupchat)) {
                    timeHead = new ChatRoomMessage();
                } else if (this.chatType.equals(BaseChatEnumType.publicchat)) {
                    timeHead = new PublicAccount_ChatMessage();
                }

                if (timeHead != null) {
                    timeHead.setmsg_datetime(objs.get(i).getmsg_datetime());
                    timeHead.setmsg_source("2");
                    chatMessageList.add(timeHead);
                    this.lastDatetime = objs.get(i).getmsg_datetime();
                }

                chatMessageList.add(objs.get(i));
            }

            return chatMessageList;
        }
    }

    public void onEventMainThread(BaseChatMsgEvent event) {
        if (event != null && event.getEventType() != -1) {
            // The new video path is stored for the matching chat type, and the list entry is
            // replaced at its index when it is displayed.
            if (event.getEventType() == event.updateVideoPath) {
                BaseChatMessage message = event.getChatMsg();
                if (this.chatType.equals(BaseChatEnumType.chat)) {
                    ChatMessageDao.getInstance().updatePath(message.getmsg_msgid(), message.getmsg_path());
                } else if (this.chatType.equals(BaseChatEnumType.groupchat)) {
                    GroupChatMessageDao.getInstance().updatePath(message.getmsg_msgid(), message.getmsg_path());
                } else if (this.chatType.equals(BaseChatEnumType.publicchat)) {
                    PublicAccountMessageDao.getInstance().updatePath(message.getmsg_msgid(), message.getmsg_path());
                }

                int index = this.indexOfMsg(message.getmsg_msgid());
                if (index >= 0) {
                    this.messages.set(index, message);
                }
            } else if (event.getEventType() == event.passVideoInfo) {
                String videoTime = event.getVideoTime();
                String videoPath = event.getVideoPath();
                this.vChatToolBox.hideAllPanels();
                this.sendVideoMsg(videoPath, videoTime);
            }
        }

    }

    public int indexOfMsg(String msgId) {
        // Returns -1 when no id matches.
        for (int i = 0; i < this.messages.size(); ++i) {
            if (this.messages.get(i).getmsg_msgid().equals(msgId)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Handles send results from the sender threads. An event is used only if its chat-type string
     * equals this screen's and its message belongs to this peer: recipient equal to toId for
     * one-to-one, room id for group, public id for public. Then the success or failure hook runs,
     * resendCount rises unless a manual resend is active, and the message is posted with code
     * 10888.
     */
    public void onEventMainThread(SendChatMsgEvent sendChatMsgEvent) {
        if (sendChatMsgEvent != null && sendChatMsgEvent.getEventType() != -1) {
            BaseChatMessage message = sendChatMsgEvent.getBaseChatMessage();
            LogUtils.info(this.initTag() + "----onEventMainThread---event:" + sendChatMsgEvent.getChatType() + "---BaseChatType:" + this.chatType);
            if (message == null || !this.chatType.toString().equals(sendChatMsgEvent.getChatType())) {
                return;
            }

            if (sendChatMsgEvent.getChatType().equals(BaseChatEnumType.chat.toString())) {
                if (!message.getmsg_to().equals(this.toId)) {
                    return;
                }
            } else if (sendChatMsgEvent.getChatType().equals(BaseChatEnumType.groupchat.toString())) {
                if (!((ChatRoomMessage) message).getmsg_roomid().equals(this.targetId)) {
                    return;
                }
            } else if (sendChatMsgEvent.getChatType().equals(BaseChatEnumType.publicchat.toString())) {
                if (!((PublicAccount_ChatMessage) message).getmsg_publicid().equals(this.targetId)) {
                    return;
                }
            }

            if (sendChatMsgEvent.getEventType() == SendChatMsgEvent.sendSuccessType) {
                this.onSendSuccess();
            } else if (sendChatMsgEvent.getEventType() == SendChatMsgEvent.sendFailureType) {
                this.onSendFailure();
            }

            if (!this.isRepeateSendMsg) {
                ++this.resendCount;
            }

            this.notifyMsgUpdate(message);
        }

    }

    /**
     * Empty hook for subclasses, run for each successful send that belongs to this chat.
     */
    public void onSendSuccess() {
    }

    /**
     * Empty hook for subclasses, run for each failed send that belongs to this chat.
     */
    public void onSendFailure() {
    }

    /**
     * Skipped while finishing; the dialog title is formatted with the card's name, and fromType (0
     * person, 1 public account) tells the listener which stored model to send.
     */
    private void showCardConfirm(String fromName, int fromType) {
        if (!this.isFinishing()) {
            MaterialDialogUtil.showAlert(this.mContext, String.format(this.getString(R.string.chat_send_card_title), fromName), R.string.send_msg, R.string.cancel, new ChatRecommendDialogListener(this, fromType));
        }
    }

    /**
     * Copies each room message into a new list typed as BaseChatMessage; null input gives an empty
     * list.
     */
    public List<BaseChatMessage> toChatRoomMsgList(List<ChatRoomMessage> objs) {
        ArrayList chatMessageList = new ArrayList();
        if (objs != null) {
            for (int i = 0; i < objs.size(); ++i) {
                chatMessageList.add(objs.get(i));
            }
        }

        return chatMessageList;
    }

    /**
     * When the list is empty a new list is started with the id, and the contains check that
     * follows stops it being added twice; so each id appears once.
     */
    public void addMsgId(String msgId) {
        if (!ArrayUtils.arrayLisIstNotEmpty(this.messageIds)) {
            this.messageIds = new ArrayList();
            this.messageIds.add(msgId);
        }

        if (!this.messageIds.contains(msgId)) {
            this.messageIds.add(msgId);
        }

    }

    /**
     * createVideoMsg replaces videoSender before its content is cleared, so the cleared sender is
     * the one just built for this video.
     */
    private void sendVideoMsg(String videoPath, String videoTime) {
        this.createVideoMsg(videoPath, videoTime, "", "");
        this.videoSender.setContent("");
    }

    /**
     * A null uri with an image URL forwards an already uploaded image, as sendCollection does; a
     * file uri sends a local picture.
     */
    private void sendImageUri(Uri uri, String imageUrl) {
        ImageSender sender = new ImageSender(this.mContext, this.toId, this.targetId, uri, imageUrl, this.chatType);
        sender.submitTask(0, null);
    }

    /**
     * Posts the message with code 10888 so the handler adds or updates it on the UI thread.
     */
    public void notifyMsgUpdate(BaseChatMessage message) {
        Message msg = this.handler.obtainMessage();
        msg.what = 10888;
        msg.obj = message;
        this.handler.sendMessage(msg);
    }

    /**
     * Sends a location as a new message through a fresh LocationSender with mode 0.
     */
    public void sendCustomMsg(String lng, String lat, String address) {
        LocationSender sender = new LocationSender(this.toId, targetId, lng, lat, address, this.chatType);
        sender.submitTask(0, null);
    }

    public void sendAudioMsg(String audioPath, String audioTime) {
        AudioSender sender = new AudioSender(this.toId, targetId, audioPath, audioTime, this.chatType);
        sender.submitTask(0, null);
    }

    /**
     * Reads up to count messages older than startTime, adds time headers and posts the page with
     * code 10887. Exceptions are written to MyLogUtil and nothing is posted.
     */
    public void queryMsgList(long startTime, int count) {
        try {
            MyLogUtil.write(this.initTag() + "---queryMsgList--startIndex:" + startTime);
            Object tempList = null;
            if (this.chatType.equals(BaseChatEnumType.chat)) {
                ChatMessageDao dao = ChatMessageDao.getInstance();
                tempList = this.toChatMsgList(dao.listMessagesBefore(this.toId, this.fromId, startTime, count));
            } else if (this.chatType.equals(BaseChatEnumType.groupchat)) {
                GroupChatMessageDao dao = GroupChatMessageDao.getInstance();
                tempList = this.toChatRoomMsgList(dao.queryRoomMessagesBefore(this.targetId, startTime, count));
            } else if (this.chatType.equals(BaseChatEnumType.publicchat)) {
                PublicAccountMessageDao dao = PublicAccountMessageDao.getInstance();
                tempList = this.toPublicMsgList(dao.getMessagesBeforeTime(this.targetId, startTime, count));
            }

            MyLogUtil.write(this.initTag() + "---queryMsgList--tempList:" + ((List) tempList).size());
            Message msg = this.handler.obtainMessage();
            msg.obj = this.handleHistory((List) tempList);
            msg.what = 10887;
            this.handler.sendMessage(msg);
        } catch (Exception e) {
            MyLogUtil.write(e);
        }

    }

    /**
     * Does nothing while the list is empty. Otherwise the displayed entry gets the new state and a
     * current timestamp if found, and the stored state is updated by id even when the id is not
     * displayed. 2 is used for a resend and 1 for a failed send.
     */
    public void updateMsgState(String msgId, int msgState) {
        if (this.messages.size() > 0) {
            int index = this.indexOfMsg(msgId);
            if (index >= 0) {
                this.messages.get(index).setmsg_datetime(System.currentTimeMillis());
                this.messages.get(index).setmsg_state(msgState);
            }
            NxinChatMessageStateEnum type = NxinChatMessageStateEnum.setNxinChatMessageType(msgState);
            MessageStateManager.getInstance().updateMessageStateById(msgId, type);
        }

    }

    /**
     * Changes the displayed state only, keeping the datetime and storage as they are, and redraws
     * the adapter.
     */
    public void updateMsgStateEnum(String msgId, NxinChatMessageStateEnum msgState) {
        if (this.messages.size() > 0) {
            int index = this.indexOfMsg(msgId);
            if (index >= 0) {
                this.messages.get(index).setmsg_state(msgState.getValue());
            }
            this.chatAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Size, height and width default to "0KB", "0" and "0" when there is no message object. The
     * message is built for the chat type, wrapped in a SendRecord with a callback holding the
     * type, URL and property, and registered with the retry manager under message.getExtra();
     * totalMsgCount is then refreshed.
     */
    public void sendXMPPMsg(String pkId, String fromId, String toId, String targetId, String msgContent, String imgUrl, String property, String createTime, String extra, NxinChatMessageTypeEnum msgType, BaseChatMessage chatMessage) {
        try {
            LogUtils.info(this.initTag() + "sendXMPPMsg--msg public-publicAccountMenuModel xml:3----msgId:" + pkId);
            if (this.chatManager == null) {
                this.chatManager = ChatMessageFactory.getInstance();
            }

            String mfrom = "0KB";
            String heigth = "0";
            String width = "0";
            if (chatMessage != null) {
                mfrom = chatMessage.getmsg_size();
                heigth = chatMessage.getMsg_height();
                width = chatMessage.getMsg_width();
            }

            NxinXmlMessage message = null;
            if (this.chatType.equals(BaseChatEnumType.chat)) {
                message = this.chatManager.buildSingleMessage(pkId, fromId, toId, msgType, msgContent, imgUrl, property, extra, createTime, mfrom, heigth, width);
            } else if (chatType.equals(BaseChatEnumType.groupchat)) {
                message = this.chatManager.buildGroupMessage(pkId, fromId, toId, targetId, msgType, msgContent, imgUrl, property, extra, createTime, mfrom, heigth, width, "");
            } else if (this.chatType.equals(BaseChatEnumType.publicchat)) {
                message = this.chatManager.buildNotifyMessage(pkId, fromId, toId, targetId, msgContent, imgUrl, property, msgType, extra, createTime, mfrom, heigth, width);
            }

            LogUtils.info(this.initTag() + "---sendXMPPMsg--xmlMsg:" + message.toXML());
            SendRecord sendRecord = new SendRecord();
            sendRecord.setup(chatMessage, message, new ChatMessageSendCallback(this, msgType, imgUrl, property));
            ChatMessageRetryManager.getInstance().addMessage(message.getExtra(), sendRecord);
            if (this.chatType.equals(BaseChatEnumType.chat)) {
                this.totalMsgCount = ChatMessageDao.getInstance().getMaxMsgId(fromId, toId);
            }

            if (this.chatType.equals(BaseChatEnumType.groupchat)) {
                this.totalMsgCount = GroupChatMessageDao.getInstance().maxIdByRoomId(targetId);
            }

            if (this.chatType.equals(BaseChatEnumType.publicchat)) {
                this.totalMsgCount = PublicAccountMessageDao.getInstance().maxIdBetween(fromId, toId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed command is dropped without any state change or list update.
            if (msgType.getValue() == NxinChatMessageTypeEnum.command.getValue()) {
                return;
            }

            // Other failures mark the message state 1, refresh the conversation list, count toward
            // resendCount unless a manual resend is active, and post the message with its id, URL
            // and property refilled.
            this.updateMsgState(pkId, 1);
            ChatEventPoster.postChatMessageListUpdateEvent();
            if (!this.isRepeateSendMsg) {
                ++this.resendCount;
            }

            if (chatMessage != null) {
                chatMessage.setmsg_state(1);
                chatMessage.setmsg_msgid(pkId);
                chatMessage.setmsg_url(imgUrl);
                chatMessage.setmsg_property(property);
                Message msg = this.handler.obtainMessage();
                msg.what = 10888;
                msg.obj = chatMessage;
                this.handler.sendMessage(msg);
            }
        }

    }

    /**
     * Ignored while finishing or with a null message; on confirm the resend flag is set before
     * resendMsg so the send result it causes does not raise resendCount.
     */
    public <T extends BaseChatMessage> void confirmResend(ChatViewHolder holder, T msg) {
        if (!this.isFinishing() && msg != null) {
            MaterialDialogUtil.showAlert(this.mContext, R.string.chat_is_repeat_send_msg, R.string.confirm, R.string.cancel, (dialog, which) -> {
                isRepeateSendMsg = true;
                resendMsg(holder, msg);
            });

        }
    }

    /**
     * Parses the stored data by collectType: 1 sends content1 and content2 joined as text, 2 and 3
     * forward a JSON card titled with content1, 4 resends the inner message by msgType (5 video, 4
     * location, 3 image by URL, 1 text). Any other type, or a null or unparsable entry, sends
     * nothing.
     */
    private void sendCollection(CollectionModel collectModel) {
        if (collectModel == null) {
            return;
        }
        CollectionModel collection = CollectionJsonParser.getInstance().parseCollection(collectModel.collectType, collectModel.data);
        if (collection == null) {
            return;
        }
        switch (collectModel.collectType) {
            case 1:
                this.sendTextMsg(collection.content1 + collection.content2);
                return;
            case 3:
            case 2:
                this.sendJsonMsg(CollectionJsonParser.getInstance().buildForwardingJson(collection), collection.content1, "");
                return;
            case 4:
                switch (collection.msgType) {
                    case 5:
                        // The collected video already has its URL, so the saved message goes
                        // straight to mode 2 without uploading.
                        BaseChatMessage messageModel = this.createVideoMsg(collection.path, collection.time, collection.url, collection.preImg);
                        VideoSender.getInstance(this.chatType).submitTask(2, messageModel);
                        return;
                    case 4:
                        this.sendCustomMsg(collection.lng, collection.lat, collection.address);
                        return;
                    case 3:
                        this.sendImageUri(null, collection.url);
                        return;
                    case 1:
                        this.sendTextMsg(collection.text);
                        return;
                    default:
                        return;
                }
            default:
        }
    }

    /**
     * Copies each one-to-one message into a new list typed as BaseChatMessage; null input gives an
     * empty list.
     */
    public List<BaseChatMessage> toChatMsgList(List<ChatMessage> objs) {
        ArrayList chatMessageList = new ArrayList();
        if (objs != null) {
            for (int i = 0; i < objs.size(); ++i) {
                chatMessageList.add(objs.get(i));
            }
        }

        return chatMessageList;
    }

    /**
     * Offline it only shows a toast. Forwarded and pushed messages become collect type 3 with the
     * link's image, URL and title; all others become type 4 with msgType 2 audio, 1 text, 3 image,
     * 4 location or 5 video under a nested "data". Each value is written both to the JSON request
     * and to collectModel, then posted as request "026001" with tag 100.
     */
    public void collectMessage(BaseChatMessage messageModel) {
        if (NetworkState.getInstance().isConnected()) {
            if (messageModel == null) {
                return;
            }
            int collectType = 0;
            if (messageModel.getType() == BaseChatMessage.SEND_FORWARDING || messageModel.getType() == BaseChatMessage.RECEIVER_FORWARDING || messageModel.getType() == BaseChatMessage.RECEIVER_PUSH) {
                collectType = 3;
            } else {
                collectType = 4;
            }

            JsonObject Collectroot = new JsonObject();
            JsonArray Collectlist = new JsonArray();
            JsonObject Collect = new JsonObject();
            String id = UUID.randomUUID().toString().replace("-", "");
            Collect.addProperty("collectID", id);
            this.collectModel.collectID = id;
            Collect.addProperty("collectType", Integer.valueOf(collectType));
            this.collectModel.collectType = collectType;
            Collect.addProperty("originId", messageModel.getmsg_from());
            this.collectModel.originId = messageModel.getmsg_from();
            String icon = "";
            // Sender avatar comes from jidIco first, then from the stored group message with this
            // id, else stays empty.
            if (!TextUtils.isEmpty(this.jidIco.get(messageModel.getmsg_from()))) {
                icon = this.jidIco.get(messageModel.getmsg_from());
            } else {
                ChatRoomMessage uerModel = GroupChatMessageDao.getInstance().findByMsgId(messageModel.msg_msgid);
                if (uerModel != null) {
                    icon = uerModel.getmsg_fromIcon();
                }
            }

            Collect.addProperty("originImg", icon);
            this.collectModel.originImg = icon;
            // Messages sent by the current user take the user's own nickname; otherwise the name
            // comes from the contact, public account or room member map for the chat type.
            if (messageModel.getmsg_from().equals(LoginConfigDal.loadLoginConfig().getJID())) {
                Collect.addProperty("originName", LoginConfigDal.loadLoginConfig().getNickname());
                this.collectModel.originName = LoginConfigDal.loadLoginConfig().getNickname();
            } else if (this.chatType.equals(BaseChatEnumType.chat)) {
                Contacts_Model userModel = ContactDao.getInstance().findByKey(this.toId);
                Collect.addProperty("originName", userModel.getContacts_showName());
                this.collectModel.originName = userModel.getContacts_showName();
            } else if (this.chatType.equals(BaseChatEnumType.publicchat)) {
                PublicAccount_ChatMessage publicMessage = (PublicAccount_ChatMessage) messageModel;
                String account = PublicAccountDao.getInstance().findByJid(publicMessage.getmsg_from()).getaccount_name();
                Collect.addProperty("originName", account);
                this.collectModel.originName = account;
            } else if (this.chatType.equals(BaseChatEnumType.groupchat)) {
                ChatRoomMessage roomMessage = (ChatRoomMessage) messageModel;
                Map usrModel = ChatRoomMemberDao.getInstance().getJidNameMap(roomMessage.getmsg_roomid());
                String usr = (String) usrModel.get(roomMessage.getmsg_from());
                // A sender no longer in the room's member map falls back to the name stored with
                // the group message.
                if (TextUtils.isEmpty(usr)) {
                    usr = GroupChatMessageDao.getInstance().findByMsgId(messageModel.msg_msgid).getmsg_fromName();
                }

                Collect.addProperty("originName", usr);
                this.collectModel.originName = usr;
            }

            // The JSON and collectModel each read the clock separately, so their datetime values
            // can differ by a millisecond.
            Collect.addProperty("datetime", "" + System.currentTimeMillis());
            this.collectModel.datetime = "" + System.currentTimeMillis();
            JsonObject data = new JsonObject();
            if (collectType == 3) {
                MsgDataJsonItemModel jsonModel = (MsgDataJsonItemModel) MessageJsonParser.getInstance().parseMsgDataJson(messageModel.getmsg_content()).getDataModel();
                data.addProperty("imgUrl", jsonModel.getimgurl());
                data.addProperty("siteUrl", jsonModel.geturl());
                data.addProperty("content1", jsonModel.gettitle());
            } else {
                JsonObject object = new JsonObject();
                if (messageModel.getType() != BaseChatMessage.RECEIVER_AUDIO && messageModel.getType() != BaseChatMessage.SEND_AUDIO) {
                    if (messageModel.getType() != BaseChatMessage.SEND_MSG && messageModel.getType() != BaseChatMessage.RECEIVER_MSG) {
                        if (messageModel.getType() != BaseChatMessage.SEND_IMG && messageModel.getType() != BaseChatMessage.RECEIVER_IMG) {
                            if (messageModel.getType() != BaseChatMessage.SEND_LOCATION && messageModel.getType() != BaseChatMessage.RECEIVER_LOCATION) {
                                if (messageModel.getType() == BaseChatMessage.SEND_VIDEO || messageModel.getType() == BaseChatMessage.RECEIVER_VIDEO) {
                                    data.addProperty("msgType", Integer.valueOf(5));
                                    object.addProperty("preImg", messageModel.getmsg_content());
                                    object.addProperty("url", messageModel.getmsg_url());
                                    object.addProperty("property", messageModel.getmsg_property());
                                    if (TextUtils.isEmpty(messageModel.getmsg_size())) {
                                        object.addProperty("size", "0");
                                    } else {
                                        object.addProperty("size", messageModel.getmsg_size());
                                    }

                                    if (TextUtils.isEmpty(messageModel.getMsg_videoRatio())) {
                                        object.addProperty("ratio", AppConstants2.screenRatio);
                                    } else {
                                        object.addProperty("ratio", messageModel.getMsg_videoRatio());
                                    }

                                    object.addProperty("path", messageModel.getmsg_path());
                                }
                            } else {
                                data.addProperty("msgType", Integer.valueOf(4));
                                // Location content is "lng,lat"; e.g. "120.1,30.2" gives lng
                                // "120.1" and lat "30.2", and empty content sends nothing.
                                if ("".equals(messageModel.getmsg_content())) {
                                    return;
                                }

                                String[] message = messageModel.getmsg_content().split(",");
                                if (message.length == 0) {
                                    return;
                                }

                                double lng = Double.parseDouble(message[0]);
                                object.addProperty("lat", "" + Double.parseDouble(message[1]));
                                object.addProperty("lng", "" + lng);
                                object.addProperty("address", messageModel.getmsg_property());
                            }
                        } else {
                            data.addProperty("msgType", Integer.valueOf(3));
                            // An image or audio message with no uploaded URL cannot be collected
                            // and sends nothing.
                            if (TextUtils.isEmpty(messageModel.getmsg_url())) {
                                return;
                            }

                            object.addProperty("url", messageModel.getmsg_url());
                        }
                    } else {
                        data.addProperty("msgType", Integer.valueOf(1));
                        object.addProperty("text", messageModel.getmsg_content());
                    }
                } else {
                    data.addProperty("msgType", Integer.valueOf(2));
                    if (TextUtils.isEmpty(messageModel.getmsg_url())) {
                        return;
                    }

                    object.addProperty("url", messageModel.getmsg_url());
                    object.addProperty("time", messageModel.getmsg_property());
                }

                data.add("data", object);
            }

            Collect.add("data", data);
            Collectlist.add(Collect);
            Collectroot.add("collect", Collectlist);
            this.collectModel.data = data.toString();
            this.httpPost(100, null, IDataManager.getIRequest("026001", 2, null, Collectroot));
            LogUtils.info(this.initTag() + ":" + IDataManager.getIRequest("026001", 2, null, Collectroot));
        } else {
            ToastUtil.showToastShort(this.getResources().getString(R.string.net_error));
        }
    }

    /**
     * Replaces videoSender with one for this file, builds a message with the given preview and URL
     * (both empty for a new recording), saves it and posts it with code 10888 before returning it.
     */
    public BaseChatMessage createVideoMsg(String videoPath, String videoTime, String videoUrl, String imgUrl) {
        this.videoSender = new VideoSender(videoPath, videoTime, this.toId, targetId, this.chatType);
        BaseChatMessage videoMsg = this.videoSender.buildVideoMessage(imgUrl, videoUrl);
        this.videoSender.saveMessage(videoMsg);
        this.notifyMsgUpdate(videoMsg);
        return videoMsg;
    }

    /**
     * sendFlag 0 sends a new location once permission is granted; any other value goes to
     * onLocationSent with msgId.
     */
    public void requestLocation(int sendFlag, String msgId) {
        PermissionHelper.requestLocationPermissions(this, new LocationPermissionCallback(this, sendFlag, msgId));
    }

    /**
     * Longitude, latitude and description must all be non-empty; a null or whitespace-only
     * description shows the location error toast instead of sending.
     */
    public void handleLocation(LocationInfo locationInfo, int sendFlag, String msgId) {
        String lng = locationInfo.getLongitude();
        String lat = locationInfo.getLatitude();
        String desc = StringUtil.notEmpty(locationInfo.getDesc()) ? locationInfo.getDesc() : "";
        LogUtils.info("location-chat-lng:" + lng + "lat:" + lat + "--address:" + desc);
        if (!"".equals(lng) && !"".equals(lat) && !"".equals(desc.trim())) {
            if (sendFlag == 0) {
                this.sendCustomMsg(lng, lat, desc);
            } else {
                this.onLocationSent(lng, lat, desc, msgId);
            }

        } else {
            ToastUtil.showToastShort(this.getString(R.string.js_location_error_1));
        }
    }

    /**
     * Empty hook for subclasses, used when a location was requested with a non-zero sendFlag.
     */
    protected void onLocationSent(String lng, String lat, String desc, String msgId) {
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }
}
