/*
 * Chat screen for one public account. initChat loads the account named by the accountId extra and
 * leaves through saveAndFinish when it or its JID is missing. Otherwise it wires the list, adapter
 * and ChatMessageHandler, loads the latest page or a searched message's history, requests fresh
 * account and menu data, and builds the bottom menu. New messages reach the list through
 * onEventMainThread and handler messages, both under syncLock, while CHAT_RECEIVED broadcasts mark
 * messages Success. Commands from the bottom menu and its popups all end in sendVideoMsg, which
 * opens a web page or the detail screen, asks for a location, or sends a command message over
 * XMPP.
 */
package com.dorravex.OAConnect.ui.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import app.manager.SettingsCache;
import app.data.dao.ChatMessageListDao;
import app.data.dao.CollectionDao;
import app.data.dao.LoginConfigDal;
import app.data.dao.PublicAccountDao;
import app.data.dao.PublicAccountMenuDao;
import app.data.dao.PublicAccountMessageDao;
import app.data.dao.VersionDao;
import app.data.json.PublicAccountParser;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.adapter.chat.PublicChatAdapter;
import com.dorravex.OAConnect.data.ChatAccountType;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageStateEnum;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.PublicAccount_ChatMessage;
import com.dorravex.OAConnect.model.eventbus.domain.ChatMessageEvent;
import com.dorravex.OAConnect.model.eventbus.domain.im.ChatMsgChangeEvent;
import com.dorravex.OAConnect.model.eventbus.domain.im.PublicAccountUpdateEvent;
import com.dorravex.OAConnect.model.publicAccountMenuModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseChatActivity;
import com.dorravex.OAConnect.ui.WebViewActivity;
import com.dorravex.OAConnect.ui.control.OnMenuItemClickListener;
import com.dorravex.OAConnect.ui.control.PublicPopMenuWindow;
import com.dorravex.OAConnect.ui.publicaccount.PublicAccountDetailActivity;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.view.PublicChatMenuView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

public class PublicChatActivity extends BaseChatActivity implements View.OnClickListener {

