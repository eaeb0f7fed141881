/*
 * Data access for the dbn_Blacklist table, with the archive id as its lookup key.
 * buildContentValues turns a model into column values for replaceRow and updateRows. fromCursor
 * turns rows back into models through BlackListRowMapper inside queryBlacklist and getPage. The
 * exists checks and findByKey all go through queryBlacklist, and the bulk methods pass the whole
 * list to DatabaseManager.runInTransaction wrapped in a task object.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.BlackListModel;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.util.LogUtils;

import java.util.List;

public class BlackListDao extends BaseDao<BlackListModel> {
    /**
     * Shared instance, created lazily by getInstance on first use and reused after that.
     */
    private static BlackListDao mBlackListDal;

    public BlackListDao() {
        super("dbn_Blacklist");
    }

    public static BlackListDao getInstance() {
        if (mBlackListDal == null) {
            mBlackListDal = new BlackListDao();
        }
        return mBlackListDal;
    }

    @Override
    protected ContentValues toContentValues(BlackListModel entity) {
        return buildContentValues(entity);
    }

    /**
     * Writes five columns. Blacklist_id is not among them, so the values used by insert and
     * updateByArchiveId never set the id column.
     */
    protected ContentValues buildContentValues(BlackListModel blackListModel) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Blacklist_archiveId", blackListModel.Blacklist_archiveId);
        contentValues.put("Blacklist_headico", blackListModel.Blacklist_headico);
        contentValues.put("Blacklist_jid", blackListModel.Blacklist_jid);
        contentValues.put("Blacklist_nickName", blackListModel.Blacklist_nickName);
        contentValues.put("Blacklist_Pinying", blackListModel.Blacklist_Pinying);
        return contentValues;
    }

    @Override
    public BlackListModel fromCursor(Cursor cursor) {
        BlackListModel blackListModel = new BlackListModel();
        // The id is read from the column "Blacklist__id", spelled with two underscores, which
        // buildContentValues never writes.
        blackListModel.Blacklist_id = cursor.getInt(cursor.getColumnIndex("Blacklist__id"));
        blackListModel.Blacklist_archiveId = cursor.getString(cursor.getColumnIndex("Blacklist_archiveId"));
        blackListModel.Blacklist_headico = cursor.getString(cursor.getColumnIndex("Blacklist_headico"));
        blackListModel.Blacklist_jid = cursor.getString(cursor.getColumnIndex("Blacklist_jid"));
        blackListModel.Blacklist_nickName = cursor.getString(cursor.getColumnIndex("Blacklist_nickName"));
        blackListModel.Blacklist_Pinying = cursor.getString(cursor.getColumnIndex("Blacklist_Pinying"));
        return blackListModel;
    }

    public long insert(BlackListModel blackListModel) {
        return DatabaseManager.getInstance().replaceRow(this.tableName, buildContentValues(blackListModel));
    }

    /**
     * Returns false without touching the database when the list is empty or Utils reports an empty
     * database name. Otherwise it returns whatever runInTransaction reports for a
     * BlackListDeleteTask built from this DAO and the list.
     */
    public boolean insertAll(List<BlackListModel> list) {
        if (list.size() <= 0) {
            return false;
        }
        if (Utils.getDataBaseName().equals("")) {
            return false;
        }
        return DatabaseManager.getInstance().runInTransaction(new BlackListDeleteTask(this, list));
    }

    /**
     * Has the same guards as insertAll, but hands the list to a BlackListInsertTask inside
     * runInTransaction.
     */
    public boolean replaceAll(List<BlackListModel> list) {
        if (list.size() <= 0) {
            return false;
        }
        if (Utils.getDataBaseName().equals("")) {
            return false;
        }
        return DatabaseManager.getInstance().runInTransaction(new BlackListInsertTask(this, list));
    }

    /**
     * Matches rows on archive id. When at least one row changes, it returns the model's own
     * Blacklist_id and not a database id, so a model whose id is 0 reports 0 on success. It
     * returns -1 when no row matched or when the update threw.
     */
    public long updateByArchiveId(BlackListModel blackListModel) {
        long result = -1;
        try {
            if (DatabaseManager.getInstance().updateRows("dbn_Blacklist", buildContentValues(blackListModel), "Blacklist_archiveId=?  ", new String[]{"" + blackListModel.Blacklist_archiveId}) > 0) {
                result = blackListModel.Blacklist_id;
            }
            return result;
        } catch (Exception e) {
            LogUtils.error("------------->dbn_BlacklistColumns_Ex=" + e.toString());
            return -1;
        }
    }

    public void deleteByArchiveId(String archiveId) {
        // The "" + prefix turns a null archiveId into the text "null", which is then bound as the
        // value to match.
        DatabaseManager.getInstance().deleteWhere(this.tableName, "Blacklist_archiveId=?", new String[]{"" + archiveId});
    }

    /**
     * A single unordered query. It returns true only for a non-null, non-empty result, and
     * existsByArchiveId applies the same rule to the archive id column.
     */
    public boolean existsByJid(String jid) {
        List<BlackListModel> queryBlacklist = queryBlacklist("Blacklist_jid=?", new String[]{jid}, "");
        return queryBlacklist != null && queryBlacklist.size() > 0;
    }

    public boolean existsByArchiveId(String archiveId) {
        List<BlackListModel> queryBlacklist = queryBlacklist("Blacklist_archiveId=?", new String[]{archiveId}, "");
        return queryBlacklist != null && queryBlacklist.size() > 0;
    }

    /**
     * Only whereArgs values are bound; the where and order strings are put into the SQL text. An
     * empty string drops its clause, and ordering is always desc. Example: ("Blacklist_jid=?",
     * args, "") runs "select * from dbn_Blacklist  where  Blacklist_jid=?".
     */
    public List<BlackListModel> queryBlacklist(String where, String[] whereArgs, String orderBy) {
        return DatabaseManager.getInstance().queryList(new BlackListRowMapper(this), "select * from " + tableName + " " + (where.equals("") ? "" : " where  " + where) + (!orderBy.equals("") ? "order by  " + orderBy + " desc" : ""), whereArgs);
    }

    /**
     * Page pageIndex is 1-based: offset is (pageIndex-1)*pageSize, so page 3 of size 20 binds limit 40, 20. Returns null
     * when StringUtil.empty reports pageIndex as empty.
     */
    public List<BlackListModel> getPage(int pageIndex, int pageSize) {
        if (StringUtil.empty(pageIndex)) {
            return null;
        }
        return DatabaseManager.getInstance().queryList(new BlackListRowMapper(this), "select * from " + tableName + "  order by Blacklist__id desc limit ? , ? ", new String[]{"" + ((pageIndex - 1) * pageSize), "" + pageSize});
    }

    @Override
    public BlackListModel findByKey(String archiveId) {
        // With an empty orderBy there is no ORDER BY, so when several rows share an archive id the
        // row returned is whichever the query yields first. With no match it returns null.
        List<BlackListModel> queryBlacklist = queryBlacklist("Blacklist_archiveId=?", new String[]{"" + archiveId}, "");
        if (queryBlacklist == null || queryBlacklist.size() <= 0) {
            return null;
        }
        return queryBlacklist.get(0);
    }

    @Override
    public String getKeyColumn() {
        return "Blacklist_archiveId";
    }
}
