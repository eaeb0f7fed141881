/*
 * Transaction body that runs the single conversation-list SQL statement stored per key in the
 * owning OfflineMessageCache's offlineSqlMap, logging each key and statement first.
 */
package app.state.cache;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.util.LogUtils;

import java.util.Iterator;

class OfflineListSqlTask implements DatabaseManager.TransactionBody {
    final OfflineMessageCache owner;

    OfflineListSqlTask(OfflineMessageCache owner) {
        this.owner = owner;
    }

    @Override
    public void run(SQLiteDatabase db) {
        String key;
        // Statements run in HashMap iteration order, which is unspecified; each key holds the
        // statement for one conversation.
        Iterator<String> iterator = owner.offlineSqlMap.keySet().iterator();
        while (iterator.hasNext()) {
            try {
                key = iterator.next();
                LogUtils.info("offline_list_SQL-key:" + key);
                LogUtils.info("offline_list_SQL-value:" + owner.offlineSqlMap.get(key));
                if (StringUtil.notEmpty(owner.offlineSqlMap.get(key))) {
                    db.execSQL(owner.offlineSqlMap.get(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
