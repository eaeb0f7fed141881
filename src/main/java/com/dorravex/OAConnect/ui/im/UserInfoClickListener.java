/*
 * When the adapter reports a JID through UserInfoClick, opens ContactInfoActivity with that JID as
 * the "jid" extra.
 */
package com.dorravex.OAConnect.ui.im;

import android.content.Intent;

import com.dorravex.OAConnect.adapter.chat.GroupChatAdapter;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;

class UserInfoClickListener implements GroupChatAdapter.GroupChatAdapterClick {
    final GroupChatActivity activity;

    UserInfoClickListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void UserInfoClick(String jid) {
        Intent i = new Intent(activity.mContext, ContactInfoActivity.class);
        i.putExtra("jid", jid);
        activity.startActivity(i);
    }
}
