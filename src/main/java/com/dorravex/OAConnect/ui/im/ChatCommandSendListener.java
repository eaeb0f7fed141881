/*
 * Sends a command picked from a public account's popup menu to PublicChatActivity.sendVideoMsg
 * when the network reports a connection, and shows a long toast instead when it does not.
 * setListener in PublicChatActivity creates it as inputListener.
 */
package com.dorravex.OAConnect.ui.im;

import com.dorravex.OAConnect.ui.control.OnMenuItemClickListener;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.util.NetworkState;
import com.solvotro.yangyiniu.R;

class ChatCommandSendListener implements OnMenuItemClickListener {

    final PublicChatActivity chatActivity;

    ChatCommandSendListener(PublicChatActivity activity) {
        this.chatActivity = activity;
    }

    @Override
    public boolean OnClick(String commandType, String state, String commandValue, String menuId) {
        if (!NetworkState.getInstance().isConnected()) {
            ToastUtil.showToastLong(R.string.chat_public_send_msg_content);
        } else {
            chatActivity.sendVideoMsg(commandType, commandValue);
        }
        // Both branches report the click as handled, whether or not anything was sent.
        return true;
    }
}
