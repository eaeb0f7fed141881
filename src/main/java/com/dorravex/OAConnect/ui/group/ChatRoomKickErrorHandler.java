/*
 * Logs and toasts a kick failure when the member screen's handler gets the kick code, the kick
 * type value times maxMemberCount; any other what, including 0, is ignored, and no dialog is
 * dismissed here.
 */
package com.dorravex.OAConnect.ui.group;

import android.os.Handler;
import android.os.Message;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.LogUtils;
import com.solvotro.yangyiniu.R;

class ChatRoomKickErrorHandler extends Handler {
    ChatRoomMemberActivity activity;
    ChatRoomKickErrorHandler(ChatRoomMemberActivity activity){
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == NxinChatMessageTypeEnum.kick.getValue() * activity.maxMemberCount) {
            LogUtils.error(activity.getString(R.string.chatRoom_kick_error_toast));
            ToastUtil.showToastLong(R.string.chatRoom_kick_error_toast);
        }
    }
}
