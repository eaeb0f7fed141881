/*
 * Deletes the dbn_Collection row of each given model by collectID, reusing one compiled DELETE
 * statement for the whole list.
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.collection.CollectionModel;

import java.util.List;

class CollectionDeleteTransaction implements DatabaseManager.TransactionBody {
    final CollectionDao collectionDao;
    final List collections;

    CollectionDeleteTransaction(CollectionDao collectionDao, List collections) {
        this.collectionDao = collectionDao;
        this.collections = collections;
    }

    @Override
    public void run(SQLiteDatabase database) {
        final String DELETE_SQL = "DELETE FROM  dbn_Collection where collectID=? ";
        // Bindings are cleared after each execute, and the statement is closed in finally even if
        // a bind or cast throws. Every list element must be a CollectionModel.
        SQLiteStatement statement = database.compileStatement(DELETE_SQL);
        try {
            for (Object objCollect : collections) {
                final CollectionModel model = (CollectionModel) objCollect;
                statement.bindString(1, model.collectID);
                statement.execute();
                statement.clearBindings();
            }
        } finally {
            statement.close();
        }
    }
}
