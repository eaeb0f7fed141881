/*
 * Transaction body that stamps every item with the same source and passes it to
 * CircleListDao.insert, one item at a time in list order. setSource changes the caller's own
 * objects, so they keep that source after the call.
 */
package app.circle.cache;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.circle.circle_list_model;

import java.util.Iterator;
import java.util.List;

class SetSourceAndSaveTask implements DatabaseManager.TransactionBody {
    final CircleListDao repo;
    final List items;
    final String source;


    SetSourceAndSaveTask(CircleListDao repo, List items, String source) {
        this.repo = repo;
        this.items = items;
        this.source = source;
    }

    @Override
    public void run(SQLiteDatabase database) {
        for (Iterator it = items.iterator(); it.hasNext(); ) {
            circle_list_model model = (circle_list_model) it.next();
            model.setSource(source);
            repo.insert(model);
        }
    }
}
