/*
 * Handles the confirming button of the leave-group dialog. It shows a loading state for the room,
 * then compares the owner id with the current user id to choose between dismissing and quitting,
 * starts the matching task on GroupDetailActivity and sends the matching notice.
 */
package com.dorravex.OAConnect.ui.group;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;

import androidx.annotation.NonNull;

import app.cache.notice.GroupNoticeDao;
import app.im.group.GroupMessageReceiver;

class DismissOrQuitClickListener implements MaterialDialog.SingleButtonCallback {

    final GroupDetailActivity activity;
    final String roomId;
    final String ownerId;
    final String userId;

    DismissOrQuitClickListener(GroupDetailActivity activity, String roomId, String ownerId, String userId) {
        this.activity = activity;
        this.roomId = roomId;
        this.ownerId = ownerId;
        this.userId = userId;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.showLoading(roomId);

        // Only the owner dismisses, and that path also deletes the room's stored group notices.
        // The room used here is read from activity.roomId, not from the roomId field.
        if (ownerId.equals(userId)) { // 用户为 Group Owner
            activity.startTask(NxinChatMessageTypeEnum.dismiss);
            GroupMessageReceiver.getInstance().sendDismissNotice(activity.roomId);

            GroupNoticeDao.getInstance().deleteByRoom(activity.roomId);
        } else {
            activity.startTask(NxinChatMessageTypeEnum.quit);
            GroupMessageReceiver.getInstance().sendQuitNotice(activity.roomId);
        }
    }
}
