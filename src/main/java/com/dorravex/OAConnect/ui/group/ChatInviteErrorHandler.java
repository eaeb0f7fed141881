/*
 * Turns coded messages from the invite screen into error toasts; each message, matched or not,
 * first hides the progress dialog and sets canStartTask so another task may run.
 */
package com.dorravex.OAConnect.ui.group;

import android.os.Handler;
import android.os.Message;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

class ChatInviteErrorHandler extends Handler {
    ChatInviteFriActivity_V2 activity;

    ChatInviteErrorHandler(ChatInviteFriActivity_V2 activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissProgress();
        activity.canStartTask = true;
        // Codes are a type value times maxItems, e.g. value 2 with maxItems 50 gives 100; a what
        // of 0 matches no branch unless one of these products is 0.
        if (msg.what == NxinChatMessageTypeEnum.create.getValue() * activity.maxItems) {
            ToastUtil.showToastLong(R.string.chatRoom_create_error_toast);
        } else if (msg.what == NxinChatMessageTypeEnum.invite.getValue() * activity.maxItems) {
            ToastUtil.showToastLong(R.string.chatRoom_invite_error_toast);
        } else if (msg.what == NxinChatMessageTypeEnum.error.getValue() * activity.maxItems) {
            ToastUtil.showToastLong(R.string.chatRoom_loaddata_error_toast);
        }
    }
}
