/*
 * Reads the clicked checkbox's tag as a row position, looks up that member's jid in the owner's
 * checkedState, and reports the opposite of the stored value to checkListener. A missing map or
 * key counts as unchecked, so true is reported. It reports the change but does not store it.
 */
package com.dorravex.OAConnect.adapter.group;

import android.view.View;

class MemberCheckClickListener implements View.OnClickListener {

    final GroupMemberCheckAdapter owner;

    MemberCheckClickListener(GroupMemberCheckAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the Integer position set by GroupMemberCheckAdapter.getView.
        int pos = (Integer) v.getTag();
        if (owner.checkedState == null || !owner.checkedState.containsKey(owner.members.get(pos).getmember_JID())) {
            owner.checkListener.onCheckChanged(pos, owner.members.get(pos).getmember_name(), true);
            return;
        }
        boolean checkedState = owner.checkedState.get(owner.members.get(pos).getmember_JID());
        owner.checkListener.onCheckChanged(pos, owner.members.get(pos).getmember_name(), !checkedState);
    }
}
