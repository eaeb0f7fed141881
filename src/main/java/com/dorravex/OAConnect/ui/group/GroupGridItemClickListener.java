/*
 * Handles taps in GroupDetailActivity's member grid, where the cells after the member list act as
 * buttons. A member cell opens either the user's own profile or a contact page. The next cell
 * opens the invite screen with the group's current data, and the cell after that opens member
 * deletion. Results return to the activity under request codes 10203 and 10206.
 */
package com.dorravex.OAConnect.ui.group;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.me.Me_UserInfo_V2;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.UMengUtil;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GroupGridItemClickListener implements AdapterView.OnItemClickListener {

    final GroupDetailActivity activity;

    GroupGridItemClickListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no adapter there is no member list yet, so taps are ignored.
        if(activity.memberAdapter == null){
            return;
        }
        List<Map<String, String>> memberList = activity.memberAdapter.getMemberList();
        int memberSize = memberList.size();

        // The position decides the action. With 5 members, positions 0 to 4 are members, 5 is add
        // and 6 is delete.
        if (memberSize > position) {
            HashMap<String, String> userInfo = (HashMap<String, String>) memberList.get(position);
            // Rows with an empty user_name, or with the name "adduser", are placeholders, so they
            // open nothing.
            if(!StringUtil.notEmpty(userInfo.get("user_name")) || userInfo.get("user_name").equals("adduser")){
                return;
            }
            // A row whose JID matches the logged-in JID leads to the self-profile screen instead
            // of a contact page.
            if (userInfo.get("user_jid").equals(activity.loginConfig.getJID())) {
                Intent intent = new Intent(activity.mContext, Me_UserInfo_V2.class);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity.mContext, ContactInfoActivity.class);
                intent.putExtra("jid", userInfo.get("user_jid"));
                activity.startActivity(intent);
            }
        } else if (position == memberSize) {

            Intent intent = new Intent(activity.mContext, ChatInviteFriActivity_V2.class);
            String userJIDList = "";
            // An empty roomId means the group does not exist yet. The invite list is then seeded
            // with the JID and name of the contact the group is being started with. Otherwise the
            // list holds the current members' JIDs.
            if (!StringUtil.notEmpty(activity.roomId)) {//第一次创建Group
                UMengUtil.onEventClick(activity.mContext, activity.mContext.getString(R.string.home_msg), "发起群聊_添加");
                if (!TextUtils.isEmpty(activity.contactsJID)) {
                    userJIDList = activity.contactsJID;
                    // 添加名字
                    intent.putExtra("inviteShwowName", activity.contactsName);
                }
            }else {
                userJIDList = activity.getMemberJidsString();
            }
            LogUtils.info(activity.initTag() + "---gvItemClick--ChatRoom_JIDList:" + userJIDList);

            intent.putExtra("ChatRoom_toJIDList", userJIDList);     //组人员
            intent.putExtra("ChatRoom_Action", activity.action);
            intent.putExtra("ChatCreateGroupActivity",
                    "GroupDetailActivity");
            intent.putExtra("chatRoomID", activity.roomId);
            intent.putExtra("ChatRoom_Action_Update_Name", activity.chatRoomName.getText());
            intent.putExtra("group_room_model_key", activity.model);

            // 加入标签
            intent.putExtra("ChatRoom_Theme", activity.tempChatRoomName);
            // Description
            if (!TextUtils.isEmpty(activity.et_desc.getText().toString())) {
                // A typed description replaces tempChatRoomIntroduction, so the invite screen gets
                // the latest text; an empty field keeps the earlier value.
                activity.tempChatRoomIntroduction = activity.et_desc.getText().toString();
            }
            intent.putExtra("ChatRoom_description", activity.tempChatRoomIntroduction);

            // The invite screen's result returns to GroupDetailActivity under request code 10203.
            activity.startActivityForResult(intent, 10203);

        } else if (position == memberSize + 1) { // (删除群成员)
            Intent intent = new Intent(activity.mContext, DeleteGroupmemberActivity.class);
            intent.putExtra("roomId", activity.roomId);
            intent.putExtra("page_tag", 1);
            activity.startActivityForResult(intent, 10206);
        }

    }
}
