/*
 * Caches circle records in the dbn_circle_info_list table through the shared DatabaseManager:
 * single-row insert, update and delete by circle_id, filtered and ordered queries, and batch
 * writes and deletes. Each batch runs as one transaction. Every read turns rows into circle_info
 * objects with fromCursor, called through small RowMapper classes that hold this DAO. Batch work
 * is handed to TransactionBody tasks. Single-row insert and update first read the stored row so
 * that a circle keeps the circle_index that replaceAllIndexed sets from list position.
 */
package app.circle.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.circle.circle_info;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.data.db.BaseDao;
import com.solvotro.base.util.LogUtils;

import java.util.List;

public class CircleInfoDao extends BaseDao {

    /**
     * Created lazily by getInstance; the public constructor still allows separate instances.
     */
    static CircleInfoDao instance = null;

    public CircleInfoDao() {
    }

    /**
     * Leaves out id, so an insert gets its id from the database and an update never changes it.
     */
    private ContentValues toContentValues(circle_info cf) {
        ContentValues cv = new ContentValues();
        cv.put("circle_id", cf.getCircleid());
        cv.put("circle_name", cf.getCirclename());
        cv.put("circle_subtitle", cf.getSubtitle());
        cv.put("circle_imgUrl", cf.getImgUrl());
        cv.put("circle_date", cf.getDate());
        cv.put("circle_index", cf.getIndex());
        return cv;
    }

    public static CircleInfoDao getInstance() {
        if (instance == null) {
            instance = new CircleInfoDao();
        }
        return instance;
    }

    /**
     * Returns the circle_id when at least one row matched it, and "-1" when none did or the update
     * threw; for example an unknown id updates 0 rows and yields "-1".
     */
    public String updateCircleInfo(circle_info c) {
        // keep the stored sort index of an existing circle
        circle_info orgData = findByCircleId(c.getCircleid());
        if (orgData != null) {
            // Overwrites the index the caller set on c, so the value c held before the call is
            // lost.
            c.setIndex(orgData.getIndex());
        }
        String id = "-1";
        try {
            ContentValues cv = toContentValues(c);
            // The "" + turns a null id into the text "null" instead of passing null.
            int result = DatabaseManager.getInstance().updateRows("dbn_circle_info_list", cv, "circle_id=?", new String[]{"" + c.getCircleid()});
            if (result > 0) {
                id = c.getCircleid();
            }
        } catch (Exception e) {
            LogUtils.debug("updateCircleInfo-error:" + e.toString());
        }
        return id;
    }


    /**
     * Carries over the stored index the same way as updateCircleInfo, then does a plain insert and
     * returns DatabaseManager.insertRow's result unchanged.
     */
    public long insertCircleInfo(circle_info c) {
        // keep the stored sort index of an existing circle
        circle_info orgData = findByCircleId(c.getCircleid());
        if (orgData != null) {
            c.setIndex(orgData.getIndex());
        }
        ContentValues cv = toContentValues(c);
        return DatabaseManager.getInstance().insertRow("dbn_circle_info_list", cv);
    }

    /**
     * The inner join drops circles that have no dbn_circle_info_posttype row with posttypeid '1'.
     * The group by folds several matching rows into one circle.
     */
    public List<circle_info> queryJoinedCircles() {
        String sql = "select t1.* from dbn_circle_info_list t1 inner join dbn_circle_info_posttype t2  on t1.circle_id=t2.circle_id " +
            "where t2.posttypeid='1' group by t1.circle_id " + "";
        LogUtils.debug("getList-sql:" + sql);
        return DatabaseManager.getInstance().queryList(new CircleInfoJoinMapper(this), sql, null);
    }

    /**
     * Returns the first row whose circle_id matches, or null when none does; the empty order
     * string adds no order by clause.
     */
    public circle_info findByCircleId(String circleid) {
        List<circle_info> list = queryCircleInfos("circle_id=?", new String[]{circleid}, "");
        if (list.size() > 0)
            return (circle_info) list.get(0);
        return null;
    }

