/*
 * Shows a one-to-one chat between the logged-in user (fromId) and one peer (toId). handleIntent
 * runs on create and on every new intent. It resolves both ids, asks the server for the peer's
 * profile when it is not cached, builds the list and adapter, and loads either the newest page or
 * a history position. networkCallBack then stores the fetched profile and refreshes the title. A
 * local broadcast receiver marks sent messages delivered or closes the screen, and event-bus
 * updates under eventLock remove withdrawn messages. While the screen is alive
 * AppConstants.CURRENT_NICKNAME holds toId, and onDestroy clears it.
 */
package com.dorravex.OAConnect.ui.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.broadcast.BroadcastSender;
import app.data.dao.ChatMessageDao;
import app.data.dao.ChatMessageListDao;
import app.data.dao.CollectionDao;
import app.data.dao.LoginConfigDal;
import app.cache.contact.ContactDao;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.adapter.chat.ChatAdapter;
import com.dorravex.OAConnect.data.ChatAccountType;
import com.dorravex.OAConnect.data.SynchronousDataStateEnum;
import com.dorravex.OAConnect.data.constants.AppConstants;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageStateEnum;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.model.eventbus.domain.ChatMessageEvent;
import com.dorravex.OAConnect.model.eventbus.domain.im.ChatMsgChangeEvent;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseChatActivity;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.JsonUtils;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

/**
 * 点对点聊天界面
 *
 */
public class ChatActivity extends BaseChatActivity implements View.OnClickListener {
    /**
     * Zero-length array used only as the monitor in onEventMainThread, so updates to messages and
     * messageIds from events run one at a time.
     */
    final byte[] eventLock = new byte[0];
    /**
     * Holds the task queued by onPause so that onDestroy can cancel it if it has not run yet.
     */
    ThreadPoolManager mediaPlayTask;
    private IntentFilter receiverFilter;
    private ChatReceiver chatReceiver;
    private Contacts_Model peerContact;
    private ChatMessageDao chatMessageDao;

    public ChatActivity() {
        super(BaseChatEnumType.chat);
    }

    /**
     * Creates the handler that handleIntent later passes to the new ChatAdapter, so it must run
     * before the adapter is built.
     */
    private void initChatAdapter() {
        handler = new ChatActivityHandler(this);
    }

    /**
     * Runs after a fetched profile is saved: it rereads the peer from ContactDao, then updates the
     * peer's avatar entry and the title text.
     */
    private void refreshContact() {
        peerContact = ContactDao.getInstance().findByKey(toId);
        jidIco.put(peerContact.getJid(), peerContact.getHeadIcon());
        bar_title.setText(peerContact.getContacts_showName());
    }

