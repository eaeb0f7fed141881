/*
 * Transaction body that writes each circle_id and posttypeid pair with REPLACE INTO, one statement
 * per item in list order. Items must be circle_info_posttype objects or the cast fails. With
 * SQLite REPLACE, a pair that clashes on a unique key replaces the stored row.
 */
package app.circle.cache;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.circle.circle_info_posttype;

import java.util.Iterator;
import java.util.List;

class PostTypeInsertTask implements DatabaseManager.TransactionBody {
    final CircleInfoPostTypeDao dao;
    final List items;

    PostTypeInsertTask(CircleInfoPostTypeDao dao, List items) {
        this.dao = dao;
        this.items = items;
    }

    @Override
    public void run(SQLiteDatabase database) {
        for (Iterator it = items.iterator(); it.hasNext(); ) {
            circle_info_posttype cf = (circle_info_posttype) it.next();
            database.execSQL("Replace  INTO  dbn_circle_info_posttype(circle_id,posttypeid) VALUES (?,?);",
                new Object[]{cf.getCircleid(), cf.getPosttypeid()});
        }
    }
}