    public int deleteByCircleId(String circle_id) {
        return DatabaseManager.getInstance().deleteWhere("dbn_circle_info_list", "circle_id=?", new String[]{"" + circle_id});
    }

    /**
     * Ascending circle_index, the order that replaceAllIndexed writes.
     */
    public List<circle_info> queryAllByIndex() {
        String sql = "select * from dbn_circle_info_list order by  " + "circle_index" + " asc";
        return DatabaseManager.getInstance().queryList(new CircleInfoIndexMapper(this), sql, null);
    }

    /**
     * Highest id first.
     */
    public List<circle_info> queryAllByIdDesc() {
        String sql = "select * from dbn_circle_info_list order by  " + "id" + " desc";
        return DatabaseManager.getInstance().queryList(new CircleInfoIdDescMapper(this), sql, null);
    }

    /**
     * Writes the whole list in one transaction with each circle's list position as its
     * circle_index; the transaction's result is dropped.
     */
    public void replaceAllIndexed(List<circle_info> list) {
        DatabaseManager.getInstance().runInTransaction(new CircleInfoIndexedInsertTask(this, list));
    }

    // returns an empty circle when the table has no rows
    public circle_info getFirstCircle() {
        // Smallest id only; limit 1 keeps one row.
        String sql = "select * from dbn_circle_info_list order by  " + "id" + " asc limit 1";
        List<circle_info> list = DatabaseManager.getInstance().queryList(new CircleInfoFirstMapper(this), sql, null);
        if (list == null || list.size() == 0) {
            LogUtils.error(initTag() + "---getFirstCircle--圈子为空");
            return new circle_info();
        } else {
            return list.get(0);
        }
    }

    /**
     * whereCon and order are appended as given and must be non-null, an empty string leaves out
     * its clause, and order always sorts descending: "circle_id=?" with order "id" gives "select *
     * from dbn_circle_info_list where  circle_id=? order by  id desc".
     */
    public List<circle_info> queryCircleInfos(String whereCon, String[] whereArgs, String order) {
        String sql = "select * from dbn_circle_info_list" + (whereCon.equals("") ? "" : " where  " + whereCon) +
            (order.equals("") ? "" : " order by  " + order + " desc");
        return DatabaseManager.getInstance().queryList(new CircleInfoFilterMapper(this), sql, whereArgs);
    }

    /**
     * false when the database name is empty or the transaction fails.
     */
    public boolean deleteCircleInfos(List<circle_info> list) {
        // Checked before any database access, so an empty name never starts a transaction.
        if (Utils.getDataBaseName().equals("")) return false;
        try {
            return DatabaseManager.getInstance().runInTransaction(new CircleInfoDeleteTask(this, list));
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Reads every column of one row, so the cursor must select all dbn_circle_info_list columns;
     * every circle built here gets isadd "1" whatever the row holds.
     */
    public circle_info fromCursor(Cursor cursor) {
        circle_info ci = new circle_info();
        ci.setId(cursor.getInt(cursor.getColumnIndex("id")));
        ci.setCircleid(cursor.getString(cursor.getColumnIndex("circle_id")));
        ci.setCirclename(cursor.getString(cursor.getColumnIndex("circle_name")));
        ci.setSubtitle(cursor.getString(cursor.getColumnIndex("circle_subtitle")));
        ci.setImgUrl(cursor.getString(cursor.getColumnIndex("circle_imgUrl")));
        ci.setDate(cursor.getString(cursor.getColumnIndex("circle_date")));
        ci.setIsadd("1");
        ci.setIndex(cursor.getInt(cursor.getColumnIndex("circle_index")));
        return ci;
    }

    /**
     * false when the database name is empty or the transaction fails.
     */
    public boolean saveCircleInfos(List<circle_info> list) {
        if (Utils.getDataBaseName().equals("")) return false;
        try {
            // CircleInfoInsertTask does not write circle_index.
            return DatabaseManager.getInstance().runInTransaction(new CircleInfoInsertTask(this, list));
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }


}
