/*
 * Maps coded messages from the group detail screen's timeout task to toasts for a failed quit,
 * dismiss, data load or kick. Each message first hides loading and sets canStartTask. Codes are
 * the type value times countPerPage, so with countPerPage 20 a type value of 3 arrives as 60.
 */
package com.dorravex.OAConnect.ui.group;

import android.os.Handler;
import android.os.Message;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.yangyiniu.R;

class GroupDetailErrorHandler extends Handler {
    GroupDetailActivity activity;

    GroupDetailErrorHandler(GroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoading();
        activity.canStartTask = true;
        // A what of 0, posted when isRequesting was cleared, matches none of these unless
        // countPerPage is 0.
        if (msg.what == NxinChatMessageTypeEnum.quit.getValue() * activity.countPerPage) {
            ToastUtil.showToastLong(R.string.chatRoom_quit_error_toast);
        } else if (msg.what == NxinChatMessageTypeEnum.dismiss.getValue() * activity.countPerPage) {
            ToastUtil.showToastLong(R.string.chatRoom_dismiss_error_toast);
        } else if (msg.what == NxinChatMessageTypeEnum.error.getValue() * activity.countPerPage) {
            ToastUtil.showToastLong(R.string.chatRoom_loaddata_error_toast);
        } else if (msg.what == NxinChatMessageTypeEnum.kick.getValue() * activity.countPerPage) {
            ToastUtil.showToastLong(R.string.chatRoom_kick_error_toast);
        }
    }
}
