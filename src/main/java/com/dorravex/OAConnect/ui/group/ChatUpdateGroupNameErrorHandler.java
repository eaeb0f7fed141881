/*
 * Handles messages from the rename screen's timeout task: every message hides the loading view,
 * and only the update code, the update type value times maxLength, logs and toasts the rename
 * failure.
 */
package com.dorravex.OAConnect.ui.group;

import android.os.Handler;
import android.os.Message;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

class ChatUpdateGroupNameErrorHandler extends Handler {
    ChatUpdateGroupNameActivity activity;
    ChatUpdateGroupNameErrorHandler(ChatUpdateGroupNameActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dismissLoading();
        // Any other what, such as 0, only dismisses loading.
        if (msg.what == NxinChatMessageTypeEnum.update.getValue() * activity.maxLength) {
            LogUtils.error(activity.getString(R.string.chatRoom_updatename_error_toast));
            ToastUtil.showToastLong(R.string.chatRoom_updatename_error_toast);
        }
    }
}
