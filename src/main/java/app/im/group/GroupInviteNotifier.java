/*
 * Writes a local invite-type group message telling the current user they joined a group by
 * scanning a QR code. The message is stored only in the group message table and is never sent over
 * the network. Sender and receiver are both the logged-in user's JID, read from the login config
 * each time it is set.
 */
package app.im.group;

import android.content.Context;

import app.data.dao.GroupChatMessageDao;
import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageTypeEnum;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;
import com.dorravex.OAConnect.ui.GlobalApplication;

import java.util.HashMap;

/**
 * 包含与被邀请人相关的操作，目前只定义了通过扫描二维码加入群的提示通知
 */
public class GroupInviteNotifier {

    private Context context;

    static GroupInviteNotifier instance;

    /**
     * Creates the shared instance on the first call and returns the same object afterwards.
     */
    public static GroupInviteNotifier getInstance() {
        if (instance == null) {
            instance = new GroupInviteNotifier();
        }
        return instance;
    }

    public GroupInviteNotifier() {
        this.context = GlobalApplication.globalContext;
    }

    public void sendJoinByQrcodeMessage(String roomId, String userNames) {
        ChatRoomMessage message = new ChatRoomMessage();
        // ChatMessageFactory supplies the client id, which becomes this message's msg_msgid key.
        message.setmsg_msgid(ChatMessageFactory.getInstance().getClientId());
        message.setmsg_content("你通过扫描二维码加入群聊");
        message.setmsg_datetime(System.currentTimeMillis());
        message.setmsg_from(LoginConfigDal.loadLoginConfig().getJID());
        message.setmsg_msgtype(NxinChatMessageTypeEnum.invite);
        message.setmsg_property("");
        message.setmsg_roomid(roomId);
        message.setmsg_source("1");
        message.setmsg_state(0);
        message.setmsg_isRead("0");
        message.setmsg_to(LoginConfigDal.loadLoginConfig().getJID());
        // invite is routed like any other type here: message-like types store msg_type "msg", and
        // every other type stores its enum name.
        if (message.getmsg_msgtype().isMessage())
            message.setmsg_type(NxinChatMessageTypeEnum.msg.toString());
        else
            message.setmsg_type(message.getmsg_msgtype().getName());
        message.setmsg_url("");
        // The joined users' names are kept in the topic field, not in the content.
        message.setmsg_topic(userNames);
        message.setmsg_fromJID(LoginConfigDal.loadLoginConfig().getJID());
        message.setIsOwn(false);
        message.setmsg_to(LoginConfigDal.loadLoginConfig().getJID());
        message.setmsg_fromIcon("");
        message.setmsg_fromName("");
        GroupChatMessageDao.getInstance().saveMessage(message);
    }

    public void processStateMap(HashMap<String, String> hashMap) {

    }
}
