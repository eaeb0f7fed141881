/*
 * On click, disables ll_sf_un_disturb and sends the switch_un_disturb state through the activity's
 * updateRoomInfo.
 */
package com.dorravex.OAConnect.ui.group;

import android.view.View;

class GroupSubmitClickListener implements View.OnClickListener {
    GroupSubmitClickListener(GroupDetailActivity groupDetailActivity) {
        this.activity = groupDetailActivity;
    }

    final GroupDetailActivity activity;


    @Override
    public void onClick(View view){
        activity.ll_sf_un_disturb.setClickable(false);
        // A checked switch sends 0 and an unchecked switch sends 1.
        activity.updateRoomInfo("", activity.switch_un_disturb.isChecked() ? 0 : 1, "", -1);
    }

}
