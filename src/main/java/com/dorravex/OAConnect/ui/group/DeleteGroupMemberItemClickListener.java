/*
 * Handles taps on the member list according to the activity's pageTag: 1 opens the tapped member's
 * contact screen, 2 returns that member's nickname and JID to the caller and closes, and any other
 * value does nothing.
 */
package com.dorravex.OAConnect.ui.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorravex.OAConnect.model.ChatRoomMemberModel;
import com.dorravex.OAConnect.ui.contacts.ContactInfoActivity;

class DeleteGroupMemberItemClickListener implements AdapterView.OnItemClickListener {

    DeleteGroupmemberActivity activity;

    DeleteGroupMemberItemClickListener(DeleteGroupmemberActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.pageTag == 1) {
            Intent intent = new Intent(activity.mContext, ContactInfoActivity.class);
            // The member is read from the adapter rather than from a list, so the position matches
            // what is displayed.
            intent.putExtra("jid", ((ChatRoomMemberModel) activity.memberAdapter.getItem(position)).getmember_JID());
            activity.startActivity(intent);
        } else if (activity.pageTag == 2) {
            ChatRoomMemberModel currentMember = (ChatRoomMemberModel) activity.memberAdapter.getItem(position);
            Intent result = new Intent();
            result.putExtra("GROUP_MEMBER_NAME", currentMember.getmember_nickName());
            result.putExtra("JID_KEY", currentMember.getmember_JID());
            // The result carries result code 10305 with the GROUP_MEMBER_NAME and JID_KEY extras.
            activity.setResult(10305, result);
            activity.finish();
        }
    }
}
