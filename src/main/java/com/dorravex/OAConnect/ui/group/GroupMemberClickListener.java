/*
 * Opens a profile for a member chosen through GroupMemberAdapter's callback. The user's own JID
 * leads to the self-profile screen; any other JID leads to ContactInfoActivity with that JID.
 */
package com.dorravex.OAConnect.ui.group;

import android.content.Intent;

import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.adapter.group.GroupMemberAdapter;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;
import com.dorravex.OAConnect.ui.me.Me_UserInfo_V2;

class GroupMemberClickListener implements GroupMemberAdapter.MemberClickCallback {

    final GroupDetailActivity activity;

    GroupMemberClickListener(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMemberClick(String jid) {
        // The logged-in JID is read fresh from LoginConfigDal on every click.
        if (jid.equals(LoginConfigDal.loadLoginConfig().getJID())) { // 用户自身
            Intent intent = new Intent(activity.mContext, Me_UserInfo_V2.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity.mContext, ContactInfoActivity.class);
            intent.putExtra("jid", jid);
            activity.startActivity(intent);
        }
    }
}
