/*
 * Composes one text message for several contacts at once. The recipients are kept in three forms
 * that must agree: toJids as a comma-separated string, selectedUsers as maps with user_name,
 * user_jid and user_ico for the grid, and selectedJids for spotting duplicates. Recipients arrive
 * either from a start intent with from equal to "list", carrying a saved message model, or from a
 * result with code 10202 carrying a jid list. Only contacts whose isJoined is "1" are kept.
 * trySend checks the text, the network and the recipients before it queues GroupSendMessageTask.
 */
package com.dorravex.OAConnect.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.data.dao.GroupSendMessageDao;
import app.data.dao.LoginConfigDal;
import app.cache.contact.ContactDao;

import com.dorravex.OAConnect.adapter.group.GroupChatUserAdapter;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.chat.groupsend.ChatGroupSendMessageModel;
import com.dorravex.OAConnect.model.chat.groupsend.ChatGroupSendUserModel;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.ui.BaseActivity;
import com.dorravex.OAConnect.ui.control.ScrollView_GridView;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.task.executor.TaskExecutor;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class ChatGroupMsgSendActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only at the end of an onCreate that does not throw.
     */
    public static ChatGroupMsgSendActivity instance;
    Handler handler = new GroupSendHandler(this);
    EditText contentEditor;
    ScrollView_GridView receivePersonGrid;
    GroupChatUserAdapter adapter;
    LoginConfig loginConfig;
    /**
     * Comma-separated bare jids, for example "a,b"; removeUser rebuilds it and readIntent may
     * replace it.
     */
    String toJids = "";
    String chatRoomId = "";
    String from = "";
    /**
     * True means a send may start; trySend clears it and sets it back only when a check fails.
     */
    boolean sending = true;
    /**
     * Each map holds the keys user_name, user_jid and user_ico, which setupUserGrid logs and
     * sendGroupMessage reads.
     */
    List<Map<String, String>> selectedUsers = new ArrayList<Map<String, String>>();
    private TextView sizeTextView;
    private Button sendButton;
    /**
     * Mirrors the user_jid values of selectedUsers and is checked before adding, so a jid is never
     * listed twice.
     */
    private List<String> selectedJids = new ArrayList<String>();
    private boolean showAdd = true;
    private String tag = "ChatGroupMsgSendActivity";
    private String chatRoomAction = "";
    private String chatCreateGroup = "";
    private String groupMessage = "";

    /**
     * Acts only when from is exactly "list"; i1 fills the editor and i2 carries the saved model. A
     * user is skipped when the contact lookup fails or returns null, when isJoined is not "1", or
     * when the jid is already chosen. A missing icon is stored as the resource name of the default
     * picture.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        if (!StringUtil.notEmpty(from) || !from.equals("list")) {
            return;
        }
        String message = intent.getStringExtra("i1");
        if (StringUtil.notEmpty(message)) {
            contentEditor.setText(message);
        }
        ChatGroupSendMessageModel model = (ChatGroupSendMessageModel) intent.getSerializableExtra("i2");
        // Only selectedUsers is reset here; selectedJids and toJids keep what they held before.
        selectedUsers = new ArrayList<Map<String, String>>();
        if (model != null) {
            for (int i = 0; i < model.getUserModelList().size(); i++) {
                ChatGroupSendUserModel userModel = model.getUserModelList().get(i);
                Contacts_Model contact = null;
                try {
                    contact = ContactDao.getInstance().findByBareJid(userModel.getJid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (contact == null || (!StringUtil.notEmpty(contact.getIsJoined())) || (!contact.getIsJoined().equals("1"))) {
                    continue;
                }
                //判断用户是否已经选择了
                if (selectedJids.contains(userModel.getJid())) {
                    continue;
                }
                Map<String, String> user = new HashMap<String, String>();
                user.put("user_name", userModel.getName());
                user.put("user_jid", userModel.getJid());
                if (StringUtil.notEmpty(userModel.getHeadico())) {
                    user.put("user_ico", userModel.getHeadico());
                } else {
                    user.put("user_ico", getResources().getResourceName(R.drawable.contacts_user_default));
                }
                selectedUsers.add(user);
                // Adds the comma only when toJids already has text, so "a" followed by "b" gives
                // "a,b" with no leading comma.
                if (toJids.trim().length() > 0) {
                    toJids += ",";
                }
                toJids += userModel.getJid();
                selectedJids.add(userModel.getJid());
            }

        }
    }

    /**
     * Builds a new adapter on every call, with an add tile, with the delete mark controlled by
     * showAdd, and with delete and icon listeners that call back into this activity.
     */
    final void setupUserGrid() {
        LogUtils.error("group----user_name==========list-1-size:" + selectedUsers.size());
        adapter = new GroupChatUserAdapter(this, selectedUsers, null, null);
        adapter.setAddUser(true, R.drawable.user_add);
        adapter.setShowDelete(showAdd);
        adapter.setDeleteListener(new GroupSendSelectListener(this));
        adapter.setUserIconListener(new GroupSendContactClickListener(this));
        receivePersonGrid.setAdapter(adapter);
        LogUtils.error("group----user_name==========list-2-size:" + selectedUsers.size());
        for (int i = 0; i < selectedUsers.size(); i++) {
            LogUtils.error("group----===user_name:" + selectedUsers.get(i).get("user_name") + "--" +
                    selectedUsers.get(i).get("user_jid") + "----" + selectedUsers.get(i).get("user_ico"));
        }
        updateSendState();
    }

    /**
     * Turns toJids into grid entries without changing toJids itself. For "a,b,a" the second "a" is
     * skipped as already chosen. Contacts that are not joined, that fail the lookup, or that lack
     * a show name or jid are left out.
     */
    final void loadJoinedUsers() {
        if (toJids == null || toJids.trim().equals("")) {
            return;
        }
        String[] strJids = toJids.split(",");
        if (strJids.length > 0) {
            for (String strjid : strJids) {
                Contacts_Model contact = null;
                if (selectedJids.contains(strjid)) {
                    continue;
                }
                try {
                    contact = ContactDao.getInstance().findByBareJid(strjid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (contact == null || (!StringUtil.notEmpty(contact.getIsJoined())) || (!contact.getIsJoined().equals("1"))) {
                    continue;
                }
                if (StringUtil.notEmpty(contact.getContacts_showName()) && StringUtil.notEmpty(contact.getJid())) {
                    Map<String, String> user = new HashMap<String, String>();
                    user.put("user_name", contact.getContacts_showName());
                    user.put("user_jid", contact.getJid());
                    if (contact.getHeadIcon() == null || contact.getHeadIcon().equals("")) {
                        user.put("user_ico", getResources().getResourceName(R.drawable.contacts_user_default));
                    } else {
                        user.put("user_ico", contact.getHeadIcon());
                    }
                    selectedUsers.add(user);
                    selectedJids.add(contact.getJid());
                }
            }
        }
    }

    final void loadData() {
        if (StringUtil.notEmpty(from) && from.equals("list")) {
            // When opened from the list with no users and an empty toJids, nothing is started and
            // the editor is not filled.
            if ((!(selectedUsers.size() > 0)) && StringUtil.empty(toJids)) {
                return;
            }
        }
        LogUtils.error("group----user_name======LoadData====list-size--:" + selectedUsers.size());
        // GroupSendPrepareTask runs on a plain new thread rather than on TaskExecutor.
        new Thread(new GroupSendPrepareTask(this)).start();
        if (groupMessage != null && (!groupMessage.equals(""))) {
            contentEditor.setText(groupMessage);
        }


    }

    final void updateSendState() {
        if (contentEditor != null) {
            if (contentEditor.getText().toString().equals("")) {
                return;
            }
        }
        if (contentEditor != null) {
            if (contentEditor.getText().toString().length() > 500) {
                return;
            }
        }
        if (adapter != null) {
            adapter.getCount();
        }
    }

    final boolean canSend() {
        // True only when the text is non-empty and at least one recipient is chosen.
        if (contentEditor.getText().toString().length() > 0 && selectedUsers.size() > 0)
            return true;
        return false;
    }

    /**
     * Copies each chosen user map into a ChatGroupSendUserModel and stores the text, the current
     * time in milliseconds and the recipients through GroupSendMessageDao.
     */
    final void sendGroupMessage() {
        String user_jid;
        String user_name;
        String user_ico;
        List<ChatGroupSendUserModel> userModels = new ArrayList<ChatGroupSendUserModel>();
        for (int i = 0; i < selectedUsers.size(); i++) {
            user_name = selectedUsers.get(i).get("user_name");
            user_jid = selectedUsers.get(i).get("user_jid");
            user_ico = selectedUsers.get(i).get("user_ico");
            ChatGroupSendUserModel userModel = new ChatGroupSendUserModel();
            userModel.setHeadico(user_ico);
            userModel.setJid(user_jid);
            userModel.setName(user_name);
            userModels.add(userModel);
        }
        ChatGroupSendMessageModel messageModel = new ChatGroupSendMessageModel();
        messageModel.setMessagContent(contentEditor.getText().toString());
        messageModel.setSendTimer(System.currentTimeMillis());
        messageModel.setUserModelList(userModels);
        GroupSendMessageDao dao = GroupSendMessageDao.getInstance();
        dao.insert(messageModel);
    }

    /**
     * synchronized together with the sending flag, so a second tap is ignored while a send is
     * pending. The blank check trims the text, but the 500-character limit counts the untrimmed
     * length.
     */
    private synchronized void trySend() {
        if (!sending)
            return;
        sending = false;
        if (contentEditor.getText().toString().trim().equals("")) {
            sending = true;
            ToastUtil.showToastLong("请填写群发内容");
            return;
        }
        if (contentEditor.getText().toString().length() > 500) {
            sending = true;
            ToastUtil.showToastLong("群发消息最多500字");
            return;
        }
        if (!NetworkState.getInstance().isConnected()) {
            sending = true;
            ToastUtil.showToastLong(R.string.error_network);
            return;
        }
        if (selectedUsers == null || selectedUsers.size() < 1) {
            // With no recipients the handler gets message 2404 and sending stays false.
            handler.sendEmptyMessage(2404);
        } else {
            // The actual send is queued on TaskExecutor under a fixed task name.
            ThreadPoolManager task = new ThreadPoolManager();
            task.setTaskName("ChatGroupMsgSendActivity_sendmsg");
            task.setTask(new GroupSendMessageTask(this));
            TaskExecutor.getInstance().execute(task);
        }
    }

    void findView() {
        contentEditor = (EditText) findViewById(R.id.receive_person_content_editor);
        sizeTextView = (TextView) findViewById(R.id.receive_person_size_textview);
        bar_btn.setOnClickListener(this);
        bar_btn.setEnabled(true);
        // loginConfig is loaded here, so it exists before getIntentData and loadData run in
        // onCreate.
        loginConfig = LoginConfigDal.loadLoginConfig();
        receivePersonGrid = (ScrollView_GridView) findViewById(R.id.gvReceivePerson);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.debug(initTag() + "resultCode========" + resultCode);

        // Only result code 10202 reads a new recipient list; it then reloads and rebuilds the grid
        // so the adapter shows the new selectedUsers.
        if (resultCode == 10202) {
            readIntent(data);
            loadData();
            setupUserGrid();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_btn:
                trySend();
                break;
            case R.id.bar_left:
                Utils.hideSoftInput(mContext);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views come before listeners and before getIntentData, which writes to
        // contentEditor. loadData reads "from", which getIntentData sets. Any failure is printed
        // and closes the screen.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.chat_group_msg_send);
            initTitleBarBtn("群发消息", "发送");

            selectedUsers = new ArrayList<Map<String, String>>();
            findView();
            setListener();
            getIntentData();
            loadData();
            setupUserGrid();
            instance = this;

        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    void setListener() {
        // The grid takes item clicks, and the editor takes editor actions and text changes; each
        // listener gets this activity.
        bar_left.setOnClickListener(this);
        receivePersonGrid.setOnItemClickListener(new GroupSendItemClickListener(this));
        contentEditor.setOnEditorActionListener(new GroupSendEditorActionListener(this));
        contentEditor.addTextChangedListener(new GroupSendTextWatcher(this));
    }

    /**
     * Drops every toJids entry equal to jid. Both lists
     * are then rebuilt from what remains, so non-joined contacts are left out again.
     */
    final void removeUser(String jid) {
        String strJids;
        if (toJids == null || toJids.trim().equals("")) {
            return;
        } else {
            strJids = toJids;
        }
        String[] strJidList = strJids.split(",");
        // For toJids "a,b,c" and jid "b" the rebuilt string is "a,c"; if nothing is left it stays
        // empty.
        toJids = "";
        if (strJidList.length > 0) {
            for (String strJid : strJidList) {
                if (!strJid.equals(jid)) {
                    if (toJids.length() > 0) {
                        toJids += ",";
                    }
                    toJids += strJid;
                }
            }
        }
        selectedUsers.clear();
        selectedJids.clear();
        loadJoinedUsers();
    }

    private void readIntent(Intent _intent) {
        if (_intent != null) {
            chatCreateGroup = _intent.getStringExtra("ChatCreateGroupActivity");
            chatRoomAction = _intent.getStringExtra("ChatRoom_Action");
            chatRoomId = _intent.getStringExtra("chatRoomID");
            LogUtils.info(initTag() + "ChatRoom_Action========" + chatRoomAction);
            // Only the addUser and deleteUser actions replace toJids and groupMessage; the other
            // three extras are stored whatever the action.
            if (chatRoomAction != null && (chatRoomAction.equals("addUser") || chatRoomAction.equals("deleteUser"))) {
                toJids = _intent.getStringExtra("ChatRoom_toJIDList");
                groupMessage = _intent.getStringExtra("ChatGroupMsg");
            }
            canSend();
        }
    }
}
