/*
 * Forwards an avatar tap to the owning GroupMemberAdapter's clickCallback with the jid captured at
 * bind time, reading the callback only when tapped.
 */
package com.dorravex.OAConnect.adapter.group;

import android.view.View;

class IconClickListener implements View.OnClickListener {
    final String userJid;
    final GroupMemberAdapter owner;

    IconClickListener(GroupMemberAdapter gmaParent, String jid) {
        this.owner = gmaParent;
        this.userJid = jid;
    }

    public void onClick(View view) {
        if (owner.clickCallback != null) {
            owner.clickCallback.onMemberClick(userJid);
        }
    }
}
