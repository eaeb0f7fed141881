/*
 * Transaction body for OrganizeMsgDao.markAllRead. Each message in the list gets msg_isRead set to
 * "1" and is written back by its msgId through the dao's updateByKey.
 */
package app.cache.organize;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.organize.OrganizeMsgModel;

import java.util.List;

class OrganizeMsgMarkReadTask implements DatabaseManager.TransactionBody {

    final OrganizeMsgDao msgDao;
    final List msgs;

    OrganizeMsgMarkReadTask(OrganizeMsgDao msgDao, List msgs) {
        this.msgDao = msgDao;
        this.msgs = msgs;
    }

    @Override
    public void run(SQLiteDatabase db) {
        for (Object obj : msgs) {
            // The raw List must hold only OrganizeMsgModel items; any other type throws
            // ClassCastException.
            OrganizeMsgModel model = (OrganizeMsgModel) obj;
            model.msg_isRead = "1";
            msgDao.updateByKey(model, model.msgId);
        }
    }
}
