/*
 * Caches post types in dbn_posttype_info and reads them back, either alone or joined through
 * dbn_circle_info_posttype to find the types linked to a circle. Each query hands
 * DatabaseManager.queryList a row mapper built around this DAO, and every one of those mappers
 * calls readRow, so all reads share one column mapping. Bulk writes run PostTypeReplaceTask inside
 * runInTransaction.
 */
package app.circle.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.circle.circle_posttype;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.util.LogUtils;

import java.util.List;

public class PostTypeDao {

    /**
     * Created lazily in getInstance without a lock, so two threads making the first call at the
     * same moment may each create one.
     */
    static PostTypeDao instance = null;

    private ContentValues toContentValues(circle_posttype posttype) {
        ContentValues values = new ContentValues();
        values.put("posttypeid",
                posttype.getPosttypeid());
        values.put("posttypename",
                posttype.getPosttypename());
        values
                .put("isnative",
                        posttype.isNative());
        values.put("url",
                posttype.getUrl());
        return values;
    }

    public static PostTypeDao getInstance() {
        if (instance == null) {
            instance = new PostTypeDao();
        }
        return instance;
    }

    /**
     * Returns the row id from insertRow as it is, unlike CircleListDao.insert, which returns the
     * note id.
     */
    public long insert(circle_posttype posttype) {
        long rowID = -1;

        ContentValues values = new ContentValues();
        values = toContentValues(posttype);
        rowID = DatabaseManager.getInstance().insertRow("dbn_posttype_info", values);

        return rowID;
    }

    public int deleteByPostTypeId(String posttypeid) {
        // Returns the count from deleteWhere; posttypeid + "" sends a null id as the text "null".
        return DatabaseManager.getInstance().deleteWhere("dbn_posttype_info",
                "posttypeid=?", new String[]{posttypeid + ""});
    }

    public boolean existsForCircle(String circleId) {
        // Only links whose posttypeid is the text '1' count; the result is true when the join
        // yields at least one row for the circle.
        String sql = "select t1.id, t1.posttypeid," +
                "t1.posttypename," +
                "t1.isnative," +
                "t1.url from dbn_posttype_info t1 " +
                "inner join dbn_circle_info_posttype t2 " +
                " on t1.posttypeid=t2.posttypeid where t2.circle_id=? and t2.posttypeid='1'";
        LogUtils.debug("getList-sql:" + sql);
        return DatabaseManager.getInstance()
                .queryList(new PostTypeNativeRowMapper(this), sql, new String[]{String.valueOf(circleId)}).size() > 0;
    }

    public void clearAll() {
        DatabaseManager.getInstance()
                .execSqlNoArgs("delete from dbn_posttype_info");
    }

    public List<circle_posttype> queryList(String Where, String[] selectarg, String orderBy) {

        // Same builder as in CircleListDao: Where "posttypeid=?" with orderBy "id" gives "select *
        // from dbn_posttype_info where  posttypeid=? order by  id desc". A null Where or orderBy
        // throws on equals.
        String sql = ("select * from dbn_posttype_info") +
                (Where.equals("") ? "" : " where  " + Where) +
                (!orderBy.equals("") ? " order by  " + orderBy + " desc" : "");
        LogUtils.debug("getList-sql:" + sql);
        return DatabaseManager.getInstance()
                .queryList(new PostTypeQueryRowMapper(this), sql, selectarg);
    }

    public List<circle_posttype> findAll() {
        String sql = "select * from dbn_posttype_info" + "";
        LogUtils.debug("getList-sql:" + sql);
        return DatabaseManager.getInstance()
                .queryList(new PostTypeAllRowMapper(this), sql, null);
    }

    public List<circle_posttype> findByCircle(String circleId) {
        // The select list carries exactly the columns readRow looks up: id, posttypeid,
        // posttypename, isnative and url.
        String sql = "select t1.id, t1.posttypeid," +
                "t1.posttypename," +
                "t1.isnative," +
                "t1.url from dbn_posttype_info t1 " +
                "inner join dbn_circle_info_posttype t2 " +
                " on t1.posttypeid=t2.posttypeid where t2.circle_id=?";
        LogUtils.debug("getList-sql:" + sql);

        return DatabaseManager.getInstance()
                .queryList(new PostTypeByCircleRowMapper(this), sql, new String[]{String.valueOf(circleId)});
    }

    public circle_posttype readRow(Cursor cursor) {
        circle_posttype chatMsgItem = new circle_posttype();
        chatMsgItem.setId(cursor.getInt(cursor.getColumnIndex("id")));
        chatMsgItem.setPosttypename(cursor.getString(cursor
                .getColumnIndex("posttypename")));
        chatMsgItem.setPosttypeid(cursor.getString(cursor
                .getColumnIndex("posttypeid")));
        String isNative = cursor.getString(cursor
                .getColumnIndex("isnative"));
        // True for "1" or for "true" in any letter case, so both a stored 1 and the "true" text
        // that PostTypeReplaceTask writes read as native; null or any other value gives false.
        chatMsgItem.setNative("1".equals(isNative) || Boolean.parseBoolean(isNative));
        chatMsgItem.setUrl(cursor.getString(cursor
                .getColumnIndex("url")));
        return chatMsgItem;
    }

    public boolean replaceAll(final List<circle_posttype> datas) {
        // With an empty database name nothing is written and the result is false; a null name
        // would throw here from equals.
        if (Utils.getDataBaseName().equals("")) {
            return false;
        }
        try {
            return DatabaseManager.getInstance().runInTransaction(new PostTypeReplaceTask(this, datas));
        } catch (Exception e) {
            // An exception from the transaction is logged and reported as false.
            e.printStackTrace();
            return false;
        }
    }


}
