/*
 * Shows a group chat's members, minus the logged-in user, as a checkable list with an A–Z jump bar
 * and a search box. The "page_tag" extra picks the mode: 1 removes members, 2 picks them. Members
 * come from the local ChatRoomMemberDao. In mode 2 the room is also fetched from the server
 * (request code 2), and the list, letter index and adapter are rebuilt from the saved reply. In
 * mode 1 the title button opens a confirmation dialog once a JID is selected, and
 * deleteSelectedMembers posts the selected JIDs (request code 1); on success they are removed
 * locally and the screen finishes with result 10206. initUI must run before initData, and initData
 * before setListener, since each uses views or the adapter made by the one before.
 */
package com.dorravex.OAConnect.ui.group;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.chat.event.ChatEventPoster;
import app.data.dao.ChatRoomDao;
import app.data.dao.ChatRoomMemberDao;
import app.data.dao.LoginConfigDal;
import app.cache.notice.GroupNoticeDao;
import app.manager.GroupChatManager;
import app.manager.MessageNotifyConfig;
import app.data.json.ChatRoomJsonParser;
import app.data.json.ChatRoomMemberJsonParser;

import com.dorravex.OAConnect.adapter.group.GroupMemberCheckAdapter;
import com.dorravex.OAConnect.model.ChatRoomMemberModel;
import com.dorravex.OAConnect.model.ChatRoomModel;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.control.ShowView;
import com.dorravex.OAConnect.ui.main.MainActivity;
import com.dorravex.OAConnect.ui.me.Me_UserInfo_V2;
import com.dorravex.OAConnect.util.RegexUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;
import com.dorravex.OAConnect.util.Utils;
import com.google.gson.JsonObject;
import com.solvotro.base.manager.ActivityStackManager;
import com.solvotro.base.image.ImageLoader;
import com.solvotro.base.util.LogUtils;
import com.solvotro.base.view.dialog.LoadingDialog;
import com.solvotro.base.view.dialog.MaterialDialogUtil;
import com.solvotro.yangyiniu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 删除或选择 群成员
 */
public class DeleteGroupmemberActivity extends BaseNetWorkActivity implements View.OnClickListener {

    /**
     * Full member list given to the adapter; loadMembers refills this same list object rather than
     * replacing it.
     */
    List<ChatRoomMemberModel> members = new ArrayList<ChatRoomMemberModel>();
    /**
     * Result of the latest search; searchMembers replaces it with the list the DAO returns each
     * time.
     */
    List<ChatRoomMemberModel> searchResults = new ArrayList<ChatRoomMemberModel>();
    /**
     * JIDs sent by deleteSelectedMembers and, once the server accepts, removed from the local
     * member table one by one.
     */
    List<String> selectedJids = new ArrayList<String>();
    List<String> selectedNames = new ArrayList<String>();
    Map<String, Boolean> selectedMap = new HashMap<>();
    EditText searchEdit;
    Drawable deleteIcon;
    private ListView memberList;
    private ImageView hostPortrait;
    private TextView hostName;
    private LinearLayout hostLayout;
    private TextView noSearchText;
    LoadingDialog loadingDialog;
    GroupMemberCheckAdapter memberAdapter;
    private String roomId;
    private StringBuffer jidBuffer;
    /**
     * 右侧A到Z文字显示
     */
    ShowView letterNavigation;

