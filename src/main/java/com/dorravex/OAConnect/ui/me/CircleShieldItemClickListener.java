/*
 * Opens the contact profile screen for the tapped row of the blocked-users list.
 */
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
        Intent profileIntent = new Intent(meCircleShieldActivity.mContext,
                ContactInfoActivity.class);
        // The row position indexes blockedUsers directly, so the list must stay in the same order
        // as the adapter's rows. The archive ID and jid extras tell the profile screen which
        // person to show.
        profileIntent.putExtra("archiveId", meCircleShieldActivity.blockedUsers.get(position).getBlacklist_archiveId());
        profileIntent.putExtra("jid", meCircleShieldActivity.blockedUsers.get(position).getBlacklist_jid());
        meCircleShieldActivity.startActivity(profileIntent);
    }
}
