/*
 * Dialog button callback that deletes the stored messages of the activity's public account, blanks
 * that account's entry in the chat message list, then posts update events and shows a success
 * toast.
 */
package com.dorravex.OAConnect.ui.publicaccount;

import androidx.annotation.NonNull;

import app.chat.event.ChatEventPoster;
import app.data.dao.ChatMessageListDao;
import app.data.dao.PublicAccountMessageDao;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.model.eventbus.domain.im.PublicAccountUpdateEvent;
import com.dorravex.OAConnect.util.ToastUtil;

import de.greenrobot.event.EventBus;

class ClearHistoryDialogListener implements MaterialDialog.SingleButtonCallback {
    final PublicAccountDetailActivity activity;

    ClearHistoryDialogListener(PublicAccountDetailActivity publicAccountDetailActivity) {
        activity = publicAccountDetailActivity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        // Both stores are changed before any event is posted, so pages that reload on these events
        // see the cleared state.
        PublicAccountMessageDao.getInstance().deleteByPublicId(activity.accountId);
        ChatMessageListDao.getInstance().updateContentAndProperty(activity.accountId, "");
        // 告知相关页面数据更新
        EventBus.getDefault().post(new PublicAccountUpdateEvent(10));
        ChatEventPoster.postChatMessageListUpdateEvent();
        // No result from the preceding calls is checked before this toast is shown.
        ToastUtil.showToastShort("清除成功");
    }
}
