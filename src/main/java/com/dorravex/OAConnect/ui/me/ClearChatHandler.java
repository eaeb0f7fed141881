/*
 * Receives the result of the chat-history clear: code 1502 for success and 1403 for failure, as
 * sent by ClearImMessageTask.
 */
package com.dorravex.OAConnect.ui.me;

import android.os.Handler;
import android.os.Message;

import com.dorravex.OAConnect.util.ToastUtil;

import app.chat.event.ChatEventPoster;

/**
 * Built without a Looper argument, so its messages are handled on the thread that constructed it.
 */
class ClearChatHandler extends Handler {
    final Me_IM_SettingActivity settingActivity;

    ClearChatHandler(Me_IM_SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1502:
                settingActivity.loadingDialog.dismiss();
                ToastUtil.showToastShort("已成功清除所有聊天记录");
                // Only success posts the list-deletion event; a failure just closes the dialog and
                // shows a toast.
                ChatEventPoster.postDeleteChatMessageListEvent();
                break;
            case 1403:
                settingActivity.loadingDialog.dismiss();
                ToastUtil.showToastShort("删除失败");
                break;
        }
    }
}
