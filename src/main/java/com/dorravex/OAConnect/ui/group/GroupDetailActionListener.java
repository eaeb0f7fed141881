/*
 * Click handler for a GroupDetailActivity. When the activity has a room id, it posts a type-7
 * ChatRoomMsgEvent stamped with the current time, then saves the show-nick switch state for that
 * room.
 */
package com.dorravex.OAConnect.ui.group;

import android.text.TextUtils;
import android.view.View;

import app.manager.GroupChatManager;

import com.dorravex.OAConnect.model.eventbus.domain.ChatRoomMsgEvent;

import de.greenrobot.event.EventBus;

import java.util.Date;

class GroupDetailActionListener implements View.OnClickListener {

	final GroupDetailActivity groupDetail;

	GroupDetailActionListener(GroupDetailActivity groupDetail) {

		this.groupDetail = groupDetail;
	}

	@Override
	public void onClick(View view) {
		// With no room id, nothing is posted or saved.
		if (TextUtils.isEmpty(groupDetail.roomId)) {
			return;
		}

				
		EventBus.getDefault().post(new ChatRoomMsgEvent(groupDetail.roomId,"", new Date(), 7));

		GroupChatManager.getInstance().saveSystemSwitch(groupDetail.switch_show_nick.isChecked(), groupDetail.roomId);


	}

}
