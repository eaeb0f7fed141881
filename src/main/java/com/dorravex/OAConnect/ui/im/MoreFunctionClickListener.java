/*
 * Handles taps on the chat's extra-function rows, each tagged with the string resource id of its
 * label. The complaint row opens ChatComplaintActivity with i1 set to 0 and i2 set to toJid; the
 * invite row opens GroupDetailActivity in create mode with toJid as the starting member list.
 */
package com.dorravex.OAConnect.ui.im;

import android.content.Intent;
import android.view.View;

import com.dorravex.OAConnect.ui.group.GroupDetailActivity;
import com.solvotro.yangyiniu.R;

class MoreFunctionClickListener implements View.OnClickListener {

    final ChatMoreFunctionActivity activity;

    MoreFunctionClickListener(ChatMoreFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold that id as decimal text; ids with no case are ignored.
        int id = Integer.parseInt(v.getTag().toString());
        switch (id) {
            case R.string.chat_complain:
                Intent intentComplain = new Intent(activity.mContext,
                        ChatComplaintActivity.class);
                intentComplain.putExtra("i1", 0);
                intentComplain.putExtra("i2", activity.toJid);
                activity.startActivity(intentComplain);
                break;
            case R.string.chat_yaoqingduihua:
                Intent intentAddToGroup = new Intent(activity.mContext,
                        GroupDetailActivity.class);
                intentAddToGroup.putExtra("ChatRoom_Action", "create");
                intentAddToGroup.putExtra("ChatRoom_toJIDList",
                        activity.toJid);
                activity.startActivity(intentAddToGroup);
                break;
        }
    }
}