    /**
     * Holds the current launching intent, replaced in onNewIntent; initChat reads account_position
     * from it.
     */
    private Intent           intent;
    /**
     * Zero-length array used as a monitor. ChatMessageHandler and onEventMainThread lock on it
     * while changing messages.
     */
    final  byte[]            syncLock         = new byte[0];
    private IntentFilter     chatFilter       = null;
    private PublicAccountDao publicAccountManager;
    private PublicAccountMessageDao chatDataManager;
    private PublicAccountModel      publicAccount2;
    /**
     * Replaced by the account parsed from the request 1 response, which is then saved.
     */
    private PublicAccountModel      latestAccount    = new PublicAccountModel();// 最新的订阅号信息
    /**
     * Set to -1 when the extra is absent, and passed on to the detail screen from the title bar's
     * right button.
     */
    private int                     accountPosition;
    /**
     * Created by MenuTitleClickListener when a title has children, and dismissed in onDestroy if
     * it exists.
     */
    PublicPopMenuWindow     menuPopup;
    OnMenuItemClickListener inputListener;
    private ChatBroadcastReceiver chatReceiver;
    /**
     * Reacts to CHAT_RECEIVED broadcasts by passing the extra stored under the same key to
     * updateMsgStateEnum with Success. Any exception here, such as from a null action or null
     * extras, is printed and swallowed, so a bad broadcast does not reach the caller.
     */
    private class ChatBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.info(initTag() + "-----ChatBroadcastReceiver---action:" + intent.getAction());
            try {
                if (intent.getAction().equals("com.solvotro.yangyiniu.CHAT_RECEIVED")) {
                    Bundle bundle = intent.getExtras();
                    String message = bundle.getString("com.solvotro.yangyiniu.CHAT_RECEIVED");
                    // 更新发送状态
                    updateMsgStateEnum(message, NxinChatMessageStateEnum.Success);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public PublicChatActivity() {
        // Tells BaseChatActivity that this is the publicchat variant.
        super(BaseChatEnumType.publicchat);
    }

    /**
     * Runs from onCreate and again from onNewIntent. A new intent therefore rebuilds the handler,
     * adapter, title bar listeners and bottom menu for the new account.
     */
    private void initChat() {
        // The handler must exist before the adapter is built below, because the adapter is given
        // the handler.
        initHandler();
        if (loginConfig == null) {
            loginConfig = LoginConfigDal.loadLoginConfig();
        }
        fromId = loginConfig.getJID();
        targetId = getIntent().getStringExtra("accountId");
        // loadType is the searched message id from the SearchChatMsgID extra. The value 0, which
        // getInt also returns when the key is absent, means open at the latest messages.
        loadType = getIntent().getExtras().getInt("SearchChatMsgID");// 待查询的目标消息ID
        accountPosition = intent.getIntExtra("account_position", -1);

        publicAccountManager = PublicAccountDao.getInstance();
        publicAccount2 = publicAccountManager.findByAccountId(targetId);

        getIntentData();

        // Without a stored account or its JID no message can be addressed, so the screen saves and
        // finishes before any view is set up.
        if (publicAccount2 == null || publicAccount2.account_JID == null) {
            saveAndFinish();
            return;
        }
        toId = publicAccount2.getaccount_JID();
        chatDataManager = PublicAccountMessageDao.getInstance();
        totalMsgCount = chatDataManager.maxIdBetween(fromId, toId);
        // jidIco maps each JID to its avatar path, so the adapter can draw both the user and the
        // account.
        jidIco.put(loginConfig.getJID(), loginConfig.getUserLogoPath());
        jidIco.put(publicAccount2.getaccount_JID(), publicAccount2.getaccount_headICO());

        // 初始化视图
        findView();
        chatAdapter = new PublicChatAdapter(this, messages, handler);
        chatList.setAdapter(chatAdapter);
        chatList.setOnScrollListener(onScrollListener);
        // In normal transcript mode the list follows new rows only when its last row is already
        // visible, so a user reading older messages is not pulled down.
        chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        initTitleBar(publicAccount2.getaccount_name(), R.drawable.ic_person);
        setListener();
        LogUtils.info(initTag() + "----searchMsgID:" + loadType + "---startIndex:" + loadOffset + "---pageSize:" + pageSize);

        // 获取聊天记录
        lastMsgTime = queryLastMsgTime();
        if (loadType == 0) {
            queryMsgList(lastMsgTime, pageSize);
        } else {
            loadHistoryData(loadType);
        }
        // 获取订阅号自定义菜单
        requestAccountList();
        // Marks which chat is open in shared constants; onDestroy clears CURRENT_NICKNAME again.
        AppConstants.CURRENT_NICKNAME = toId;
        AppConstants.CURRENT_AVATAR_URL = ChatAccountType.PublicAccount.toString();
        // 初始化底部菜单
        initBottomMenu();
        // 清除未读消息数
        ChatMessageListDao.getInstance().markPublicRead(targetId);
    }

    /**
     * Posts request 007009 with the account id and the version stored under "PublicAccountList"
     * plus that id. networkCallBack handles the reply as request code 1.
     */
    private void requestAccountList() {
        JsonObject object = new JsonObject();
        object.addProperty("accountId", targetId);
        object.addProperty("accountVersionId", VersionDao.getInstance().getVersionNumber("PublicAccountList" + targetId));
        httpPost(1, null, IDataManager.getIRequest("007009", 1, object, null));
        LogUtils.info("" + IDataManager.getIRequest("007009", 1, object, null));
    }

    /**
     * 初始化底部自定义菜单
     */
    private void initBottomMenu() {

        // The menu view is looked up again on each initChat run, so it needs the layout set in
        // onCreate.
        publicAccountMenuModel = (PublicChatMenuView) findViewById(R.id.publicMenu);
        List<publicAccountMenuModel> menulist = new ArrayList<publicAccountMenuModel>();

        // A saved draft, stored under targetId, decides whether the tool box or the custom menu
        // shows first.
        String draft = SettingsCache.getInstance().getSetting(targetId);
        // Only level-1 entries are loaded here; their children are read later through getChildMenu
        // in MenuTitleClickListener.
        menulist = PublicAccountMenuDao.getInstance().listByAccountAndLevel(targetId, 1);
        LogUtils.info(initTag() + "--initBottonMenu---draft:" + draft);
        LogUtils.info(initTag() + "--initBottonMenu---list = null:" + (menulist == null));
        // 草稿为空并且自定义菜单不为空，默认展开
        if (draft.equals("")) {
            // 菜单不为空， 默认展开
            if (menulist != null && menulist.size() > 0) {
                // With no draft and a non-empty menu, the tool box is hidden, the menu is shown
                // and switching between them is enabled.
                LogUtils.info(initTag() + "--initBottonMenu---list.size:" + menulist.size());
                // 收起编辑框
                vChatToolBox.setVisibility(View.GONE);
                vChatToolBox.setSwitchEnable(true);
                publicAccountMenuModel.setVisibility(View.VISIBLE);
            } else {
                // With no menu entries, switching is disabled and the menu stays hidden, whether
                // or not there is a draft.
                vChatToolBox.setSwitchEnable(false);
                publicAccountMenuModel.setVisibility(View.GONE);
            }

        } else { // 草稿不为空，优先草稿展示
            // With a draft, the tool box stays visible and the menu is hidden. Switching stays
            // available when there are entries.
            if (menulist != null && menulist.size() > 0) {
                vChatToolBox.setSwitchEnable(true);
                // 收起自定义菜单
                publicAccountMenuModel.setVisibility(View.GONE);
            } else {
                vChatToolBox.setSwitchEnable(false);
                publicAccountMenuModel.setVisibility(View.GONE);
            }
        }

        if (menulist != null)
            publicAccountMenuModel.setData(menulist);
        // Collapsing the menu swaps back to the tool box. Tapping a title opens its children in a
        // popup or sends its command.
        publicAccountMenuModel.setMenuCloseListener(new MenuCollapseListener(PublicChatActivity.this));
        publicAccountMenuModel.setMenuTitleListener(new MenuTitleClickListener(PublicChatActivity.this));
    }

    private void initHandler() {
        // Created on the UI thread from onCreate or onNewIntent, so handleMessage runs on that
        // thread too.
        handler = new ChatMessageHandler(PublicChatActivity.this);
    }

    private void registerChatReceiver() {
        chatReceiver = new ChatBroadcastReceiver();
        chatFilter = new IntentFilter();
        chatFilter.addAction("com.solvotro.yangyiniu.CHAT_RECEIVED");
        // Registered through AppContext's request manager and unregistered through the same
        // manager in onDestroy.
        AppContext.getRequestManager().registerReceiver(chatReceiver, chatFilter);
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        // Code 1 answers requestAccountList and code 100 carries a collection result; other codes
        // are ignored.
        int code = msg.requestCode;
        switch (code) {
        case 1:
            LogUtils.info(initTag() + "---networkCallBack---" + JsonUtils.toJson(msg));
            IResponse response = msg.result;
            // Only r == 0 is applied. The domains object must then contain both publicAccount and
            // menulist, which are parsed together into latestAccount.
            if (response.r == 0) {
                JsonObject domains = response.domains;
                JsonObject accountdata = domains.get("publicAccount").getAsJsonObject();
                JsonArray menudata = domains.get(("menulist")).getAsJsonArray();
                PublicAccountParser parser = PublicAccountParser.getInstance();
                latestAccount = parser.parseAccountAndMenus(accountdata, menudata);
                // The response does not decide the ordering: account_order is copied from the
                // local record, and the model is saved only when it has an account id.
                latestAccount.setaccount_order(publicAccount2.getaccount_order());
                if (!TextUtils.isEmpty(latestAccount.getaccount_accountid()))
                    publicAccountManager.saveModel(latestAccount);
            }
            break;
        case 100: {
            IResponse result = msg.result;
            if (result.r == 0) {
                // On success the collected item is marked isSync = 1 and inserted into the
                // collection table. Otherwise the server text m is shown.
                collectModel.isSync = 1;
                CollectionDao.getInstance().insert(collectModel);
                ToastUtil.showToastShort(getString(R.string.chat_collect_success));
            } else {
                ToastUtil.showToastShort(result.m);
            }
        }
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_left:
                // The title bar's back button first collapses an expanded tool box. Only when
                // hideExpandLayout returns false does it save and leave.
                if (!vChatToolBox.hideExpandLayout()) {
                    saveAndFinish();
                }
                break;
            case R.id.bar_right:
                // Opens the account detail screen, passing the account id and the list position
                // received at launch.
                Intent intent = new Intent(PublicChatActivity.this, PublicAccountDetailActivity.class);
                intent.putExtra("accountId", targetId);
                intent.putExtra("account_position", accountPosition);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initChat, because initBottomMenu and the list setup look
        // up views in it.
        setContentView(R.layout.public_chat);
        this.intent = getIntent();

        initChat();
        // 注册chat广播
        registerChatReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (chatReceiver != null)
            AppContext.getRequestManager().unregisterReceiver(chatReceiver);
        // Clears the open-chat marker set in initChat.
        AppConstants.CURRENT_NICKNAME = "";
        if (menuPopup != null)
            menuPopup.dismiss();
    }

    /**
     * Handles event type 26 under syncLock. It returns for a null payload or a message from
     * another account, and otherwise passes the message to notifyMsgUpdate.
     */
    public void onEventMainThread(ChatMsgChangeEvent event) {
        if (event == null)
            return;
        LogUtils.info(initTag() + "---onEventMainThread---ChatMsgChangeEvent--event.type:" + event.type);
        synchronized (syncLock) {
            // 公众号消息
            if (event.type == 26) {
                if (event.publicChatMsg == null)
                    return;
                PublicAccount_ChatMessage publicChatMsg = event.publicChatMsg;
                if (!publicChatMsg.getmsg_publicid().equals(targetId))
                    return;
                // 防重复添加
                if (messages.size() > 0 && messages.size() < 17) {
                    // The duplicate scan runs only while messages holds 1 to 16 rows; an empty or
                    // longer list skips it. A row whose id matches drops the event.
                    for (BaseChatMessage msg : messages) {
                        if (msg != null && msg.getmsg_msgid().equals(publicChatMsg.getmsg_msgid())) {
                            return;
                        }
                    }
                }
                // Counts each event that gets past the checks above.
                resendCount++;
                notifyMsgUpdate(publicChatMsg);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key behaves like the title bar's back button and reports the key as handled in
        // both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!vChatToolBox.hideExpandLayout()) {
                saveAndFinish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onChatMessage(ChatMessageEvent event) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which initChat reads for accountId and
        // SearchChatMsgID. this.intent is updated for account_position.
        setIntent(intent);
        this.intent = intent;

        initChat();
        LogUtils.info(initTag() + "----onNewIntent----");

    }

    /**
     * On every pause a pool task signals mHandler and hides the keyboard.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ThreadPoolManager executor = new ThreadPoolManager();
        executor.setCallback(new PublicChatHideKeyboardTask(PublicChatActivity.this));
        // Each pause builds a new ThreadPoolManager and hands it to TaskExecutor.
        TaskExecutor.getInstance().execute(executor);
    }

    @Override
    public long queryLastMsgTime() {
        // Newest stored datetime for this account; initChat reads it into lastMsgTime.
        return PublicAccountMessageDao.getInstance().latestDatetimeOf(targetId);
    }

    /**
     * 为标题栏按钮设置监听器，并创建菜单指令监听器
     */
    void setListener() {
        bar_right.setOnClickListener(this);
        bar_left.setOnClickListener(this);
        // This must run before initBottomMenu, because the popups that MenuTitleClickListener
        // creates are given inputListener.
        inputListener = new ChatCommandSendListener(this);
    }

    // 发送位置消息
    @Override
    protected void onLocationSent(String lng, String lat, String Address, String commandKey) {
        super.onLocationSent(lng, lat, Address, commandKey);
        // The location is sent as a command-type message whose body is JSON with four keys, for
        // example {"commandKey":"clockIn","lng":"116.3","lat":"39.9","address":"..."}.
        String msgId = chatManager.getClientId();
        JsonObject json = new JsonObject();
        json.addProperty("commandKey", commandKey);
        json.addProperty("lng", lng);
        json.addProperty("lat", lat);
        json.addProperty("address", Address);
        String value = json.toString();
        sendXMPPMsg(msgId, fromId, toId, targetId, value, "", "", "", "", NxinChatMessageTypeEnum.command, null);
    }

    /**
     * Dispatches on commandType. "3" opens commandValue in WebViewActivity for request 50101, and
     * "1" opens the account detail screen with versionType "1". "2" either asks for a location or
     * sends commandValue as a command message, and any other type shows a short toast.
     */
    public void sendVideoMsg(String commandType, final String commandValue) {
        LogUtils.info(initTag() + "---sendCommandMsg--commandType:" + commandType + "--commandValue:" + commandValue);
        if ("3".equals(commandType)) {
            // 固定跳转
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("url", commandValue);
            intent.putExtra("accountJid", toId);
            intent.putExtra("accountId", targetId);
            intent.putExtra("from", 4);
            intent.putExtra("i9", publicAccount2.getaccount_attachMenu());
            startActivityForResult(intent, 50101);
        } else if ("1".equals(commandType)) {
            Intent intent = new Intent(mContext, PublicAccountDetailActivity.class);
            intent.putExtra("accountId", targetId);
            intent.putExtra("versionType", "1");
            startActivity(intent);
        } else if ("2".equals(commandType)) {
            // clockIn and clockOut go through requestLocation with code 1 instead of being sent at
            // once; every other value is sent at once.
            if (commandValue.equals("clockIn") || commandValue.equals("clockOut")) {
                this.requestLocation(1, commandValue);
            } else {
                String msgId = chatManager.getClientId();
                sendXMPPMsg(msgId, fromId, toId, targetId, commandValue, "", "", "", "", NxinChatMessageTypeEnum.command, null);
                // The success toast appears as soon as sendXMPPMsg returns, not when delivery is
                // confirmed.
                ToastUtil.showToastLong(R.string.chat_send_msg_success);
            }

        } else {
            // 未知类型
            ToastUtil.showToastShort(R.string.update_new_version);
        }
    }

    // 公众号资料更新或删除
    public void onEventMainThread(PublicAccountUpdateEvent event) {
        // Type 10 empties the list and refreshes the adapter if there is one, and type 12 closes
        // the screen. Other types are ignored.
        if (event.type == 10) {
            messages.clear();
            if (chatAdapter != null)
                chatAdapter.notifyDataSetChanged();
        } else if (event.type == 12) {
            finish();
        }
    }
}
