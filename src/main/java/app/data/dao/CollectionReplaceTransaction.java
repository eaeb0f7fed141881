/*
 * Writes each given collection model into dbn_Collection with one REPLACE INTO per model, so a row
 * that conflicts on a unique key is overwritten.
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.collection.CollectionModel;

import java.util.List;

class CollectionReplaceTransaction implements DatabaseManager.TransactionBody {
    final CollectionDao collectionDao;
    final List collections;

    CollectionReplaceTransaction(CollectionDao collectionDao, List collections) {
        this.collectionDao = collectionDao;
        this.collections = collections;
    }

    @Override
    public void run(SQLiteDatabase database) {
        // The list is walked from its last element back to index 0. When two models share a key,
        // the one earlier in the list is written last and stays.
        for (int i = collections.size() - 1; i >= 0; i--) {
            final CollectionModel model = (CollectionModel) collections.get(i);

            final String sql = "Replace  INTO  dbn_Collection(collectID,collectType,originId,originImg,originName,datetime,resourceId,imgUrl,siteUrl,content1,content2,data,isSync) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?);";
            // Each field is stored as text, and a null field stays a database null.
            // content1, content2 and data are passed unchanged.
            database.execSQL(sql, new Object[]{
                    text(model.collectID),
                    text(model.collectType),
                    text(model.originId),
                    text(model.originImg),
                    text(model.originName),
                    text(model.datetime),
                    text(model.resourceId),
                    text(model.imgUrl),
                    text(model.siteUrl),
                    model.content1,
                    model.content2,
                    model.data,
                    text(model.isSync)});
        }
    }

    /**
     * Turns any non-null value into its string form by concatenation, so an Integer 1 becomes "1".
     */
    private static String text(Object value) {
        return value == null ? null : "" + value;
    }
}
