/*
 * Records check changes in the member picker across three activity collections, selectedJids,
 * selectedMap and selectedNames, then pushes the map back to the adapter to redraw the checks.
 */
package com.dorravex.OAConnect.ui.group;

import com.dorravex.OAConnect.adapter.group.GroupMemberCheckAdapter;

class DeleteGroupMemberSelectListener implements GroupMemberCheckAdapter.CheckListener {
    DeleteGroupmemberActivity activity;

    DeleteGroupMemberSelectListener(DeleteGroupmemberActivity activity) {
        this.activity = activity;
    }

    public void onCheckChanged(int position, String memberName, boolean checked) {
        String jid;
        // Any search result means the position indexes searchResults; otherwise it indexes the
        // full members list.
        if (activity.searchResults.size() > 0) {
            jid = activity.searchResults.get(position).getmember_JID();
        } else {
            jid = activity.members.get(position).getmember_JID();
        }

        if (checked) {
            if (!activity.selectedJids.contains(jid)) {
                activity.selectedJids.add(jid);
            }
            activity.selectedMap.put(jid, true);
            // selectedNames takes every checked name as given, while selectedJids holds each JID
            // once.
            activity.selectedNames.add(memberName);
        } else {
            if (activity.selectedJids.contains(jid)) {
                activity.selectedJids.remove(jid);
            }
            activity.selectedMap.put(jid, false);
            activity.selectedNames.remove(memberName);
        }

        activity.memberAdapter.setCheckedState(activity.selectedMap);
    }
}
