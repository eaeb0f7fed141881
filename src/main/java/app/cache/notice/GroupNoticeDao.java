/*
 * Keeps group notices in the dbn_group_notice table, keyed by notice_id, and converts between
 * GroupNoticeModel and rows with toContentValues and fromCursor. save calls exists, which runs
 * queryWhere4, and then either inserts through DatabaseManager.replaceRow or rewrites the row
 * through update. Reads go through DatabaseManager.queryList with a row mapper that calls back
 * into fromCursor. replaceAll and markAllRead first read rows, then hand them to a transaction
 * body that either refills the table or flags each row read. buildReplaceSql supplies the literal
 * statements for the refill.
 */
package app.cache.notice;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import app.data.dao.BaseDao;
import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.chat.group.GroupNoticeModel;
import com.solvotro.base.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群通知
 */
public class GroupNoticeDao extends BaseDao<GroupNoticeModel> {

    /**
     * Created by getInstance on its first call and reused after that.
     */
    private static GroupNoticeDao instance;

    public GroupNoticeDao() {
        // The name dbn_group_notice is also written literally in buildReplaceSql and
        // NoticeReplaceAllTask, so a rename must change those places too.
        super("dbn_group_notice");
    }

    // 构建通知数据的replace  sql
    String buildReplaceSql(GroupNoticeModel model) {
        // A null model gives an empty string instead of a statement.
        if (model == null) {
            return "";
        }
        // Lists all ten columns and inlines each value as a quoted text literal through sqlValue,
        // numbers included. SQLite REPLACE overwrites a row that conflicts on a unique or primary
        // key and inserts otherwise.
        String sql = "Replace  INTO  dbn_group_notice("
                + "notice_id," + "notice_content," + "notice_name," + "notice_icon," + "notice_reason," + "notice_isRead"
                + "," + "notice_confirm," + "notice_time," + "notice_roomId," + "notice_type"
                + ")VALUES (" + sqlValue(model.getNoticeId()) + "," + sqlValue(model.getNotice_content())
                + "," + sqlValue(model.getNotice_name()) + "," + sqlValue(model.getNotice_icon()) + "," + sqlValue(model.getNotice_reason()) + ","
                + sqlValue(model.getNotice_isRead()) + "," + sqlValue(model.getNotice_confirm()) + "," + sqlValue(model.getNotice_time())
                + "," + sqlValue(model.getNotice_roomId()) + "," + sqlValue(model.getNotice_type()) + ");";
        return sql;
    }

    /**
     * Wraps String.valueOf(value) in single quotes and doubles any quote inside it, so O'Neil
     * becomes 'O''Neil'. A null value becomes the text 'null', not SQL NULL, and fromCursor checks
     * for that text in notice_id.
     */
    private static String sqlValue(Object value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }


    /**
     * Creates the shared instance on the first call and returns the same object on every later
     * call.
     */
    public static GroupNoticeDao getInstance() {
        if (instance == null) {
            instance = new GroupNoticeDao();
        }
        return instance;
    }

    /**
     * The model must not be null because getNoticeId is called first. The insert branch returns
     * whatever replaceRow returns. The update branch returns 0 or -1 from update.
     */
    public long save(GroupNoticeModel model) {
        boolean exists = exists(model.getNoticeId());
        if (!exists) {
            ContentValues cv = toContentValues(model);
            return DatabaseManager.getInstance().replaceRow(getTableName(), cv);
        } else {
            return update(model);
        }
    }

