/*
 * Transaction body that sets one message's state in the conversation list and in all three message
 * tables, whatever chat kind the id belongs to. Rows are matched by msg_msgid, and tables without
 * that id are left unchanged.
 */
package app.im.group;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;

class StateUpdateAllTask implements DatabaseManager.TransactionBody {
    StateUpdateAllTask(MessageStateManager manager, int state, String msgId) {
        this.manager = manager;
        this.state = state;
        this.msgId = msgId;
    }

    @Override
    public void run(SQLiteDatabase database) {
        // The four statements run in order within the transaction that MessageStateManager opens.
        DatabaseManager.getInstance().execSqlWithArgs("update dbn_chat_messagelist set msgList_state=? where msg_msgid=?", new String[]{state + "", msgId});
        DatabaseManager.getInstance().execSqlWithArgs("update dbn_chat_message set msg_state=? where msg_msgid=?", new String[]{state + "", msgId});
        DatabaseManager.getInstance().execSqlWithArgs("update dbn_groupchat_message set msg_state=? where msg_msgid=?", new String[]{state + "", msgId});
        DatabaseManager.getInstance().execSqlWithArgs("update dbn_PublicAccount_chat_message set msg_state=? where msg_msgid=?", new String[]{state + "", msgId});
    }

    final MessageStateManager manager;
    final String msgId;
    final int state;
}
