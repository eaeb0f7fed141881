/*
 * Transaction body that deletes, one statement per item, every dbn_circle_info_list row whose
 * circle_id matches an item; the items must be circle_info objects or the cast fails.
 */
package app.circle.cache;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.circle.circle_info;

import java.util.Iterator;
import java.util.List;

class CircleInfoDeleteTask implements DatabaseManager.TransactionBody {
    final CircleInfoDao dao;
    final List items;

    CircleInfoDeleteTask(CircleInfoDao dao, List items) {
        this.dao = dao;
        this.items = items;
    }

    @Override
    public void run(SQLiteDatabase database) {
        for (Iterator it = items.iterator(); it.hasNext(); ) {
            circle_info c = (circle_info) it.next();
            database.execSQL("delete  from  dbn_circle_info_list where circle_id=?", new Object[]{c.getCircleid()});
        }
    }
}
