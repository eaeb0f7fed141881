/*
 * On click, passes roomId and the switch_chat_on_top state to the activity's updateChatRoomTop.
 */
package com.dorravex.OAConnect.ui.group;

import android.view.View;

class GroupToggleClickListener implements View.OnClickListener {
    GroupToggleClickListener(GroupDetailActivity groupDetailActivity) {
        this.activity = groupDetailActivity;
    }

    final GroupDetailActivity activity;


    @Override
    public void onClick(View view) {
        // A checked switch sends (roomId, 0) and an unchecked one sends (roomId, 1).
        activity.updateChatRoomTop(activity.roomId, activity.switch_chat_on_top.isChecked() ? 0 : 1);
    }
}
