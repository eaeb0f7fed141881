/*
 * Opens a profile when a member row is tapped: the user's own row leads to the self profile
 * screen, and any other member leads to the contact screen keyed by JID.
 */
package com.dorravex.OAConnect.ui.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.model.ChatRoomMemberModel;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.me.Me_UserInfo_V2;

class ChatRoomMemberItemClickListener implements AdapterView.OnItemClickListener {
    ChatRoomMemberActivity activity;
    ChatRoomMemberItemClickListener(ChatRoomMemberActivity activity){
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes memberList directly, so that list must match the adapter's order
        // and size.
        ChatRoomMemberModel currentMember = activity.memberList.get(position);
        // A match with the logged-in user's JID opens their own profile, which needs no extra.
        if (currentMember.getmember_JID().equals(activity.loginConfig.getJID())) {
            Intent intent = new Intent(activity.mContext, Me_UserInfo_V2.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity.mContext, ContactInfoActivity.class);
            intent.putExtra("jid", currentMember.getmember_JID());
            activity.startActivity(intent);
        }
    }
}
