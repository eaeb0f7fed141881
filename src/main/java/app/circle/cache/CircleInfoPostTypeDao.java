/*
 * Stores which post types belong to which circle in dbn_circle_info_posttype, as circle_id and
 * posttypeid pairs, through the shared DatabaseManager. Single inserts, deletes by circle, full
 * clears and raw-clause queries run directly. Batch saves go through PostTypeInsertTask in one
 * transaction. Rows are mapped back with fromCursor via PostTypeAllMapper or PostTypeQueryMapper,
 * and CircleInfoDao.queryJoinedCircles reads this table to pick circles.
 */
package app.circle.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.circle.circle_info_posttype;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.util.LogUtils;

import java.util.List;

/**
 * Circle 圈子模块数据管理类
 */
public class CircleInfoPostTypeDao {

    /**
     * Created lazily by getInstance.
     */
    static CircleInfoPostTypeDao instance = null;

    public CircleInfoPostTypeDao() {
    }

    private ContentValues toContentValues(circle_info_posttype cf) {
        ContentValues cv = new ContentValues();
        cv.put("circle_id", cf.getCircleid());
        cv.put("posttypeid", cf.getPosttypeid());
        return cv;
    }

    public static CircleInfoPostTypeDao getInstance() {
        if (instance == null) {
            instance = new CircleInfoPostTypeDao();
        }
        return instance;
    }
    
    /**
     * Writes only circle_id and posttypeid; id is left to the database.
     */
    public long insertPostType(circle_info_posttype c) {
        ContentValues cv = new ContentValues();
        cv = toContentValues(c);
        return DatabaseManager.getInstance().insertRow("dbn_circle_info_posttype", cv);
    }

    /**
     * Removes every post type row of one circle and returns the count reported by deleteWhere.
     */
    public int deleteByCircleId(String circle_id) {
        return DatabaseManager.getInstance().deleteWhere("dbn_circle_info_posttype", "circle_id=?", new String[]{"" + circle_id});
    }

    public List<circle_info_posttype> queryAll() {
        String sql = "select * from dbn_circle_info_posttype" + "";
        LogUtils.debug("getList-sql:" + sql);
        return DatabaseManager.getInstance().queryList(new PostTypeAllMapper(this), sql, null);
    }

    /**
     * Clears the whole table, with no condition.
     */
    public void deleteAll() {
        DatabaseManager.getInstance().execSqlNoArgs("delete from dbn_circle_info_posttype");
    }

    /**
     * Follows the same clause rules as CircleInfoDao.queryCircleInfos: non-null arguments, an
     * empty string leaves out its clause, and order always sorts descending.
     */
    public List<circle_info_posttype> queryPostTypes(String whereCon, String[] whereArgs, String order) {
        String sql = "select * from dbn_circle_info_posttype" +
            (whereCon.equals("") ? "" : " where  " + whereCon) +
            (order.equals("") ? "" : " order by  " + order + " desc");
        LogUtils.debug("getList-sql:" + sql);
        return DatabaseManager.getInstance().queryList(new PostTypeQueryMapper(this), sql, whereArgs);
    }


    /**
     * The cursor must hold the id, circle_id and posttypeid columns.
     */
    public circle_info_posttype fromCursor(Cursor cursor) {
        circle_info_posttype postType = new circle_info_posttype();
        postType.setId(cursor.getInt(cursor.getColumnIndex("id")));
        postType.setCircleid(cursor.getString(cursor.getColumnIndex("circle_id")));
        postType.setPosttypeid(cursor.getString(cursor.getColumnIndex("posttypeid")));
        return postType;
    }

    /**
     * false when the database name is empty or the transaction fails.
     */
    public boolean savePostTypes(List<circle_info_posttype> list) {
        // An empty database name returns false before any transaction starts.
        if (Utils.getDataBaseName().equals("")) return false;
        try {
            return DatabaseManager.getInstance().runInTransaction(new PostTypeInsertTask(this, list));
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }


}
