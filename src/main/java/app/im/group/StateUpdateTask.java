/*
 * Transaction body that sets one message's state in the conversation list, then in the message
 * table chosen by the style: single chat, group or public account. A style that matches none of
 * the three updates only the list row. Each matched branch logs which kind it chose.
 */
package app.im.group;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageBodyStyle;
import com.solvotro.base.util.LogUtils;

class StateUpdateTask implements DatabaseManager.TransactionBody {
    StateUpdateTask(MessageStateManager manager, int state, String msgId, int msgStyle) {
        this.manager = manager;
        this.state = state;
        this.msgId = msgId;
        this.msgStyle = msgStyle;
    }

    @Override
    public void run(SQLiteDatabase database) {
        // The list row is updated for every style before the style is checked.
        DatabaseManager.getInstance().execSqlWithArgs("update dbn_chat_messagelist set msgList_state=? where msg_msgid=?", new String[]{state + "", msgId});
        if (msgStyle == NxinChatMessageBodyStyle.nxChat.getValue()) {
            LogUtils.info("====单聊===");
            DatabaseManager.getInstance().execSqlWithArgs("update dbn_chat_message set msg_state=? where msg_msgid=?", new String[]{state + "", msgId});
        }
        // The checks are separate ifs. For example, a style equal to nxGroup's value writes only
        // dbn_groupchat_message after the list row.
        if (msgStyle == NxinChatMessageBodyStyle.nxGroup.getValue()) {
            LogUtils.info("====群聊===");
            DatabaseManager.getInstance().execSqlWithArgs("update dbn_groupchat_message set msg_state=? where msg_msgid=?", new String[]{state + "", msgId});
        }
        if (msgStyle == NxinChatMessageBodyStyle.nxPublic.getValue()) {
            LogUtils.info("====公共账号聊===");
            DatabaseManager.getInstance().execSqlWithArgs("update dbn_PublicAccount_chat_message set msg_state=? where msg_msgid=?", new String[]{state + "", msgId});
        }
    }

    final MessageStateManager manager;
    final String msgId;
    final int msgStyle;
    final int state;
}