    /**
     * 右侧A到Z的展示
     */
    private TextView letterHint;
    /**
     * 登录配置
     */
    private LoginConfig loginConfig;
    /**
     * Maps an initial letter to the position of the first member with that initial. It is built
     * in onCreate and rebuilt whenever the members are reloaded from the server.
     */
    private HashMap<String, Integer> letterIndex = new HashMap<>();
    /**
     * 1 is the remove mode with a title button, 2 is the picking mode that hides the host row and
     * loads from the server; any other value, including the default -1, calls neither title setup.
     */
    int pageTag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_groupmember);

        Intent intent = getIntent();
        roomId = intent.getStringExtra("roomId");
        // Read before initUI, which uses pageTag to hide or show the host row.
        pageTag = intent.getIntExtra("page_tag", -1);
        if (pageTag == 1) {
            initTitleBarBtn(getString(R.string.management_groupmember), getString(R.string.chat_shangchu));
        } else if (pageTag == 2) {
            initTitleBar("选择人员", null);
        }
        initUI();
        initData();
        // Builds the letter index from the members that initData loaded, so it must come after it.
        getContactsPingYin();
        setListener();
        letterNavigation.setTextView(letterHint);
    }

    private void initUI() {
        hostPortrait = (ImageView) findViewById(R.id.group_host_portrait);
        hostName = (TextView) findViewById(R.id.group_host_name);
        memberList = (ListView) findViewById(R.id.group_member_list);
        hostLayout = (LinearLayout) findViewById(R.id.ll_group_host);
        letterNavigation = (ShowView) findViewById(R.id.letter_navigation);
        searchEdit = (EditText) findViewById(R.id.et_delete);
        deleteIcon = ContextCompat.getDrawable(mContext, R.drawable.register_delete_ic);
        // 搜索为空的View
        LinearLayout se_no_result = findViewById(R.id.nosearch_view);
        noSearchText = (TextView) findViewById(R.id.nosearch_text);
        letterHint = findViewById(R.id.tvLetter);
        memberList.setEmptyView(se_no_result);
        hostLayout.setVisibility(pageTag == 2 ? View.GONE : View.VISIBLE);
    }

    private void initData() {
        loginConfig = LoginConfigDal.loadLoginConfig();
        String nickName = loginConfig.getNickname();
        String avatar = loginConfig.getUserLogoPath();
        hostName.setText(nickName);

        ImageLoader.loadImage(avatar, R.drawable.contacts_user_default,
                Utils.dip2px(mContext, 50.0F), Utils.dip2px(mContext, 50.0F), hostPortrait);
        // Fills members before the adapter is created, so the first draw already has the local
        // list.
        loadMembers();
        memberAdapter = new GroupMemberCheckAdapter(mContext, pageTag);
        memberAdapter.setMembers(members);
        memberList.setAdapter(memberAdapter);

        // Picking mode also asks the server for the room with an empty memberVersion; the reply is
        // handled under request code 2 in networkCallBack.
        if (pageTag == 2) {
            showProgressBar(true);
            JsonObject json = new JsonObject();
            json.addProperty("roomId", roomId);
            json.addProperty("memberVersion", "");
            httpPost(2, "", IDataManager.getIRequest("040001", 1, json, null));
        }
    }

    private void setListener() {
        bar_left.setOnClickListener(this);
        if (pageTag == 1) {
            bar_btn.setOnClickListener(this);
        }
        hostLayout.setOnClickListener(this);
        memberList.setOnItemClickListener(new DeleteGroupMemberItemClickListener(this));
        memberAdapter.setCheckListener(new DeleteGroupMemberSelectListener(this));
        letterNavigation.setOnTouchingLetterChangedListener(new LetterTouchListener());
        searchEdit.setOnEditorActionListener(new DeleteGroupMemberSearchActionListener(this));
        searchEdit.addTextChangedListener(new DeleteGroupMemberSearchWatcher(this));
        searchEdit.setOnTouchListener(new DeleteGroupMemberClearTouchListener(this));
    }

    private void loadMembers() {
        List<ChatRoomMemberModel> roomMembers = ChatRoomMemberDao.getInstance().findMembersSortedByFullSpell(roomId);

        // Drops only the first entry whose JID equals the logged-in user's, then stops; the rest
        // keep the DAO's full-spell order.
        for (int i = 0; i < roomMembers.size(); i++) {
            if (roomMembers.get(i).getmember_JID().equals(loginConfig.getJID())) {
                roomMembers.remove(i);
                break;
            }
        }
        // Cleared and refilled instead of reassigned, so the object stays the one passed to the
        // adapter.
        members.clear();
        members.addAll(roomMembers);
        if (this.members.size() == 0) {
            noSearchText.setText("没有其他群成员");
        }
    }

    @Override
    protected void swipeBackFinish() {
        super.swipeBackFinish();
        setResult(10206, new Intent());
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {
        switch (msg.requestCode) {
            case 1:
                // r == 0 means the deletion succeeded; local rows are then removed for each JID
                // that was sent.
                if (msg.result.r == 0) {
                    for (int i = 0; i < selectedJids.size(); i++) {
                        ChatRoomMemberDao.getInstance().removeMember(roomId, selectedJids.get(i));
                    }
                    setResult(10206, new Intent());
                    finish();
                } else {
                    ToastUtil.showToastShort(msg.result.m);
                }
                break;
            case 2:
                dismissProgressBar();

                IResponse iResponse = msg.result;
                // A failure always shows the server message. r == 2 also deletes the room locally.
                // Only when members of it are still stored locally are they and the group notices
                // deleted, a delete-message-list event posted and the stack unwound to
                // MainActivity.
                if (iResponse.r != 0) {
                    ToastUtil.showToastShort(iResponse.m);
                    if (msg.result.r == 2) {
                        ChatRoomDao.getInstance().deleteRoom(roomId);
                        if (ChatRoomMemberDao.getInstance().existsInRoom(roomId)) {
                            ChatRoomMemberDao.getInstance().deleteByRoom(roomId);
                            GroupNoticeDao.getInstance().deleteByRoom(roomId);

                            ChatEventPoster.postDeleteChatMessageListEvent();
                            ActivityStackManager.getInstance().finishToActivity(MainActivity.class);
                        }
                    }
                    return;
                }
                // Success path: saves the members under member.add, then the room under room,
                // before reloading; loadMembers reads the DAO, so the saves must come first.
                JsonObject domains = iResponse.domains;
                JsonObject memJson = domains.getAsJsonObject("member");
                List<ChatRoomMemberModel> roomMemberModels = ChatRoomMemberJsonParser.getInstance().parseChatRoomMembers(memJson.getAsJsonArray("add"), roomId);
                ChatRoomMemberDao.getInstance().saveMembers(roomMemberModels, roomId);

                domains = msg.result.domains;
                JsonObject roomObj = domains.getAsJsonObject("room");
                // The roomIcon value is what gets passed as the topic to GroupChatManager.
                String topic = roomObj.get("roomIcon").getAsString();
                GroupChatManager.getInstance().updateChatRoomTopic(roomId, topic);
                ChatRoomModel roomModel = ChatRoomJsonParser.create().parseChatRoom(roomObj, null);
                ChatRoomDao.getInstance().saveRoom(roomModel);

                // Do-not-disturb is stored for this room as "1" or "0".
                MessageNotifyConfig.saveNewGroupChatConfig(roomId, roomModel.isRoom_undisturb() ? "1" : "0");
                loadMembers();
                // Cleared before rebuilding because getContactsPingYin only adds keys; letters of
                // members no longer present would otherwise keep stale positions.
                letterIndex.clear();
                getContactsPingYin();
                memberAdapter.setMembers(members);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(10206, new Intent());
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_left:
                Utils.hideSoftInput(this);
                finish();
                break;
            case R.id.bar_btn:
                LogUtils.info(initTag() + "040003----selectedJID-----" + selectedJids.size());
                // With no selection the tap is ignored and no dialog is shown.
                if (selectedJids.size() == 0) {
                    return;
                }
                MaterialDialogUtil.showAlert(mContext,
                        getString(R.string.group_alert_delete_member), R.string.confirm,
                        R.string.cancel, new DeleteGroupMemberConfirmListener(DeleteGroupmemberActivity.this));
                break;
            case R.id.ll_group_host:
                // The host row shows the logged-in user, who is left out of the member list;
                // tapping it opens that user's profile.
                startActivityForResult(new Intent(mContext, Me_UserInfo_V2.class), 10201);
                break;
        }
    }

    /**
     * Returns the upper-cased first non-blank character when RegexUtil treats it as a letter, and
     * "#" for null, blank or any other first character; for example "  li" gives "L" and "3d"
     * gives "#".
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
            return ("" + c).toUpperCase();
        } else {
            return "#";
        }
    }

    /**
     * Walks the sorted members and records where each new initial begins, comparing the initial of
     * each member's pinyin with the previous one's. If the initials come out A, B, B, the map gets
     * A→0 and B→1; index 2 is skipped because it matches index 1.
     */
    private void getContactsPingYin() {
        if (members.size() > 0) {
            String currentStr;
            String previewStr;
            for (int i = 0; i < members.size(); i++) {// i=0对应contacts.get(i-1) 会越界
                currentStr =
                        getAlpha(StringUtil.getPinYin(members.get(i).getMember_fullSpell()));
                previewStr = (i - 1) >= 0 ?
                        getAlpha(StringUtil.getPinYin(members.get(i - 1).getMember_fullSpell())) : " ";
                if (!previewStr.equals(currentStr)) {
                    // The key is taken from the full spell directly while the change test uses its
                    // pinyin form; if a key repeats, put keeps the later position.
                    String name = getAlpha(members.get(i).getMember_fullSpell());
                    letterIndex.put(name, i);
                }
            }
        }
    }

    /**
     * Scrolls the list to the first member with the touched letter and shows that letter in the
     * hint view.
     */
    private class LetterTouchListener implements ShowView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String letter) {
            // 该字母首次出现的位置
            if (letter == null || letter.equals("")) {
                return;
            }
            if (letterIndex.get(letter) != null) {
                int position = letterIndex.get(letter);
                memberList.setSelection(position);
            }
            // "#" always jumps to the top, overriding any stored position for "#".
            if (letter != null && letter.equals("#")) {
                memberList.setSelection(0);
            }
            letterHint.setText(letter);
            letterHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the DAO's matches for input in place of the full list and hides the letter bar, since
     * letterIndex positions refer to the full list.
     */
    final void searchMembers(String input) {
        searchResults.clear();
        searchResults = ChatRoomMemberDao.getInstance().searchMembers(roomId, input);
        memberAdapter.setMembers(searchResults);
        letterNavigation.setVisibility(View.GONE);
        noSearchText.setText("没有找到相关人员");
    }

    final void deleteSelectedMembers() {
        JsonObject json = new JsonObject();
        json.addProperty("roomId", roomId);
        jidBuffer = new StringBuffer();
        // Joins the JIDs with commas and no trailing comma, e.g. ["a","b","c"] becomes "a,b,c";
        // the reply returns to networkCallBack under request code 1.
        for (int i = 0; i < selectedJids.size(); i++) {
            if (i == selectedJids.size() - 1) {
                jidBuffer.append(selectedJids.get(i));
            } else {
                jidBuffer.append(selectedJids.get(i)).append(",");
            }
        }
        json.addProperty("jid", jidBuffer.toString());
        httpPost(1, "", IDataManager.getIRequest("040003", 1, json, null));
    }
}
