/*
 * Transaction body that writes each circle with REPLACE INTO and stores its list position as
 * circle_index. A list of three circles gets indices 0, 1 and 2 in list order, and queryAllByIndex
 * returns them in that order.
 */
package app.circle.cache;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.circle.circle_info;

import java.util.List;

class CircleInfoIndexedInsertTask implements DatabaseManager.TransactionBody {
    final CircleInfoDao dao;
    final List items;

    CircleInfoIndexedInsertTask(CircleInfoDao dao, List items) {
        this.dao = dao;
        this.items = items;
    }

    @Override
    public void run(SQLiteDatabase database) {
        // the list position is stored as circle_index
        for (int i = 0; i < items.size(); ++i) {
            circle_info cf = (circle_info) items.get(i);
            // With SQLite REPLACE, a row that clashes on a unique key is deleted before the new
            // row goes in.
            database.execSQL("Replace  INTO  dbn_circle_info_list(circle_id,circle_name,circle_subtitle,circle_imgUrl,circle_index,circle_date) VALUES (?,?,?,?,?,?);",
                new Object[]{cf.getCircleid(), cf.getCirclename(), cf.getSubtitle(), cf.getImgUrl(), i, cf.getDate()});
        }
    }
}
