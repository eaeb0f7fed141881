/*
 * Opens ContactInfoActivity for the jid whose icon was tapped in the group-send user grid, passing
 * that jid under the "jid" extra.
 */
package com.dorravex.OAConnect.ui.im;

import android.content.Intent;

import com.dorravex.OAConnect.adapter.group.GroupChatUserAdapter;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;

class GroupSendContactClickListener implements GroupChatUserAdapter.UserIconListener {

    final ChatGroupMsgSendActivity activity;

    GroupSendContactClickListener(ChatGroupMsgSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserIconClick(String jid) {
        Intent intent = new Intent(activity, ContactInfoActivity.class);
        intent.putExtra("jid", jid);
        activity.startActivity(intent);
    }
}
