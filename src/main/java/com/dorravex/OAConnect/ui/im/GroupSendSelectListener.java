/*
 * When a user's delete control is tapped in the grid, removes that jid, reloads the activity data
 * and sets the adapter on the grid again to redraw it.
 */
package com.dorravex.OAConnect.ui.im;

import com.dorravex.OAConnect.adapter.group.GroupChatUserAdapter;

class GroupSendSelectListener implements GroupChatUserAdapter.DeleteListener {

    final ChatGroupMsgSendActivity activity;

    GroupSendSelectListener(ChatGroupMsgSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeleteUser(String jid) {
        activity.removeUser(jid);
        activity.loadData();
        activity.receivePersonGrid.setAdapter(activity.adapter);
    }
}
