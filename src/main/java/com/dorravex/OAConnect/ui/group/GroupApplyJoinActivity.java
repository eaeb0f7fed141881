/*
 * Shows a group chat room's summary to a user who is not yet a member and lets them ask to join
 * it. onCreate reads roomId and joinType from the intent and binds the views. initData then fills
 * the screen from the local room and member tables and at once asks the server for the room and
 * its members (request code 1). networkCallBack merges that reply and redraws through refreshView.
 * Pressing the join button either forwards to GroupJoinConfirmActivity or posts a join request
 * (request code 2); a successful join opens GroupChatActivity. chatRoom, memberDataList,
 * memberCount and joinConfirm are written by the loaders and read by the click handlers.
 */
package com.dorravex.OAConnect.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.data.dao.ChatRoomDao;
import app.data.dao.ChatRoomMemberDao;
import app.data.dao.LoginConfigDal;
import app.data.json.ChatRoomJsonParser;
import app.data.json.ChatRoomMemberJsonParser;

import com.dorravex.OAConnect.adapter.group.GroupMemberAdapter;
import com.dorravex.OAConnect.model.ChatRoomMemberModel;
import com.dorravex.OAConnect.model.ChatRoomModel;
import com.dorravex.OAConnect.network.AsyncTaskMessage;
import com.dorravex.OAConnect.network.IDataManager;
import com.dorravex.OAConnect.network.IResponse;
import com.dorravex.OAConnect.ui.BaseNetWorkActivity;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.control.ScrollView_GridView;
import com.dorravex.OAConnect.ui.im.GroupChatActivity;
import com.dorravex.OAConnect.ui.me.Me_UserInfo_V2;
import com.dorravex.OAConnect.util.ToastUtil;
import com.google.gson.JsonObject;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupApplyJoinActivity extends BaseNetWorkActivity implements View.OnClickListener, GroupMemberAdapter.MemberClickCallback, AdapterView.OnItemClickListener {

    //view instances
    private Button joinButton;
    private ScrollView_GridView groupGridView;
    private TextView descTextView, authTextView, allMemberTextView;
    private RelativeLayout authStatusLayout, allMemberLayout, descLayout;
    private TagFlowLayout tagContainer;


    //params
    private String roomId = "";
    /**
     * maxShowMembers is the page size read from the local member table. joinType comes from the
     * intent (0 when absent) and picks the apply text. memberCount drives the title, the member
     * row and the 500-member full check.
     */
    private int maxShowMembers = 8,joinType, memberCount;

    //data binding classes
    private ChatRoomModel chatRoom;
    /**
     * memberDataList is the same list instance handed to GroupMemberAdapter, each entry keyed
     * user_name, user_jid and user_ico. It is cleared and refilled in place rather than replaced.
     */
    private List<Map<String, String>> memberDataList;
    /**
     * Holds the JIDs already added during one fillMemberList pass, so a repeated member is shown
     * once.
     */
    private List<String> memberJidList;
    private GroupMemberAdapter memberAdapter;
    /**
     * joinConfirm stays null until a successful request-1 reply sets it. onClick treats an empty
     * value as "room details not fetched yet".
     */
    private String applyContent = "",joinConfirm;
    private List<ChatRoomMemberModel> chatRoomMembers;



    /**
     * Identifies the joining user as "JID:nickname:headIcon" and hands it to the confirmation
     * screen with the room, join type and apply text. It then finishes, so going back does not
     * return to this screen.
     */
    private void startJoinConfirm(String content){

        String joinJid = LoginConfigDal.loadLoginConfig().getJID() + ":" + LoginConfigDal.loadLoginConfig().getNickname() + ":" + LoginConfigDal.loadLoginConfig().getLoginUserInfo().getheadIcon();
        Intent intent = new Intent(mContext,GroupJoinConfirmActivity.class);
        intent.putExtra("roomId",roomId);
        intent.putExtra("joinType",joinType);
        intent.putExtra("joinJid_key", joinJid);
        intent.putExtra("joinContent_key", content);
        startActivity(intent);
        finish();
    }

    /**
     * Keeps the text in the applyContent field so that a later -4 reply can forward the same text
     * to startJoinConfirm.
     */
    private void sendApplyRequest(String content){
        applyContent = content;
        String joinJid = LoginConfigDal.loadLoginConfig().getJID() + ":" + LoginConfigDal.loadLoginConfig().getNickname() + ":" + LoginConfigDal.loadLoginConfig().getLoginUserInfo().getheadIcon();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("roomId",roomId);
        jsonObject.addProperty("joinType",joinType);
        jsonObject.addProperty("toJID",joinJid);
        jsonObject.addProperty("content",content);

        // Request code 2 routes the reply to the join branch of networkCallBack.
        httpPost(2, this.getString(R.string.loading_public) + "uncancel", IDataManager.getIRequest("040004", 2, jsonObject, null));
    }

    private void findView(){

        joinButton = (Button)findViewById(R.id.group_apply_join_btn);
        groupGridView = (ScrollView_GridView)findViewById(R.id.group_apply_join_gv);
        descTextView = (TextView)findViewById(R.id.group_desc_tv);
        authTextView = (TextView)findViewById(R.id.group_apply_auth_tv);
        allMemberTextView = (TextView)findViewById(R.id.group_all_member_tv);
        authStatusLayout = (RelativeLayout)findViewById(R.id.group_apply_authStatus_rl);
        allMemberLayout = (RelativeLayout)findViewById(R.id.group_all_member_rl);
        descLayout = (RelativeLayout)findViewById(R.id.group_apply_desc_ll);
        tagContainer = (TagFlowLayout)findViewById(R.id.theme_container);
    }

    /**
     * The two lists must exist before loadRoomData, because fillMemberList clears and fills them.
     * The click listeners are set after the first local render.
     */
    private void initData(){
        memberDataList = new ArrayList<>();
        memberJidList = new ArrayList<>();
        loadRoomData();
        requestMemberList();

        allMemberLayout.setOnClickListener(this);
        bar_left.setOnClickListener(this);
        groupGridView.setOnItemClickListener(this);
        descLayout.setOnClickListener(this);
    }

    /**
     * Renders from the local cache before the network reply arrives. If the room row is absent,
     * chatRoom is null, so fillMemberList keeps the lists empty and refreshView draws nothing
     * until the server reply.
     */
    private void loadRoomData() {
        chatRoom = ChatRoomDao.getInstance().findByKey(roomId);
        List<ChatRoomMemberModel> chatRoomMemberList = ChatRoomMemberDao.getInstance().findPagedMembers(roomId, 0, maxShowMembers);
        LogUtils.info(initTag() + "----chatRoomMemberList:" + chatRoomMemberList.size());
        fillMemberList(chatRoomMemberList);
        LogUtils.info(initTag() + "----listData:" + memberDataList.size());
        memberCount = ChatRoomMemberDao.getInstance().countMembers(roomId);
        refreshView();
    }

    /**
     * Posts request code 1 for the room and its members. The join button also calls this when
     * joinConfirm is still unknown, so that press only re-fetches, and the user must press again
     * afterwards.
     */
    private void requestMemberList() {
        String memberVersion = "";
        if (chatRoom != null) {
            memberVersion = chatRoom.getMemberVersion();
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("roomId", roomId);
        jsonObject.addProperty("memberVersion", "");

        httpPost(1, "正在加载...", IDataManager.getIRequest("040001", 1, jsonObject, null));
    }

    /**
     * Splits the comma-separated label string, so "a,b" gives two tags. An empty string leaves the
     * container cleared with no adapter set.
     */
    private void showGroupLabels(){

        tagContainer.removeAllViews();
        String groupLabels = chatRoom.getGroupLabels();

        if(!TextUtils.isEmpty(groupLabels)){
            String[] labels = groupLabels.split(",");
            tagContainer.setAdapter(new GroupApplyJoinTagAdapter(this, Arrays.asList(labels)));
        }
    }

    /**
     * Does nothing while chatRoom is null. Otherwise it rebuilds the title, description, labels,
     * auth row, member adapter and join button from the current fields, creating a new adapter on
     * every call.
     */
    private void refreshView() {

        if(chatRoom == null){
            return;
        }
        initTitleBarBtn(chatRoom.getroom_topic() + "(" + memberCount + ")", null);

        if(!TextUtils.isEmpty(chatRoom.getRoom_desc())){
            descTextView.setText(chatRoom.getRoom_desc());
        }

        showGroupLabels();

        // The auth row shows only for authStatus "2", and then only when authType is "1" or "2",
        // each with its own text. Any other combination hides the row.
        if (!chatRoom.getRoom_authStatus().equals("2")) {
            authStatusLayout.setVisibility(View.GONE);
        } else {
            String authType = chatRoom.getRoom_authType();
            if (authType.equals("1")) {//普通认证
                authTextView.setText(getString(R.string.general_auth_group));
            } else if (authType.equals("2")) {//官方认证
                authTextView.setText(getString(R.string.official_auth_group));
            } else {
                authStatusLayout.setVisibility(View.GONE);
            }
        }

        memberAdapter = new GroupMemberAdapter(mContext, memberDataList, LoginConfigDal.loadLoginConfig().getJID(), chatRoom.getroom_createuser(), roomId);
        memberAdapter.setAddItem(false, R.drawable.user_add);
        memberAdapter.setInviteItem(false, 0);
        groupGridView.setAdapter(memberAdapter);

        allMemberTextView.setText(getString(R.string.group_all_member) + "(" + memberCount + ")");

        //adapter点击事件的传送
        memberAdapter.setClickCallback(this);

        joinButton.setOnClickListener(this);

        // For example, 499 members leaves the button enabled with the apply text, while 500
        // disables it with the "full" text.
        if(memberCount < 500){
            setJoinButton(true,getString(R.string.apply_join_group));
        }else {
            setJoinButton(false,getString(R.string.group_already_full));
        }
    }

    @Override
    protected void networkCallBack(AsyncTaskMessage msg) {

        // A non-zero r shows the server message and stops without changing the data. An r of 2
        // also disables the join button with the "group does not exist" text.
        if(msg.requestCode == 1){

            if (msg.result.r != 0) {
                ToastUtil.showToastShort(msg.result.m);

                if(msg.result.r == 2){
                    setJoinButton(false,getString(R.string.group_has_no_exist));
                }
                return;
            }

            JsonObject roomJson = msg.result.domains.getAsJsonObject("room");
            JsonObject memberJson = msg.result.domains.getAsJsonObject("member");
            // Only the member object's "add" array is parsed as the member list, together with its
            // memberVersion.
            chatRoomMembers = ChatRoomMemberJsonParser.getInstance().parseChatRoomMembers(memberJson.getAsJsonArray("add"), roomId);
            String memberVersion = memberJson.get("memberVersion").getAsString();
            List<ChatRoomMemberModel> deleteMemberList = new ArrayList<>();

            LogUtils.info(initTag() + "--networkCallBack--memberVersion:" + memberVersion);
            // The current chatRoom (possibly null) is passed into the parser and replaced by its
            // result. This supplies joinConfirm, which unlocks the join flow in onClick.
            chatRoom = ChatRoomJsonParser.create().parseChatRoom(roomJson, chatRoom);
            joinConfirm = chatRoom.getRoom_joinConfirm();

            List<ChatRoomMemberModel> chatRoomMemberList;
            // For a room already active locally, the new version and the members are saved, and
            // the first page and the count are re-read from the database. Otherwise the server
            // list is shown directly, and its size becomes the count.
            if (ChatRoomDao.getInstance().hasActiveRoom(roomId)) {
                chatRoom.setMemberVersion(memberVersion);
                ChatRoomDao.getInstance().updateRoom(chatRoom);

                int addNumber = 0;
                if (null != chatRoomMembers) {
                    addNumber = chatRoomMembers.size();
                }

                ChatRoomMemberDao.getInstance().saveMembers(chatRoomMembers, roomId);

                chatRoomMemberList = ChatRoomMemberDao.getInstance().findPagedMembers(roomId, 0, maxShowMembers);

                //仅用于调试
                LogUtils.info(initTag() + "--networkCallBack--addMemberList:" + chatRoomMembers.size() + "--deleteMemberList:" + deleteMemberList.size());
                LogUtils.info(initTag() + "--networkCallBack--chatRoomMemberList:" + chatRoomMemberList.size());

                fillMemberList(chatRoomMemberList);
                memberCount = ChatRoomMemberDao.getInstance().countMembers(roomId);
            } else {
                chatRoomMemberList = chatRoomMembers;
                fillMemberList(chatRoomMemberList);
                memberCount = chatRoomMembers.size();

            }

            refreshView();
        }else if (msg.requestCode == 2){
            if (msg.result.r != 0) {
                ToastUtil.showToastShort(msg.result.m);

                if(msg.result.r == -1){
                    setJoinButton(false,getString(R.string.group_already_full));
                }else if(msg.result.r == -2){
                    setJoinButton(false,getString(R.string.group_has_no_exist));
                }else if(msg.result.r == -4){//-4 该群聊加群需入群认证
                    startJoinConfirm(applyContent);
                }else {
                    joinButton.setClickable(true);
                }
                return;
            }else{

                Intent intent = new Intent(mContext, GroupChatActivity.class);
                intent.putExtra("chatRoomID",roomId);
                intent.putExtra("chat_group_name",chatRoom.getroom_topic());
                startActivity(intent);
                finish();
            }

        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.group_all_member_rl: {//成员列表
                Intent intent = new Intent(mContext, ChatRoomMemberActivity.class);
                intent.putExtra("chatRoomID", roomId);
                // chatRoomMembers is null until a successful request-1 reply, so a tap before that
                // passes a null extra.
                intent.putExtra("group_member_list_key", (Serializable) chatRoomMembers);
                startActivity(intent);

            }
            break;

            case  R.id.bar_left:

                finish();
                break;

            case R.id.group_apply_desc_ll:

                // Tapping the description row does nothing while there is no room or no
                // description.
                if(chatRoom == null || TextUtils.isEmpty(chatRoom.getRoom_desc())){
                    return;
                }

                Intent intent = new Intent(mContext, GroupIntroductionActivity.class);
                // The viewer counts as host when the room creator's JID equals the logged-in JID.
                boolean isHost = chatRoom.getroom_createuser().equals(LoginConfigDal.loadLoginConfig().getJID());
                intent.putExtra("isHost", isHost);
                intent.putExtra("chatRoomID", roomId);
                intent.putExtra("chatroom_introduction", chatRoom.getRoom_desc());
                intent.putExtra("chatroom_introduction_updatetime", chatRoom.getRoom_descUpdateTime());
                intent.putExtra("chatroom_hostjid", chatRoom.getroom_createuser());
                intent.putExtra("ChatRoom_Theme",chatRoom.getGroupLabels());
                startActivity(intent);
                break;

            case R.id.group_apply_join_btn:

                if(TextUtils.isEmpty(joinConfirm)){
                    requestMemberList();
                    return;
                }

                // This local variable shadows the applyContent field. Join type 1 gives the
                // "joined via search" text and type 3 the "joined via QR scan" text; any other
                // type sends null content.
                String applyContent = null;
                if(1 == joinType){
                    applyContent = "\"" + LoginConfigDal.loadLoginConfig().getNickname() + "\"通过搜索加入";
                }else if(3 == joinType){
                    applyContent = "\"" + LoginConfigDal.loadLoginConfig().getNickname() + "\"通过扫描二维码加入";
                }

                // A joinConfirm of "1" goes straight to the confirmation screen without a server
                // request. Any other value sends the request and disables the button, so repeated
                // taps are blocked until the reply.
                if(joinConfirm.equals("1")){
                    startJoinConfirm(applyContent);
                }else {
                    joinButton.setClickable(false);
                    sendApplyRequest(applyContent);
                }

                break;

        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.apply_join_group_activity);

        initTitleBar(R.string.apply_join_group, null);

        Intent fromIntent = getIntent();
        roomId = fromIntent.getStringExtra("roomId");
        joinType = fromIntent.getIntExtra("joinType",0);

        // findView must run before initData, because initData and refreshView use the bound views.
        findView();
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id){

        // The grid position is used directly as an index into memberDataList, so taps stay in step
        // with the adapter's backing list.
        String userJid = memberDataList.get(i).get("user_jid");
        openUserInfo(userJid);

    }

    /**
     * First moves the room creator to the front of the caller's list, changing that list in place.
     * For example, [B, C, A] with creator A becomes [A, B, C]. It then rebuilds the display lists
     * with at most 8 unique JIDs. A null list or null chatRoom returns early and keeps the
     * previous entries.
     */
    private void fillMemberList(List<ChatRoomMemberModel> satffMode) {

        if (satffMode == null || chatRoom == null) {
            return;
        }

        for(int i = 0; i < satffMode.size(); i ++){
            ChatRoomMemberModel memberModel = satffMode.get(i);

            if(memberModel.getmember_JID().equals(chatRoom.getroom_createuser())){
                satffMode.remove(i);
                satffMode.add(0,memberModel);
                break;
            }
        }

        memberDataList.clear();
        memberJidList.clear();
        HashMap<String, String> user_item = null;

        for (int i = 0; i < satffMode.size(); i++) {
            ChatRoomMemberModel model = satffMode.get(i);
            //最多显示8个成员头像
            if (memberDataList.size() >= 8) {
                break;
            }

            if (memberJidList.contains(model.getmember_JID())) {
                continue;
            }

            user_item = new HashMap<String, String>();
            user_item.put("user_name", model.getmember_name());
            user_item.put("user_jid", model.getmember_JID());
            user_item.put("user_ico", model.getmember_headico());
            memberDataList.add(user_item);
            memberJidList.add(model.getmember_JID());
        }

    }

    /**
     * The user's own JID opens their own profile screen; any other JID opens ContactInfoActivity
     * for that JID.
     */
    private void openUserInfo(String userJid){

        if(userJid.equals(LoginConfigDal.loadLoginConfig().getJID())){
            Intent intent = new Intent(mContext, Me_UserInfo_V2.class);
            startActivity(intent);
        }else{
            Intent intent = new Intent(mContext, ContactInfoActivity.class);
            intent.putExtra("jid", userJid);
            startActivity(intent);
        }
    }

    /**
     * Sets the text in every case. Enabled means black text and clickable; disabled means grey
     * text and not clickable.
     */
    private void setJoinButton(boolean enable,String masg){

        joinButton.setText(masg);
        if(enable){
            joinButton.setClickable(true);
            joinButton.setTextColor(ContextCompat.getColor(mContext,R.color.black));
        }else{
            joinButton.setTextColor(ContextCompat.getColor(mContext,R.color.cl_line_gray1));
            joinButton.setClickable(false);
        }
    }

    @Override
    public void onMemberClick(String userJid) {
        openUserInfo(userJid);
    }
}
