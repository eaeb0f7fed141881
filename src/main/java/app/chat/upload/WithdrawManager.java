/*
 * Withdraws a chat message. withdraw() checks the message and sends the request, and on success
 * the callback calls applyWithdrawLocally. That method rewrites the message in place as a
 * withdrawal, saves it through the DAO for its chat type, and posts an event so open chat views
 * update.
 */
package app.chat.upload;

import android.text.TextUtils;

import app.chat.event.ChatEventPoster;
import app.data.dao.ChatMessageDao;
import app.data.dao.GroupChatMessageDao;

import com.dorravex.OAConnect.adapter.chat.BaseChatEnumType;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.ChatMessage;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;
import com.dorravex.OAConnect.network.http.WithDrawHttp;
import com.dorravex.OAConnect.util.ToastUtil;
import com.solvotro.base.data.db.BaseDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 撤回消息
 */
public class WithdrawManager extends BaseDao {

    /**
     * Mutates the caller's object. Types are compared by their toString(), and for any type other
     * than chat or groupchat the message is only rewritten, never saved or posted.
     */
    final void applyWithdrawLocally(final BaseChatMessage msg, BaseChatEnumType type) {

        // 消息类型改为撤回
        msg.setmsg_msgtype(NxinChatMessageTypeEnum.withdraw_msg);
        msg.setmsg_content("你撤回了一条消息");
        msg.setmsg_type(NxinChatMessageTypeEnum.withdraw_msg.toString());

        if (BaseChatEnumType.chat.toString().equals(type.toString())) { // 单聊

            // The insert comes before msg_from is changed, so the stored row keeps the original
            // sender, while the posted event carries the recipient as the sender.
            ChatMessageDao.getInstance().insertMessage((ChatMessage) msg);  // 本地插入新消息
            ChatMessage chatMessage = (ChatMessage) msg;
            chatMessage.setmsg_from(chatMessage.getmsg_to());    // 设置消息发送方为对方
            ChatEventPoster.postChatReceiveEvent(chatMessage);      // Event to update chat

        } else if (BaseChatEnumType.groupchat.toString().equals(type.toString())) { // 群组

            // Group messages must be ChatRoomMessage instances, or this cast throws.
            ChatRoomMessage chatRoomMessage = (ChatRoomMessage) msg;
            chatRoomMessage.setGroup_msgType(NxinChatMessageTypeEnum.withdraw_msg.getValue());  // 撤回消息
            // The save does not notify, so the single item list event posted below is the only
            // update subscribers get.
            GroupChatMessageDao.getInstance().saveMessageWithoutNotify(chatRoomMessage);
            List<ChatRoomMessage> list = new ArrayList<ChatRoomMessage>();
            list.add(chatRoomMessage);
            ChatEventPoster.postChatRoomMsgEvent(list);   // Event to update groupChat
        }
    }

    /**
     * A null message is ignored silently, with no toast and no request.
     */
    public void withdraw(final BaseChatMessage msg, BaseChatEnumType type) {

        if (msg == null) {
            return;
        }

        // 类型为7且没有url的消息不能撤回
        if (msg.getType() == BaseChatMessage.SEND_VIDEO && TextUtils.isEmpty(msg.getmsg_url())) {
            // A video message with an empty URL is refused on the spot, so no request is sent.
            ToastUtil.showToastShort("撤回失败");
            return;
        }

        //撤回
        WithDrawHttp.withDrawMessage(msg, type, new WithdrawCallback(this, "正在加载...", msg, type));
    }
}
