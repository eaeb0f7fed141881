/*
 * Passes each member reported by the add-member dialog to the activity's addMembers as a
 * one-element list, so that method handles single and batch additions the same way.
 */
package com.dorravex.OAConnect.ui.organize.member;

import com.dorravex.OAConnect.model.organize.OrganizeMemberModel;
import com.dorravex.OAConnect.view.dialog.AddOrganizeMemberDialog;

import java.util.ArrayList;

/**
 * 添加圈子成员回调单一实现
 */

class SingleMemberAddListener implements AddOrganizeMemberDialog.OnMemberAddListener {
    final BaseAddMemberActivity activity;

    SingleMemberAddListener(BaseAddMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMemberAdded(OrganizeMemberModel member) {
        ArrayList<OrganizeMemberModel> members = new ArrayList<>();
        members.add(member);
        activity.addMembers(members);
    }
}
