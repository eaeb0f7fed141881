/*
 * Send callback for a one-to-one chat message: on success or failure it records the message state
 * in the chat activity, stamps the message with its id, url and property, and passes it on for
 * display. Command messages are ignored in both outcomes. Success updates the list directly
 * through notifyMsgUpdate, while failure posts message code 10888 to the activity's handler. Both
 * paths increase resendCount unless the activity is resending.
 */
package com.dorravex.OAConnect.ui;

import android.os.Message;

import app.chat.callback.PrivateMessageCallback;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;

/**
 * 点对点消息，发送回调
 */
class ChatMessageSendCallback implements PrivateMessageCallback {
    private final BaseChatActivity activity;
    private final NxinChatMessageTypeEnum type;
    /**
     * url and property are copied onto the message whether the send succeeded or failed.
     */
    private final String url;
    private final String property;
    
    ChatMessageSendCallback(BaseChatActivity activity, NxinChatMessageTypeEnum type, String url, String property) {
        this.activity = activity;
        this.type = type;
        this.url = url;
        this.property = property;
    }
    
    /**
     * 发送消息成功
     */
    @Override
    public void onMessageSent(String msgId, BaseChatMessage message) {
        // Types are compared by value, so command messages never change stored state or the UI.
        if (type.getValue() == NxinChatMessageTypeEnum.command.getValue()) {
            return;
        }
        
        // The stored state becomes 1 on success while the in-memory message gets 2; on failure
        // both are set to 0.
        activity.updateMsgState(msgId, 1);
        // resendCount grows on both success and failure, but not for resends.
        if (!activity.isRepeateSendMsg) {
            activity.resendCount++;
        }
        if (null != message) {
            message.setmsg_state(2);
            message.setmsg_msgid(msgId);
            message.setmsg_url(url);
            message.setmsg_property(property);
            
            activity.notifyMsgUpdate(message);
            
        }
    }
    
    /**
     * 发送消息失败
     */
    @Override
    public void onMessageFailed(String msgId, BaseChatMessage message) {
        if (type.getValue() == NxinChatMessageTypeEnum.command.getValue()) {
            return;
        }
        activity.updateMsgState(msgId, 0);
        if (!activity.isRepeateSendMsg) {
            activity.resendCount++;
        }
        if (null != message) {
            message.setmsg_state(0);
            message.setmsg_msgid(msgId);
            message.setmsg_url(url);
            message.setmsg_property(property);
            
            // Failure goes through the handler rather than notifyMsgUpdate, so the code 10888 has
            // to match what the activity's handler dispatches on.
            Message msg = activity.handler.obtainMessage();
            msg.what = 10888;
            msg.obj = message;
            activity.handler.sendMessage(msg);
        }
        
    }
}
