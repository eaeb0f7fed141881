/*
 * Handles a choice from the full message menu built by getDialogItems. It matches the chosen
 * label's text against the label fields of AdapterPopMenuDialogUtil, not its position. Delete and
 * withdraw go to the confirmation dialog and WithdrawManager, copy puts the text on the clipboard,
 * and collection goes to the callback. Forward opens ShiftSendListActivity_V2 with extras chosen
 * by the message type captured when the menu was shown.
 */
package com.dorravex.OAConnect.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import app.chat.upload.WithdrawManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.ui.im.ShiftSendListActivity_V2;

import java.util.List;

class ChatMenuClickListener implements MaterialDialog.ListCallback {
    final AdapterPopMenuDialogUtil adapter;
    final BaseChatEnumType chatType;
    final List  messages;
    final BaseChatMessage message;
    final int pos;
    final int msgType;

    ChatMenuClickListener(AdapterPopMenuDialogUtil adapter, BaseChatEnumType chatType, List chatMessageArrayList, BaseChatMessage chatMessage, int pos, int type) {
        this.adapter = adapter;
        this.chatType = chatType;
        this.messages = chatMessageArrayList;
        this.message = chatMessage;
        this.pos = pos;
        this.msgType = type;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        // Matching by text keeps dispatch right even when getDialogItems drops labels, e.g. after
        // checkChatMsgState removes forward and collection and shifts the remaining positions.
        if (adapter.deleteStr.equals(text)) {
            adapter.showDeleteMsgConfirmDialog(chatType,messages, message, pos);
            return;
        }
        if (adapter.withdrawStr.equals(text)) {
            //消息撤回
            WithdrawManager withdrawManager = new WithdrawManager();
            withdrawManager.withdraw(message,chatType);
            return;
        }
        if(adapter.copyStr.equals(text)){
            // Uses the application-wide context for the clipboard service and copies msg_content
            // as plain text.
            ClipboardManager cmb = (ClipboardManager) GlobalApplication.globalContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(message.getmsg_content());
            return;
        }
        if(adapter.collectionStr.equals(text)){
            // Collection is only reported through the callback with state 1; without a callback
            // nothing happens.
            if(adapter.callBackListener!=null){
                adapter.callBackListener.CallBack(messages,message,1);
            }
            return;
        }
        if(adapter.forwardStr.equals(text)){
            // Each branch sets keyShifType and keyShiftContent; a type not listed below still
            // starts the activity, but without those extras.
            Intent intent = new Intent(adapter.mContext, ShiftSendListActivity_V2.class);
            //根据type判断消息类型
            switch (msgType) {
                case BaseChatMessage.SEND_MSG:
                case BaseChatMessage.RECEIVER_MSG:
                    intent.putExtra("keyShifType", NxinChatMessageTypeEnum.msg.toString());
                    intent.putExtra("keyShiftContent", message.getmsg_content());
                    break;
                case BaseChatMessage.SEND_IMG:
                case BaseChatMessage.RECEIVER_IMG:
                    intent.putExtra("keyShifType", NxinChatMessageTypeEnum.img.toString());
                    intent.putExtra("keyShiftContent", message.getmsg_url());
                    break;
                case BaseChatMessage.SEND_VIDEO:
                case BaseChatMessage.RECEIVER_VIDEO:
                    intent.putExtra("keyShifType", NxinChatMessageTypeEnum.video.toString());
                    intent.putExtra("keyShiftContent", message.getmsg_content());
                    intent.putExtra("videoUrl", message.getmsg_url());
                    intent.putExtra("videoSize", message.getmsg_size());
                    intent.putExtra("videoProperty", message.getmsg_property());
                    break;
                // Push messages are repackaged as forwarding JSON; an empty result returns before
                // startActivity, so nothing is opened.
                case BaseChatMessage.RECEIVER_PUSH: {
                    String content = adapter.packagePushContent(message.getmsg_content());
                    if (TextUtils.isEmpty(content)) return;
                    intent.putExtra("keyShifType", NxinChatMessageTypeEnum.json.toString());
                    intent.putExtra("keyShiftContent", content);
                }
                break;
                case BaseChatMessage.SEND_LOCATION:
                case BaseChatMessage.RECEIVER_LOCATION:
                    intent.putExtra("keyShifType", NxinChatMessageTypeEnum.location.toString());
                    // Location content is sent as msg_property, a comma, then msg_content in one
                    // string.
                    intent.putExtra("keyShiftContent", message.getmsg_property() + "," + message.getmsg_content());
                    break;
                case BaseChatMessage.SEND_FORWARDING:
                case BaseChatMessage.RECEIVER_FORWARDING:
                    intent.putExtra("keyShifType", NxinChatMessageTypeEnum.json.toString());
                    intent.putExtra("keyShiftContent", message.getmsg_content());
                    break;
            }
            adapter.mContext.startActivity(intent);
            return;
        }
    }
}
