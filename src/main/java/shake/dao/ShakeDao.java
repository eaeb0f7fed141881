/*
 * Stores shake records in the dbn_ShakeAshake table through DatabaseManager. The constructor
 * creates the table if it is missing, so it must run before any query. Writes turn a model into
 * ContentValues via toContentValues. Reads build SQL in getAllModels or queryModels and map each
 * cursor row back through cursorToModel using the row-mapper classes. Records are looked up,
 * updated and deleted by dataid, and the "id" column orders the full listing.
 */
package shake.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorravex.OAConnect.model.circle.shake.ShakeAShakeModel;
import com.solvotro.base.util.LogUtils;

import java.util.List;

/**
 * DAO for摇一摇数据.
 */
public class ShakeDao {
    static ShakeDao instance;

    /**
     * The table check runs once per instance. getInstance caches its instance, so through it the
     * check happens once.
     */
    public ShakeDao() {
        // Create the shake table if it does not exist yet
        if (!com.dorravex.OAConnect.data.db.DatabaseManager.getInstance().tableExists("dbn_ShakeAshake")) {
            com.dorravex.OAConnect.data.db.DatabaseManager.getInstance().execSqlNoArgs(
                    com.dorravex.OAConnect.data.db.migration.DatabaseSchema.createShakeTableSql());
        }
    }

    public static ShakeDao getInstance() {
        if (instance == null) {
            instance = new ShakeDao();
        }
        return instance;
    }

    /**
     * Returns model.dataid when at least one row matched, otherwise "-1". For dataid "42" with no
     * stored row, the result is "-1" and nothing is inserted. Exceptions are logged and also yield
     * "-1".
     */
    public String updateModel(ShakeAShakeModel model) {
        String id = "-1";

        ContentValues values = new ContentValues();

        try {
            values = toContentValues(model);

            long count = com.dorravex.OAConnect.data.db.DatabaseManager.getInstance()
                    .updateRows("dbn_ShakeAshake", values, "dataid=?", new String[]{model.dataid});
            if (count > 0) {
                id = model.dataid;
            }
        } catch (Exception e) {
            LogUtils.debug("updateModel-error:" + e.toString());
        }

        return id;
    }

    /**
     * No existing dataid is looked up and nothing is caught. Callers needing upsert behaviour call
     * updateModel first and insert when it returns "-1".
     */
    public long insertModel(ShakeAShakeModel model) {
        ContentValues values = new ContentValues();

        values = toContentValues(model);
        long id = com.dorravex.OAConnect.data.db.DatabaseManager.getInstance()
                .insertRow("dbn_ShakeAshake", values);
        return id;
    }

    /**
     * The id column is never written, so updates keep each row's existing id.
     */
    private ContentValues toContentValues(ShakeAShakeModel model) {
        ContentValues values = new ContentValues();

        values.put("dataid", model.dataid);
        values.put("title", model.title);
        values.put("content", model.content);
        values.put("imageurl", model.imageurl);
        values.put("remark", model.remark);
        values.put("json_content", model.json_content);
        values.put("type", model.type);
        values.put("url", model.url);

        return values;
    }

    /**
     * queryModels gets an empty orderby, so the rows come unordered and the first match is
     * returned, or null when none match.
     */
    public ShakeAShakeModel findByDataId(String data_id) {
        ShakeAShakeModel model = null;

        List<ShakeAShakeModel> models = queryModels("dataid=?", new String[]{data_id}, "");
        if (models.size() > 0) {
            model = models.get(0);
        }

        return model;
    }

    // 根据dataid删除摇一摇记录
    public int deleteByDataId(String data_id) {
        // Concatenation turns a null id into the string "null" rather than throwing. The method
        // returns the number of rows deleted.
        String[] value = {"" + data_id};
        int count = com.dorravex.OAConnect.data.db.DatabaseManager.getInstance().deleteWhere(
                "dbn_ShakeAshake", "dataid=?", value);
        return count;
    }

    // 删除所有摇一摇记录
    public void deleteAll() {
        String sql = "delete from dbn_ShakeAshake";
        com.dorravex.OAConnect.data.db.DatabaseManager.getInstance().execSqlNoArgs(sql);
    }

    // 获取所有摇一摇记录
    public List<ShakeAShakeModel> getAllModels() {
        List<ShakeAShakeModel> models;
        String orderby = "id";
        // The highest id comes first.
        String sql = "select * from " + "dbn_ShakeAshake" + " order by  " + orderby + " desc";
        LogUtils.debug("getList-sql:" + sql);
        models = com.dorravex.OAConnect.data.db.DatabaseManager.getInstance().queryList(
                new ShakeUnfilteredRowMapper(this), sql, null);
        return models;
    }

    public List<ShakeAShakeModel> queryModels(String selection, String[] selectionArgs, String orderby) {
        List<ShakeAShakeModel> models;
        // An empty selection adds no WHERE clause. A non-empty orderby always gets " desc"
        // appended, so pass just a column. For example, ("type=?", {"1"}, "id") gives "select *
        // from dbn_ShakeAshake where  type=? order by  id desc". Neither string may be null, and
        // values belong in selectionArgs.
        String sql = "select * from " + "dbn_ShakeAshake" + (selection.equals("") ? "" : " where  " + selection) + (orderby.equals("") ? "" : " order by  " + orderby + " desc");
        LogUtils.debug("getList-sql:" + sql);
        models = com.dorravex.OAConnect.data.db.DatabaseManager.getInstance().queryList(
                new ShakeFilteredRowMapper(this), sql, selectionArgs);
        return models;
    }

    /**
     * Columns are found by name, so this depends on the query returning every listed column, as
     * select * does.
     */
    public ShakeAShakeModel cursorToModel(Cursor cursor) {
        ShakeAShakeModel model = new ShakeAShakeModel();
        model.id = cursor.getInt(cursor.getColumnIndex("id"));
        model.dataid = cursor.getString(cursor.getColumnIndex("dataid"));
        model.title = cursor.getString(cursor.getColumnIndex("title"));
        model.content = cursor.getString(cursor.getColumnIndex("content"));
        model.imageurl = cursor.getString(cursor.getColumnIndex("imageurl"));
        model.remark = cursor.getString(cursor.getColumnIndex("remark"));
        model.json_content = cursor.getString(cursor.getColumnIndex("json_content"));
        model.url = cursor.getString(cursor.getColumnIndex("url"));
        model.type = cursor.getInt(cursor.getColumnIndex("type"));
        return model;
    }
}
