/*
 * initView builds the list under a header holding search, notice, the web-version banner and an ad
 * image, and these four share one click listener. initData, the event callbacks and pin toggling
 * all call reloadChatList, which loads off the main thread. Results, and single entries returned
 * from a chat, reach ChatListHandler as Messages. The handler and the views are created in
 * initView, so callbacks that arrive earlier are guarded by the messageListView null checks.
 */
package com.dorravex.OAConnect.ui.fragment.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import app.data.dao.ChatMessageListDao;

import com.dorravex.OAConnect.adapter.chat.ChatMsgListAdapter;
import com.dorravex.OAConnect.base.fragment.BaseFragment;
import com.dorravex.OAConnect.data.ChatAccountType;
import com.dorravex.OAConnect.model.System_Config_Model;
import com.dorravex.OAConnect.model.eventbus.domain.GroupSendChatEvent;
import com.dorravex.OAConnect.model.chat.ChatMessageList;
import com.dorravex.OAConnect.model.eventbus.domain.im.ChatMsgChangeEvent;
import com.dorravex.OAConnect.model.eventbus.domain.im.MessageListEvent;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页-会话列表: every stored conversation but the public accounts, pinned ones first, with
 * their unread counts. Background tasks report to the handler by code (ChatListHandler).
 */
public class ChatListFragment extends BaseFragment {

