package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.BlackListModel;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.util.LogUtils;

import java.util.List;

/**
 * DAO for table dbn_Blacklist. Blacklist_archiveId is the key column used by findByKey and the
 * archive-id lookups, updates and deletes.
 */
public class BlackListDao extends BaseDao<BlackListModel> {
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
     * Blacklist__id is never written here, so the database assigns it; fromCursor reads it back.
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
     * Returns false without opening a transaction when the list is empty or Utils reports an empty
     * database name; otherwise returns the transaction's result.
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
     * Same guards as insertAll: an empty list or an empty database name returns false before any
     * transaction.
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

    public long updateByArchiveId(BlackListModel blackListModel) {
        long j = -1;
        try {
            // Returns the passed model's Blacklist_id, not a value read from the table, when at
            // least one row matched; returns -1 when none matched or the update threw.
            if (DatabaseManager.getInstance().updateRows("dbn_Blacklist", buildContentValues(blackListModel), "Blacklist_archiveId=?  ", new String[]{"" + blackListModel.Blacklist_archiveId}) > 0) {
                j = blackListModel.Blacklist_id;
            }
            return j;
        } catch (Exception e) {
            LogUtils.error("------------->dbn_BlacklistColumns_Ex=" + e.toString());
            return -1;
        }
    }

    public void deleteByArchiveId(String str) {
        DatabaseManager.getInstance().deleteWhere(this.tableName, "Blacklist_archiveId=?", new String[]{"" + str});
    }

    public boolean existsByJid(String str) {
        List<BlackListModel> queryBlacklist = queryBlacklist("Blacklist_jid=?", new String[]{str}, "");
        return queryBlacklist != null && queryBlacklist.size() > 0;
    }

    public boolean existsByArchiveId(String str) {
        List<BlackListModel> queryBlacklist = queryBlacklist("Blacklist_archiveId=?", new String[]{str}, "");
        return queryBlacklist != null && queryBlacklist.size() > 0;
    }

    /**
     * Only strArr values are bound; the where and order strings are put into the SQL text. An
     * empty string drops its clause, and ordering is always desc. Example: ("Blacklist_jid=?",
     * args, "") runs "select * from dbn_Blacklist  where  Blacklist_jid=?".
     */
    public List<BlackListModel> queryBlacklist(String str, String[] strArr, String str2) {
        return DatabaseManager.getInstance().queryList(new BlackListRowMapper(this), "select * from " + tableName + " " + (str.equals("") ? "" : " where  " + str) + (!str2.equals("") ? "order by  " + str2 + " desc" : ""), strArr);
    }

    /**
     * Page i is 1-based: offset is (i-1)*i2, so page 3 of size 20 binds limit 40, 20. Returns null
     * when StringUtil.empty reports i as empty.
     */
    public List<BlackListModel> getPage(int i, int i2) {
        if (StringUtil.empty(i)) {
            return null;
        }
        return DatabaseManager.getInstance().queryList(new BlackListRowMapper(this), "select * from " + tableName + "  order by Blacklist__id desc limit ? , ? ", new String[]{"" + ((i - 1) * i2), "" + i2});
    }

    @Override
    public BlackListModel findByKey(String str) {
        // Several rows with one archive id resolve to the first row returned; no match gives null.
        List<BlackListModel> queryBlacklist = queryBlacklist("Blacklist_archiveId=?", new String[]{"" + str}, "");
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
