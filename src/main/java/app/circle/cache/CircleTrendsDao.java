/*
 * Caches circle trend entries in dbn_circletrendslist through the shared DatabaseManager.
 * toContentValues and fromCursor convert between circle_trends_list_model and a row field by
 * field: type is stored as its enum value and style is read back as an int. Single-row inserts,
 * updates and reads all go through them. Reads map rows via TrendsRowMapper or TrendsCursorMapper.
 * Batch saves run as one TrendsReplaceTask transaction.
 */
package app.circle.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.circle.circle_trend_TypeEnum;
import com.dorravex.OAConnect.model.circle.circle_trends_list_model;
import com.dorravex.OAConnect.util.Utils;

import java.util.List;

public class CircleTrendsDao {
    /**
     * Created lazily by getInstance; the public constructor still allows other instances.
     */
    private static CircleTrendsDao instance = null;

    public CircleTrendsDao() {
    }

    public static CircleTrendsDao getInstance() {
        if (instance == null) {
            instance = new CircleTrendsDao();
        }
        return instance;
    }

    /**
     * Leaves out id, so inserts get their id from the database and updates never change it;
     * getType() must be non-null because its getValue() result is stored.
     */
    private ContentValues toContentValues(circle_trends_list_model model) {
        ContentValues cv = new ContentValues();
        cv.put("cmtCont", model.getCmtCont());
        cv.put("commentId", model.getCommentId());
        cv.put("content", model.getContent());
        cv.put("date", model.getDate());
        cv.put("fromArchiveId", model.getFromArchiveId());
        cv.put("fromHeadIcon", model.getFromHeadIcon());
        cv.put("fromName", model.getFromName());
        cv.put("ownerArchiveId", model.getOwnerArchiveId());
        cv.put("postCont", model.getPostCont());
        cv.put("postId", model.getPostId());
        cv.put("postImg", model.getPostImg());
        cv.put("postOwnerName", model.getPostOwnerName());
        cv.put("replyCont", model.getReplyCont());
        cv.put("replyId", model.getReplyId());
        cv.put("shareIcon", model.getShareIcon());
        cv.put("shareSummary", model.getShareSummary());
        cv.put("shareUrl", model.getShareUrl());
        cv.put("style", model.getStyle());
        cv.put("toArchiveId", model.getToArchiveId());
        cv.put("toName", model.getToName());
        cv.put("trendType", model.getTrendType());
        cv.put("type", model.getType().getValue());
        cv.put("trendsId", model.getTrendsId());
        return cv;
    }

    public long insertTrend(circle_trends_list_model model) {
        ContentValues cv = toContentValues(model);
        return DatabaseManager.getInstance().insertRow("dbn_circletrendslist", cv);
    }

    /**
     * Updates the row whose id equals model.getID() and returns that id. It returns -1 when no row
     * matched or the update threw: ID 7 gives 7 when row 7 exists and -1 when it does not.
     */
    public long updateTrend(circle_trends_list_model model) {
        long id = -1;
        try {
            ContentValues cv = toContentValues(model);
            int result = DatabaseManager.getInstance().updateRows("dbn_circletrendslist", cv, "id=" + model.getID(), null);
            if (result > 0) {
                id = model.getID();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    public void deleteById(int id) {
        // Removes the rows whose ID equals id; the count from deleteWhere is dropped.
        DatabaseManager.getInstance().deleteWhere("dbn_circletrendslist", "ID=?", new String[]{"" + id});
    }

    public void deleteAll() {
        DatabaseManager.getInstance().execSqlNoArgs("delete from dbn_circletrendslist");
    }

    /**
     * whereCon and order are appended unchanged and must be non-null; an empty string leaves out
     * its clause, and order always sorts descending.
     */
    public List<circle_trends_list_model> queryTrends(String whereCon, String[] whereArgs, String order) {
        String sql = "select * from dbn_circletrendslist" + (whereCon.equals("") ? "" : " where  " + whereCon) +
                (order.equals("") ? "" : " order by  " + order + " desc");
        return DatabaseManager.getInstance().queryList(new TrendsRowMapper(this), sql, whereArgs);
    }

    // page is 1-based
    public List<circle_trends_list_model> queryPage(int page, int count) {
        // The offset is (page - 1) * count, so page 3 with count 20 skips 40 rows and returns rows
        // 41 to 60. cast(date as number) ranks "10" above "9", the reverse of a text sort.
        return DatabaseManager.getInstance().queryList(
            new TrendsCursorMapper(this),
            "select * from dbn_circletrendslist order by cast(date as number ) desc  limit ? ,? ",
            new String[]{"" + (page - 1) * count, count + ""});
    }

    circle_trends_list_model fromCursor(Cursor cursor) {
        circle_trends_list_model model = new circle_trends_list_model();
        model.setID(cursor.getInt(cursor.getColumnIndex("id")));
        model.setCmtCont(cursor.getString(cursor.getColumnIndex("cmtCont")));
        model.setCommentId(cursor.getString(cursor.getColumnIndex("commentId")));
        model.setContent(cursor.getString(cursor.getColumnIndex("content")));
        model.setDate(cursor.getString(cursor.getColumnIndex("date")));
        model.setFromArchiveId(cursor.getString(cursor.getColumnIndex("fromArchiveId")));
        model.setFromHeadIcon(cursor.getString(cursor.getColumnIndex("fromHeadIcon")));
        model.setFromName(cursor.getString(cursor.getColumnIndex("fromName")));
        model.setOwnerArchiveId(cursor.getString(cursor.getColumnIndex("ownerArchiveId")));
        model.setPostCont(cursor.getString(cursor.getColumnIndex("postCont")));
        model.setPostId(cursor.getString(cursor.getColumnIndex("postId")));
        model.setPostImg(cursor.getString(cursor.getColumnIndex("postImg")));
        model.setPostOwnerName(cursor.getString(cursor.getColumnIndex("postOwnerName")));
        model.setReplyCont(cursor.getString(cursor.getColumnIndex("replyCont")));
        model.setReplyId(cursor.getString(cursor.getColumnIndex("replyId")));
        model.setShareIcon(cursor.getString(cursor.getColumnIndex("shareIcon")));
        model.setShareSummary(cursor.getString(cursor.getColumnIndex("shareSummary")));
        model.setShareUrl(cursor.getString(cursor.getColumnIndex("shareUrl")));
        // Integer.parseInt throws NumberFormatException when style is null or not an integer,
        // which ends the mapping of this row.
        model.setStyle(Integer.parseInt(cursor.getString(cursor.getColumnIndex("style"))));
        model.setToArchiveId(cursor.getString(cursor.getColumnIndex("toArchiveId")));
        model.setToName(cursor.getString(cursor.getColumnIndex("toName")));
        model.setTrendType(cursor.getString(cursor.getColumnIndex("trendType")));
        // Turns the stored string back into the enum that toContentValues wrote with getValue().
        model.setType(circle_trend_TypeEnum.setCircle_trend_TypeEnum(cursor.getString(cursor.getColumnIndex("type"))));
        model.setTrendsId(cursor.getString(cursor.getColumnIndex("trendsId")));
        return model;
    }

    /**
     * Returns false without writing when the database name is empty, otherwise runs the task in
     * one transaction and returns whether it completed.
     */
    public boolean saveTrends(List<circle_trends_list_model> trendsList) {
        if (Utils.getDataBaseName().equals("")) return false;
        // Any exception from runInTransaction reaches the caller, because nothing here catches it.
        return DatabaseManager.getInstance().runInTransaction(new TrendsReplaceTask(this, trendsList));
    }

}
