/*
 * Transaction body that executes, in list order, each non-empty SQL string queued in the owning
 * OfflineMessageCache's pendingSql.
 */
package app.state.cache;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.util.StringUtil;

class ChatSqlTask implements DatabaseManager.TransactionBody {
    final OfflineMessageCache owner;

    ChatSqlTask(OfflineMessageCache owner) {
        this.owner = owner;
    }

    @Override
    public void run(SQLiteDatabase db) {

        // A failing statement is printed and skipped, so the rest of the list still runs.
        for (int i = 0; i < owner.pendingSql.size(); i++) {
            try {
                if (StringUtil.notEmpty(owner.pendingSql.get(i))) {
                    db.execSQL(owner.pendingSql.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
