/*
 * Forwards a stored single-chat, group or public-account message into a group. forwardMessage
 * picks the DAO by type, loads the original by forwardMsgId, copies its content, url, property,
 * local path, message type and size, builds a group packet through ChatMessageFactory, saves a
 * local room record through saveRoomMessage, then sends. The save comes before the send, so the
 * record exists even if sending fails.
 */
package app.im.group;

import android.content.Context;

import app.data.dao.ChatMessageDao;
import app.data.dao.GroupChatMessageDao;
import app.data.dao.PublicAccountMessageDao;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.im.message.nxin.NxinGroupMessage;
import com.dorravex.OAConnect.model.chat.BaseChatMessage;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;

/**
 * 消息转发
 */
public class ChatMessageForwarder {

    private Context context;
    public ChatMessageForwarder(Context context){
        this.context = context;
    }

    public static  ChatMessageForwarder create(Context context){
        ChatMessageForwarder forwarder = new ChatMessageForwarder(context);
        return forwarder;
    }

    // 转发消息
    public void forwardMessage(String from, String to, String groupJid,
                               String msgId, String forwardMsgId, String type) {

        // Defaults used when a public-account lookup finds nothing: empty strings and the text
        // type. Longitude and latitude are never filled from the original, so forwarded messages
        // always carry empty coordinates.
        String content = "";
        String url = "";
        String property = "";
        String latitude = "";
        String longitude = "";
        String path = "";
        String size = "";
        NxinChatMessageTypeEnum mType = NxinChatMessageTypeEnum.text;

        // type is trimmed before comparing, so " entityGroup " still matches; any value other than
        // the two names falls through to the public-account branch.
        if (type.trim().equals("entitySingle")) {
            // 单聊
            BaseChatMessage mMsg = ChatMessageDao.getInstance().findByMsgId(forwardMsgId);
            content = mMsg.getmsg_content();
            url = mMsg.getmsg_url();
            property = mMsg.getmsg_property();
            path = mMsg.getmsg_path();
            mType = mMsg.getmsg_msgtype();

            size = mMsg.getmsg_size();
        } else if (type.trim().equals("entityGroup")) {
            // 群聊

            BaseChatMessage mRoomMessage = GroupChatMessageDao.getInstance().findByMsgId(forwardMsgId);
            content = mRoomMessage.getmsg_content();
            url = mRoomMessage.getmsg_url();
            property = mRoomMessage.getmsg_property();
            path = mRoomMessage.getmsg_path();
            mType = mRoomMessage.getmsg_msgtype();

            size = mRoomMessage.getmsg_size();
        } else {
            // 公众账户

            BaseChatMessage mMessage = PublicAccountMessageDao.getInstance()
                    .findByMsgId(forwardMsgId);
            // A missing public-account message leaves the defaults in place, so an empty text
            // message is still built, saved and sent.
            if (mMessage != null) {

                content = mMessage.getmsg_content();
                url = mMessage.getmsg_url();
                property = mMessage.getmsg_property();
                path = mMessage.getmsg_path();
                mType = mMessage.getmsg_msgtype();
                size = mMessage.getmsg_size();
            }

        }

        // Size is sent as "", height and width as "0", and the empty description means
        // buildGroupMessage sets no description.
        NxinGroupMessage mMessage = ChatMessageFactory.getInstance().buildGroupMessage(
                msgId, from, to, groupJid, mType, content, url, property, longitude,
                latitude, "", "0", "0", "");

        saveRoomMessage(msgId, from, to, mType, groupJid, content, url, property, path, size);

        // Send errors are only printed, so the caller never sees a failure and the saved record
        // keeps its state.
        try {
            ChatMessageFactory.getInstance().sendGroupMessage(mMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 保存群聊消息
    public void saveRoomMessage(String msgId, String from, String jidto, NxinChatMessageTypeEnum type,
                                String roomId, String content, String url, String property,
                                String mediaPath, String size) {
        // Records are stored with state 0, source "0" and the current time in milliseconds.
        ChatRoomMessage mMessage = ChatMessageFactory.getInstance().buildRoomMessage(
                msgId, from, jidto, roomId, content, type, url, property, mediaPath, 0, "0",
                System.currentTimeMillis(), size);

        GroupChatMessageDao.getInstance().saveMessage(mMessage);

    }
}
