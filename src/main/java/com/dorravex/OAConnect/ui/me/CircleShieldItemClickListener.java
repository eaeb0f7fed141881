package com.dorravex.OAConnect.ui.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;

class CircleShieldItemClickListener implements AdapterView.OnItemClickListener {
    final MeCircleShieldActivity meCircleShieldActivity;

    CircleShieldItemClickListener(MeCircleShieldActivity meCircleShieldActivity) {
        this.meCircleShieldActivity = meCircleShieldActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes blockedUsers directly, so that list must be in the same order as the
        // adapter's rows.
        Intent newFriends = new Intent(meCircleShieldActivity.mContext,
                ContactInfoActivity.class);
        newFriends.putExtra("archiveId", meCircleShieldActivity.blockedUsers.get(position).getBlacklist_archiveId());
        newFriends.putExtra("jid", meCircleShieldActivity.blockedUsers.get(position).getBlacklist_jid());
        meCircleShieldActivity.startActivity(newFriends);
    }
}
