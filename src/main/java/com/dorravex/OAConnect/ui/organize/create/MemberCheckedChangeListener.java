/*
 * Forwards checkbox changes to the adapter's listener, taking the row position from the tag that
 * setData stored on the checkbox; with no listener set, changes are dropped.
 */
package com.dorravex.OAConnect.ui.organize.create;

import android.widget.CompoundButton;

class MemberCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final OrganizeMemberAdapter adapter;

    MemberCheckedChangeListener(OrganizeMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 复选框的tag保存的是成员位置
        if (adapter.listener != null) {
            adapter.listener.onMemberCheckChanged(isChecked, (Integer) buttonView.getTag());
        }
    }
}
