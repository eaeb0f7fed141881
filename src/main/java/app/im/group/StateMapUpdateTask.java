/*
 * Transaction body that writes each map entry's state into the conversation list and into the
 * single, group and public-account message tables. Rows are matched by msg_msgid, so an id missing
 * from a table changes nothing there. Entries whose state is null are skipped.
 */
package app.im.group;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.im.message.nxin.NxinChatMessageStateEnum;

import java.util.HashMap;
import java.util.Set;

class StateMapUpdateTask implements DatabaseManager.TransactionBody {
    StateMapUpdateTask(MessageStateManager manager, HashMap stateMap) {
        this.manager = manager;
        this.stateMap = stateMap;
    }

    @Override
    public void run(SQLiteDatabase database) {
        // Unchecked casts: keys must be String and values NxinChatMessageStateEnum, or a
        // ClassCastException stops the loop part way.
        for (String msgId : (Set<String>) stateMap.keySet()) {
            if (stateMap.get(msgId) != null) {
                int state = ((NxinChatMessageStateEnum) stateMap.get(msgId)).getValue();

                // The int state is bound as text; for example, value 2 is passed as "2".
                DatabaseManager.getInstance().execSqlWithArgs("update dbn_chat_messagelist set msgList_state=? where msg_msgid=?", new String[]{state + "", msgId});
                DatabaseManager.getInstance().execSqlWithArgs("update dbn_chat_message set msg_state=? where msg_msgid=?", new String[]{state + "", msgId});
                DatabaseManager.getInstance().execSqlWithArgs("update dbn_groupchat_message set msg_state=? where msg_msgid=?", new String[]{state + "", msgId});
                DatabaseManager.getInstance().execSqlWithArgs("update dbn_PublicAccount_chat_message set msg_state=? where msg_msgid=?", new String[]{state + "", msgId});
            }
        }
    }

    final MessageStateManager manager;
    final HashMap stateMap;
}