    /**
     * Unregisters any earlier receiver first, because handleIntent runs again on each new intent
     * and would otherwise leave two receivers listening.
     */
    private void registerReceiver() {
        if (chatReceiver != null)
            AppContext.getRequestManager().unregisterReceiver(chatReceiver);
        chatReceiver = new ChatReceiver();
        receiverFilter = new IntentFilter();
        receiverFilter.addAction("com.solvotro.yangyiniu.CHAT_RECEIVED");
        receiverFilter.addAction("com.solvotro.yangyiniu.delfriend");
        AppContext.getRequestManager().registerReceiver(chatReceiver, receiverFilter);
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage taskMessage) {
        switch (taskMessage.requestCode) {
            // Code 2 is the profile request sent by requestContactInfo; a non-zero r or a missing
            // contact is ignored without any message.
            case 2:
                IResponse userInfoResponse = taskMessage.result;
                if (userInfoResponse.r == 0) {
                    JsonElement userInfo = userInfoResponse.domains.get("userInfo").getAsJsonObject();
                    if (userInfo != null) {
                        Contacts_Model contacts_model = JsonUtils.fromJsonObject(userInfo.toString(), Contacts_Model.class);
                        if (contacts_model != null) {
                            ContactDao.getInstance().saveContact(contacts_model);
                            refreshContact();
                            BroadcastSender.sendSynchronousDataState(GlobalApplication.globalContext, SynchronousDataStateEnum.SynchronousDataSuccess);
                        }
                    }
                }
                break;
            case 100:
                IResponse response = taskMessage.result;
                if (response.r == 0) {
                    // isSync is set to 1 before the local insert, so the stored entry is already
                    // marked as synced; on failure nothing is stored and the server's message m is
                    // shown.
                    collectModel.isSync = 1;
                    CollectionDao.getInstance().insert(collectModel);
                    ToastUtil.showToastShort("收藏成功");
                } else {
                    ToastUtil.showToastShort(response.m);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onChatMessage(ChatMessageEvent event) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_left:
                // The first press closes an expanded tool box, and only when nothing is expanded
                // does the screen save and finish.
                if (vChatToolBox.hideExpandLayout())
                    return;
                saveAndFinish();
                break;
            case R.id.bar_right:
                Intent intent = new Intent(mContext, ChatMoreFunctionActivity.class);
                intent.putExtra("from", fromId);
                intent.putExtra("to", toId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat);
        handleIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (chatReceiver != null)
            AppContext.getRequestManager().unregisterReceiver(chatReceiver);
        if (mediaPlayTask != null)
            TaskExecutor.getInstance().cancel(mediaPlayTask);
        // Cleared so that nothing else treats this peer as the open chat after the screen is gone.
        AppConstants.CURRENT_NICKNAME = "";
    }

    public void onEventMainThread(ChatMsgChangeEvent event) {
        if (event == null)
            return;
        LogUtils.info(initTag() + "---onEventMainThread---ChatMsgChangeEvent--event.type:" + event.type);
        synchronized (eventLock) {
            // Type 24 events are handled only when they come from toId. A withdraw removes the id
            // and, if indexOfMsg finds it (index 0 or more), the list row; any other message
            // increases resendCount. Both paths then call notifyMsgUpdate.
            if (event.type == 24) {
                if (event.chatMsg == null)
                    return;
                if (!event.chatMsg.getmsg_from().equals(toId))
                    return;
                if (event.chatMsg.getmsg_msgtype().getValue() == NxinChatMessageTypeEnum.withdraw_msg.getValue()) {
                    String messageid = event.chatMsg.getWithdrawId();
                    messageIds.remove(messageid);
                    int index = indexOfMsg(messageid);
                    if (index >= 0) {
                        messages.remove(index);
                    }
                } else {
                    resendCount++;
                }
                notifyMsgUpdate(event.chatMsg);
            } else if (event.type == 20) {
                // Type 20 only rereads the peer contact and redraws the title bar.
                peerContact = ContactDao.getInstance().findByKey(toId);
                initTitleBar(peerContact.getContacts_showName(), R.drawable.ic_person);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, so super never sees it; it saves and finishes only when
        // hideExpandLayout reports nothing was open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!vChatToolBox.hideExpandLayout())
                saveAndFinish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause queues ChatHideKeyboardTask on TaskExecutor, and the field is overwritten
        // with the newest task.
        mediaPlayTask = new ThreadPoolManager();
        mediaPlayTask.setTask(new ChatHideKeyboardTask(this));
        mediaPlayTask.setTaskName("ChatActivity_mediaPlay");
        TaskExecutor.getInstance().execute(mediaPlayTask);
    }

    @Override
    public long queryLastMsgTime() {
        // Used by handleIntent as the starting time for the first page query.
        return ChatMessageDao.getInstance().getNextDatetime(fromId, toId);
    }

    void setListener() {
        bar_right.setOnClickListener(this);
        bar_left.setOnClickListener(this);
    }

    private void requestContactInfo(String jid) {
        // Returns without a request for an empty jid or a jid already in ContactDao; otherwise
        // posts with request code 2, whose answer arrives in networkCallBack.
        if (!StringUtil.notEmpty(jid))
            return;
        ContactDao dao = ContactDao.getInstance();
        if (dao.existsByJid(jid))
            return;
        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("jid", jid);
        httpPost(2, "", IDataManager.getIRequest("002009", 5, requestJson, null));
    }

    /**
     * Runs from both onCreate and onNewIntent. fromId holds the logged-in JID and toId the chat
     * partner's, and both must be set before any message query below.
     */
    private void handleIntent(Intent intent) {
        initChatAdapter();
        if (loginConfig == null)
            loginConfig = LoginConfigDal.loadLoginConfig();
        fromId = loginConfig.getJID();
        if (intent != null) {
            // The chat is kept under the bare jid, as the conversation list passes it; the pages that take the jid
            // from the server (a contact's page, a service's) pass it whole (name@imHost).
            toId = StringUtil.Replace_Clent_Source(intent.getExtras().getString("toJid"));
            if (StringUtil.empty(toId))
                return;
            // 0 means open at the newest messages; any other value is passed to loadHistoryData
            // instead.
            loadType = intent.getExtras().getInt("SearchChatMsgID");
            requestContactInfo(toId);
        }
        // With a null intent, toId keeps its previous value.
        peerContact = ContactDao.getInstance().findByKey(toId);

        chatMessageDao = ChatMessageDao.getInstance();
        // totalMsgCount comes from the highest message id and hisCount from the row count, both
        // for this fromId and toId pair.
        totalMsgCount = chatMessageDao.getMaxMsgId(fromId, toId);
        hisCount = chatMessageDao.countMessages(fromId, toId);
        jidIco.put(loginConfig.getJID(), loginConfig.getUserLogoPath());
        jidIco.put(peerContact.getJid(), peerContact.getHeadIcon());

        getIntentData();
        findView();
        chatAdapter = new ChatAdapter(mContext, handler);
        chatList.setAdapter(chatAdapter);
        chatList.setOnScrollListener(onScrollListener);
        chatList.setTranscriptMode(android.widget.ListView.TRANSCRIPT_MODE_NORMAL);

        initTitleBar(peerContact.getContacts_showName(), R.drawable.ic_person);
        setListener();
        registerReceiver();

        lastMsgTime = queryLastMsgTime();
        if (loadType == 0) {
            queryMsgList(lastMsgTime, pageSize);
        } else {
            loadHistoryData(loadType);
        }
        AppConstants.CURRENT_NICKNAME = toId;
        // CURRENT_AVATAR_URL gets the name of ChatAccountType.Chat, not an image address.
        AppConstants.CURRENT_AVATAR_URL = ChatAccountType.Chat.toString();

        ChatMessageListDao listDao = ChatMessageListDao.getInstance();
        // Marks the conversation read in the conversation list each time the chat is opened or
        // reopened.
        listDao.markRead(fromId, toId);
    }

    private class ChatReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context _context, Intent _intent) {
            try {
                // For CHAT_RECEIVED the message id travels in an extra named like the action
                // itself. Any exception, such as missing extras, is printed and swallowed.
                if (_intent.getAction().equals("com.solvotro.yangyiniu.CHAT_RECEIVED")) {
                    String messageId = _intent.getExtras().getString("com.solvotro.yangyiniu.CHAT_RECEIVED");
                    updateMsgStateEnum(messageId, NxinChatMessageStateEnum.Success);
                } else if (_intent.getAction().equals("com.solvotro.yangyiniu.delfriend")) {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
