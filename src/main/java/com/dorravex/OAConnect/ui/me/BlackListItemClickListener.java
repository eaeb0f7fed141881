/*
 * Opens the contact profile screen for a tapped blacklist row, passing that row's archive id and
 * jid from the activity's blackList plus an isBlack flag of 1.
 */
package com.dorravex.OAConnect.ui.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;

class BlackListItemClickListener implements AdapterView.OnItemClickListener {
    final Me_Black_List blackListActivity;

    BlackListItemClickListener(Me_Black_List blackListActivity) {
        this.blackListActivity = blackListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent profileIntent = new Intent(blackListActivity, ContactInfoActivity.class);
        // The tapped position is used directly as an index into blackList, so the rows shown must
        // stay in the same order as that collection.
        profileIntent.putExtra("archiveId", blackListActivity.blackList.get(position).getBlacklist_archiveId());
        profileIntent.putExtra("jid", blackListActivity.blackList.get(position).getBlacklist_jid());
        profileIntent.putExtra("isBlack", 1);
        blackListActivity.startActivity(profileIntent);
    }
}
