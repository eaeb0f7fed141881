/*
 * Builds and sends one broadcast chat packet to the configured component for all selected
 * recipients, then reports the outcome to the activity's handler as a what code. The sender is the
 * logged-in JID, toJid is the whole comma-separated toJids string, the content is the editor text
 * sent as a text type, and extra is a fresh random UUID.
 */
package com.dorravex.OAConnect.ui.im;

import android.os.Message;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.im.message.nxin.NxinBroadcastMessage;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.im.message.nxin.NxinMessageUtil;
import com.solvotro.base.common.threadpool.manager.ThreadPoolManager;

class GroupSendMessageTask implements ThreadPoolManager.BackgroundTaskCallback {

    final ChatGroupMsgSendActivity activity;

    GroupSendMessageTask(ChatGroupMsgSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRun() {
        Message message = new Message();
        // No selected users yields 2404 without sending; a send exception yields 2403, and success
        // yields 2203.
        if (activity.selectedUsers != null && activity.selectedUsers.size() > 0) {
            String jids = activity.toJids;
            String[] jid = jids.split(",");
            // If splitting toJids gives no parts, for example a string of only commas, nothing is
            // sent and what stays 0.
            if (jid.length > 0) {
                try {
                    NxinBroadcastMessage item = new NxinBroadcastMessage();
                    item.setFrom(activity.loginConfig.getJID());
                    item.setTo(ServerConfig.componentName);
                    item.setToJid(activity.toJids);
                    item.setContent(activity.contentEditor.getText().toString());
                    item.setType(NxinChatMessageTypeEnum.text);
                    item.setExtra(NxinMessageUtil.randomUuid());
                    NxinMessageUtil.sendChatPacket(item);
                    message.what = 2203;
                } catch (Exception e) {
                    message.what = 2403;
                    e.printStackTrace();
                }
            }
        } else {
            message.what = 2404;
        }
        activity.handler.sendMessage(message);
    }
}
