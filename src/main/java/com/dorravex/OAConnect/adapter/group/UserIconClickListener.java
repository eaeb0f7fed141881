/*
 * On click, passes the jid bound to an avatar to the owner's userIconListener, and does nothing
 * when no listener is set.
 */
package com.dorravex.OAConnect.adapter.group;

import android.view.View;

class UserIconClickListener implements View.OnClickListener {

    final GroupChatUserAdapter owner;
    final String jid;

    UserIconClickListener(GroupChatUserAdapter adapter, final String jid) {
        this.owner = adapter;
        this.jid = jid;
    }

    @Override
    public void onClick(View v) {
        if(owner.userIconListener!=null){
            owner.userIconListener.onUserIconClick(jid);
        }
    }
}
