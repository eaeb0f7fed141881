/*
 * Stores collection records in the dbn_Collection table, keyed by collectID. Writes go through
 * toContentValues and reads come back through fromCursor, which row mappers call while
 * DatabaseManager walks the cursor. Lookups by collectID all go through queryWhere2, the two
 * paging methods read only rows with isSync = '1', and the bulk list writes run inside a
 * DatabaseManager transaction, but only when Utils reports a non-empty database name.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.collection.CollectionModel;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.util.LogUtils;

import java.util.List;

public class CollectionDao extends BaseDao<CollectionModel> {
    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static CollectionDao instance;
    public static CollectionDao getInstance() {
        if (instance == null)
            instance = new CollectionDao();
        return instance;
    }
    public CollectionDao() {
        // Hands the table name to BaseDao; the queries below build their SQL from the inherited
        // tableName.
        super("dbn_Collection");
    }
    protected ContentValues toValues(CollectionModel m) {
        return toContentValues(m);
    }

    /**
     * Returns the first row whose collectID equals key, or null when none matches.
     */
    @Override
    public CollectionModel findByKey(String key) {
        List<CollectionModel> result = queryWhere2("collectID=?", new String[]{"" + key}, "");
        if (result != null && result.size() > 0) {
            return result.get(0);
        }
        return null;
    }


    /**
     * Returns the model's own tableId when at least one row with its collectID was updated,
     * otherwise -1, including when the update throws.
     */
    public long update(CollectionModel model) {
        long result = -1;
        try {
            if (DatabaseManager.getInstance().updateRows("dbn_Collection", toContentValues(model), "collectID=?", new String[]{String.valueOf(model.collectID)}) > 0) {
                result = model.tableId;
            }
        } catch (Exception e) {
            LogUtils.error("------------->dbn_BlacklistColumns_Ex=" + e.toString());
        }
        return result;
    }

    /**
     * Queries rows matching the where clause, ordered descending by the given column if one is set.
     *
     * @param whereStr
     * @param selectIds
     * @param arg
     */
    public List<CollectionModel> queryWhere2(String whereStr, String[] selectIds, String arg) {
        // An empty whereStr adds no where clause and an empty arg adds no ordering; neither may be
        // null, since equals is called on both.
        String where = whereStr.equals("") ? "" : " where  " + whereStr;
        String order = !arg.equals("") ? "order by  " + arg + " desc" : "";
        String sql = "select * from " + tableName + " " + where + order;
        return DatabaseManager.getInstance().queryList(new CollectionSearchMapper(this), sql, selectIds);
    }

    /**
     * 根据ID查询收藏信息
     * @param collectID
     * @return
     */
    public boolean hasCollect(String collectID){
        List<CollectionModel> result = queryWhere2("collectID=?", new String[]{collectID}, "");
        if (result != null && result.size() > 0){
            return true;
        }
        return false;
    }


    public boolean isCollected(String collectName) {
        List<CollectionModel> result = queryWhere2("collectID=?", new String[]{collectName}, "");
        if (result != null && result.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    // Returns the first number * count synced rows, newest tableId first.
    public List<CollectionModel> getPageByTableId(int number, int count) {
        if (StringUtil.empty(number))
            return null;
        return DatabaseManager.getInstance().queryList(new CollectionListMapper(this), "select * from " + tableName + " where isSync = '1' order by tableId desc limit ? , ? ",
                new String[]{"" + 0, "" + number * count});
    }

    public List<CollectionModel> getPageByDatetime(int number, int count) {
        if (StringUtil.empty(number))
            return null;
        // One-based paging: number 3 with count 10 gives offset 20 and limit 10, so only that page
        // of synced rows is returned.
        return DatabaseManager.getInstance().queryList(new CollectionListMapper(this), "select * from " + tableName + " where isSync = '1' order by datetime desc limit ? , ? ",
                new String[]{"" + (number - 1) * count, "" + count});
    }


    /**
     * tableId is not written here, although fromCursor reads it back.
     */
    protected ContentValues toContentValues(CollectionModel m) {
        ContentValues v = new ContentValues();
        v.put("collectID", m.collectID);
        v.put("collectType", m.collectType);
        v.put("originId", m.originId);
        v.put("originImg", m.originImg);
        v.put("originName", m.originName);
        v.put("datetime", m.datetime);
        v.put("resourceId", m.resourceId);
        v.put("imgUrl", m.imgUrl);
        v.put("siteUrl", m.siteUrl);
        v.put("content1", m.content1);
        v.put("content2", m.content2);
        v.put("data", m.data);
        v.put("isSync", m.isSync);
        return v;
    }

    @Override
    public CollectionModel fromCursor(Cursor cursor) {
        CollectionModel m = new CollectionModel();
        m.tableId = cursor.getInt(cursor.getColumnIndex("tableId"));
        m.collectID = cursor.getString(cursor.getColumnIndex("collectID"));
        m.collectType = cursor.getInt(cursor.getColumnIndex("collectType"));
        m.originId = cursor.getString(cursor.getColumnIndex("originId"));
        m.originImg = cursor.getString(cursor.getColumnIndex("originImg"));
        m.originName = cursor.getString(cursor.getColumnIndex("originName"));
        m.datetime = cursor.getString(cursor.getColumnIndex("datetime"));
        m.resourceId = cursor.getString(cursor.getColumnIndex("resourceId"));
        m.imgUrl = cursor.getString(cursor.getColumnIndex("imgUrl"));
        m.siteUrl = cursor.getString(cursor.getColumnIndex("siteUrl"));
        m.content1 = cursor.getString(cursor.getColumnIndex("content1"));
        m.content2 = cursor.getString(cursor.getColumnIndex("content2"));
        m.data = cursor.getString(cursor.getColumnIndex("data"));
        m.isSync = cursor.getInt(cursor.getColumnIndex("isSync"));
        return m;
    }

    /**
     * An empty list returns false without touching the database; the list must not be null.
     * Otherwise the result of running CollectionDeleteTransaction in a transaction is returned.
     */
    public boolean insertList(final List<CollectionModel> list) {
        if (list.size() <= 0)
            return false;
        if (!Utils.getDataBaseName().equals("")) {
            return DatabaseManager.getInstance().runInTransaction(new CollectionDeleteTransaction(this, list));
        }
        return false;
    }
    /**
     * Same guards as insertList, but the transaction body is CollectionReplaceTransaction.
     */
    public boolean replaceList(final List<CollectionModel> list) {
        if (list.size() <= 0)
            return false;
        if (!Utils.getDataBaseName().equals("")) {
            return DatabaseManager.getInstance().runInTransaction(new CollectionReplaceTransaction(this, list));
        }
        return false;
    }
    public long insert(CollectionModel model) {
        return DatabaseManager.getInstance().replaceRow(this.tableName, toContentValues(model));
    }
    public void clearAll() {}

    public void deleteByCollectId(String collectId){
        // Removes every row with this collectID; a null id is bound as the text "null" because of
        // the string concatenation.
        DatabaseManager.getInstance().deleteWhere(this.tableName,"collectID=?",new String[]{""+collectId});
    }
    /**
     * collectID is the key column, the same column that findByKey and deleteByCollectId filter on.
     */
    @Override
    public String getKeyColumn() { return "collectID"; }
}
