/*
 * Writes each circle_posttype into dbn_posttype_info with REPLACE INTO inside the caller's
 * transaction, binding name, native flag, url and id as String.valueOf text, so the flag is stored
 * as "true" or "false".
 */
package app.circle.cache;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.circle.circle_posttype;

import java.util.List;

class PostTypeReplaceTask implements DatabaseManager.TransactionBody {
    final PostTypeDao owner;
    final List items;

    PostTypeReplaceTask(PostTypeDao owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run(SQLiteDatabase db) {
        for (circle_posttype item : (List<circle_posttype>) items) {
            String sql = "Replace  INTO  dbn_posttype_info(posttypename,isnative,url,posttypeid) VALUES (?,?,?,?);";
            // No catch: an exception ends the loop and leaves run, and the items after it are not
            // written.
            db.execSQL(sql, new Object[]{
                    String.valueOf(item.getPosttypename()),
                    String.valueOf(item.isNative()),
                    String.valueOf(item.getUrl()),
                    String.valueOf(item.getPosttypeid())
            });
        }
    }
}