    /**
     * The adapter is given this same list object, so refilling it changes what the adapter shows.
     */
    List<ChatMessageList> messageList = new ArrayList<>();
    ChatMsgListAdapter messageAdapter;
    ListView messageListView;
    View containerLayout;
    View emptyView;
    ChatListHandler handler;
    boolean isEnabled = true;
    String adLinkValue;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_list;
    }

    @Override
    public boolean isOpenEventBus() {
        return true;
    }

    @Override
    public void initView() {
        handler = new ChatListHandler(this);
        messageListView = (ListView) findViewById(R.id.chat_list_view);
        emptyView = findViewById(R.id.chat_list_empty);
        View header = View.inflate(mContext, R.layout.header_chat_list, null);
        // The header goes in before setAdapter, because older Android releases throw when a header
        // is added after an adapter. It also shifts item positions by the header count.
        messageListView.addHeaderView(header);
        // The web-version banner whose visibility applySystemConfig sets.
        containerLayout = header.findViewById(R.id.layout2);
        ImageView adImage = (ImageView) header.findViewById(R.id.ad_image);

        ChatListClickListener clickListener = new ChatListClickListener(this);
        header.findViewById(R.id.search_layout).setOnClickListener(clickListener);
        header.findViewById(R.id.notice_msg_item).setOnClickListener(clickListener);
        containerLayout.setOnClickListener(clickListener);
        adImage.setOnClickListener(clickListener);

        messageAdapter = new ChatMsgListAdapter(this, messageList);
        messageListView.setAdapter(messageAdapter);
        messageListView.setOnItemClickListener(new ChatItemClickListener(this));
        messageListView.setOnItemLongClickListener(new ItemLongClickListener());
    }

    @Override
    public void initData() {
        reloadChatList();
    }

    public void reloadChatList() {
        // Each call queues a new load task named after this fragment's tag, and no earlier task is
        // cancelled here.
        ThreadPoolManager task = new ThreadPoolManager();
        task.setName(initTag() + "_load");
        task.setTask(new ChatListLoadTask(this));
        TaskExecutor.getInstance().execute(task);
    }

    void updateListVisibility() {
        // Only the empty view toggles. The header stays visible either way.
        emptyView.setVisibility(messageList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Hands a model to the handler under the given code, as the list callbacks do.
     */
    void sendListMessage(ChatMessageList model, int what) {
        // Message.obtain takes a pooled Message rather than allocating a new one. The model
        // travels in the Bundle under "UPDATE_CHATLIST".
        Message msg = Message.obtain();
        msg.what = what;
        Bundle bundle = new Bundle();
        bundle.putSerializable("UPDATE_CHATLIST", model);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * The web-version banner shows while the config value is "true".
     */
    static void applySystemConfig(ChatListFragment fragment, System_Config_Model model) {
        // "true".equals is written this way so a null value counts as false. Any value other than
        // "true", null included, hides the banner.
        fragment.containerLayout.setVisibility("true".equals(model.getSystem_Value()) ? View.VISIBLE : View.GONE);
    }

    static void deleteChatMessage(ChatListFragment fragment, ChatMessageList message) {
        ThreadPoolManager task = new ThreadPoolManager();
        task.setName(fragment.initTag() + "_delete");
        task.setTask(new ChatMessageDeleteTask(fragment, message));
        TaskExecutor.getInstance().execute(task);
    }

    /**
     * Pins an unpinned conversation (top 0 with the pin time) or unpins it (top 1), then reloads.
     */
    void toggleMessageTop(ChatMessageList message) {
        // Here 0 means pinned. For example, top 1 gives pin true, so top becomes 0 and the pin
        // time becomes now. Top 0 gives top 1 and time 0.
        boolean pin = message.getmsgList_top() != 0;
        int top = pin ? 0 : 1;
        long topTimer = pin ? System.currentTimeMillis() : 0;
        // Chat rows are updated by their from/to pair. Every other account type is updated by its
        // public id.
        if (ChatAccountType.Chat.toString().equals(message.getmsgList_account_type())) {
            ChatMessageListDao.getInstance().updateChatSetting(message.getmsgList_from(), message.getmsgList_to(), top, topTimer);
        } else {
            ChatMessageListDao.getInstance().updateTopByPublicId(message.getmsgList_publicid(), top, topTimer);
        }
        reloadChatList();
    }

    /**
     * A chat opened from this list (request 201) hands back its refreshed entry (code 10205):
     * read, with its draft and last message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extra is read twice: once for the null check, once for the cast.
        if (requestCode == 201 && resultCode == 10205 && data != null
                && data.getSerializableExtra("chatListModel_fragmentMsg_key") != null) {
            sendListMessage((ChatMessageList) data.getSerializableExtra("chatListModel_fragmentMsg_key"), 11206);
        }
    }

    public void onEventMainThread(ChatMsgChangeEvent event) {
        // handler is assigned just before messageListView in initView, so a non-null list view
        // also means the handler exists.
        if (event == null || messageListView == null) {
            return;
        }
        if (event.type == 23) {
            // A position in the list to bring into view.
            handler.post(new FocusSelectTask(this, event.addPosition));
        } else {
            // Every other event type reloads the whole list.
            reloadChatList();
        }
    }

    public void onEventMainThread(MessageListEvent event) {
        if (event != null && messageListView != null) {
            reloadChatList();
        }
    }

    /** A broadcast sent (its row stored by GroupSendMessageDao). */
    public void onEventMainThread(GroupSendChatEvent event) {
        if (messageListView != null) {
            reloadChatList();
        }
    }

    /**
     * Back at the top of the list each time the tab comes back into view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before initView runs, and the null check keeps it from posting to a
        // handler that does not exist yet.
        if (isVisibleToUser && messageListView != null) {
            handler.post(new ScrollToBottomTask(this));
        }
    }

    private class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // The position counts the header. With one header, the first conversation arrives as 1
            // and maps to index 0. The header itself gives -1 and returns false.
            int index = position - messageListView.getHeaderViewsCount();
            if (index < 0 || index >= messageAdapter.getCount()) {
                return false;
            }
            ChatMessageList message = (ChatMessageList) messageAdapter.getItem(index);
            String[] items = {getString(R.string.chat_list_delete),
                    getString(message.getmsgList_top() == 0 ? R.string.chat_list_untop : R.string.chat_list_top)};
            MaterialDialogUtil.showList(mContext, items, new DeleteOptionCallback(ChatListFragment.this, message));
            // Returning true consumes the long click, so the item click listener does not also
            // fire.
            return true;
        }
    }
}
