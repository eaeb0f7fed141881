/*
 * Opens the contact detail screen for a tapped member of a group notice.
 */
package com.dorravex.OAConnect.ui.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;

class GroupNoticeMemberClickListener implements AdapterView.OnItemClickListener {
    final GroupNoticeDetailActivity activity;

    GroupNoticeMemberClickListener(GroupNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The JID is read from the activity's members list at the tapped position under key "JID",
        // so that list must follow the row order of the list view. The value is passed as the
        // extra "jid".
        String jid = activity.members.get(position).get("JID");
        Intent intent = new Intent(activity.mContext, ContactInfoActivity.class);
        intent.putExtra("jid", jid);
        activity.startActivity(intent);
    }
}