    /**
     * Returns 0 when at least one row with this notice_id changed. Returns -1 when no row matched
     * or an exception was caught and printed.
     */
    public long update(GroupNoticeModel model) {
        long numRes = -1;
        try {
            ContentValues cv = toContentValues(model);
            // The key goes straight into the clause inside single quotes, which is why whereArgs
            // is null.
            int updTip = DatabaseManager.getInstance().updateRows(getTableName(), cv, getKeyColumn() + "='" + model.getNoticeId() + "'", null);
            if (updTip > 0) {
                numRes = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return numRes;
    }

    // 查询所有的群通知
    public List<GroupNoticeModel> getAll2() {
        List<GroupNoticeModel> list = new ArrayList<>();
        // Rows with notice_confirm = 0 come first, newest notice_time first. For other rows the
        // first key is NULL, and SQLite sorts NULL last in descending order. For example, confirm
        // 0 at time 5, confirm 1 at time 9 and confirm 0 at time 3 come back in the order 5, 3, 9.
        String where = " order by case when notice_confirm = 0 then notice_time end desc, case when notice_confirm = 1 then notice_time end desc ";
        String sql = "select * from " + getTableName() + where;
        // NoticeAllMapper turns each row into a model through fromCursor.
        return DatabaseManager.getInstance().queryList(new NoticeAllMapper(this), sql, null);
    }


    /**
     * Binds the id as an argument and reports whether any row came back. A null id becomes the
     * text "null" through id + "".
     */
    public boolean exists(String id) {
        boolean result = false;
        List<GroupNoticeModel> contents = queryWhere4(getKeyColumn() + "=? ", new String[]{id + ""}, "");
        result = contents.size() > 0;
        return result;
    }

//    删除群公告
    public void deleteByRoom(String notice_roomId){
        // A null or empty room id deletes nothing.
        if (TextUtils.isEmpty(notice_roomId)){
           return;
        }
        // Doubles single quotes in the room id before placing it inside the quoted literal.
        // execSql is inherited from BaseDao.
        String sql = "delete from " + getTableName() + " where notice_roomId ='" + notice_roomId.replace("'", "''") + "'";
        execSql(sql);
    }

    // 按排序结果重写整张群通知表
    public void replaceAll() {
        // Reads every row in getAll2 order. An empty table returns here, so the delete-all in
        // NoticeReplaceAllTask is not run.
        List<GroupNoticeModel> list = getAll2();
        if (list == null || list.size() == 0) {
            return;
        }
        // Deletes and reinserts the rows inside one runInTransaction call, in the sorted order
        // read above.
        DatabaseManager.getInstance().runInTransaction(new NoticeReplaceAllTask(this, list));
    }

    // 将所有邀请信息设置为已读
    public boolean markAllRead() {

        // Selects rows with notice_isRead = '0'. NoticeMarkReadTask sets each one to "1" and saves
        // it, and the result of runInTransaction is returned.
        List<GroupNoticeModel> msgs = queryWhere4("notice_isRead=? ", new String[]{"0"}, "");
        return DatabaseManager.getInstance().runInTransaction(new NoticeMarkReadTask(this, msgs));
    }

    /**
     * Pastes where and orderBy in as text, so neither may be null; only whereArgs are bound. A
     * non-empty orderBy always sorts descending: where "notice_isRead=? " with orderBy
     * "notice_time" gives "... where    notice_isRead=?    order by  notice_time desc".
     */
    public List<GroupNoticeModel> queryWhere4(String where, String[] whereArgs, String orderBy) {
        List<GroupNoticeModel> list = new ArrayList<>();
        String sql = "select * from " + getTableName() + " where   "
                + (where.equals("") ? " " : "   " + where)
                + (orderBy.equals("") ? "" : "   order by  " + orderBy + " desc");
        return DatabaseManager.getInstance().queryList(new NoticeSearchMapper(this), sql, whereArgs);
    }

    /**
     * Counts rows whose notice_isRead equals '0'. Rows holding NULL or any other value are not
     * counted.
     */
    public int countUnread() {
        String sql = "select count(*) from " + getTableName() + " where notice_isRead=?";
        return DatabaseManager.getInstance().queryInt(sql, new String[]{"0"});
    }

    @Override
    protected ContentValues toContentValues(GroupNoticeModel model) {
        // Maps the ten model fields one to one onto column names. Keep it in step with fromCursor
        // and buildReplaceSql when columns change.
        ContentValues cv = new ContentValues();
        cv.put("notice_id",
                model.getNoticeId());
        cv.put("notice_content",
                model.getNotice_content());
        cv.put("notice_name",
                model.getNotice_name());
        cv.put("notice_icon",
                model.getNotice_icon());
        cv.put("notice_reason",
                model.getNotice_reason());
        cv.put("notice_isRead",
                model.getNotice_isRead());
        cv.put("notice_confirm",
                model.getNotice_confirm());
        cv.put("notice_time",
                model.getNotice_time());
        cv.put("notice_roomId",
                model.getNotice_roomId());
        cv.put("notice_type",
                model.getNotice_type());
        return cv;
    }

    @Override
    protected GroupNoticeModel fromCursor(Cursor cursor) {
        GroupNoticeModel model = new GroupNoticeModel();
        String noticeId = cursor.getString(cursor.getColumnIndex("notice_id"));
        LogUtils.info(initTag() + "--1-cursorToModel:" + noticeId);
        // When notice_id is empty or holds the text "null", the id is read instead from an integer
        // column named noticeId. That column must be present in the result set for this fallback
        // to work.
        if (TextUtils.isEmpty(noticeId) || "null".equals(noticeId)) {
            noticeId = cursor.getInt(cursor.getColumnIndex("noticeId")) + "";
            LogUtils.info(initTag() + "--2-cursorToModel:" + noticeId);
        }
        model.setNoticeId(noticeId);
        model.setNotice_content(cursor.getString(cursor.getColumnIndex("notice_content")));
        model.setNotice_name(cursor.getString(cursor.getColumnIndex("notice_name")));
        model.setNotice_icon(cursor
                .getString(cursor.getColumnIndex("notice_icon")));
        model.setNotice_reason(cursor
                .getString(cursor.getColumnIndex("notice_reason")));
        model.setNotice_isRead(cursor
                .getString(cursor.getColumnIndex("notice_isRead")));
        model.setNotice_confirm(cursor
                .getString(cursor.getColumnIndex("notice_confirm")));
        model.setNotice_time(cursor.getString(cursor.getColumnIndex("notice_time")));
        model.setNotice_roomId(cursor.getString(cursor
                .getColumnIndex("notice_roomId")));
        // notice_type is the only value read as an int; every other value is read as a string.
        model.setNotice_type(cursor
                .getInt(cursor.getColumnIndex("notice_type")));
        return model;
    }

    @Override
    public String getKeyColumn() {
        return "notice_id";
    }

}
