/*
 * Stores friend-verification requests in the dbn_AddFriends table through the shared
 * DatabaseManager. toContentValues turns a model into column values for insert, updateByArchiveId
 * and saveList, and fromCursor builds a model back from a row. findAll hands its rows to
 * AddFriendsRowMapper. Deletion matches on addfriends_fromArchiveId, updates match both that
 * column and addfriends_archiveId, and the addfriends_isread flag drives countUnread and
 * markAllRead.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.dbn_AddFriends_Model;
import com.solvotro.base.util.LogUtils;

import java.util.List;

public class AddFriendsDao extends BaseDao<dbn_AddFriends_Model> {

    /**
     * Shared instance created lazily by getInstance. The public constructor still allows separate
     * instances, and saveList writes through this shared one rather than through the object it is
     * called on.
     */
    private static AddFriendsDao instance;

    public static AddFriendsDao getInstance() {
        if( instance == null ) {
            instance = new AddFriendsDao();
        }
        return instance;
    }

    public AddFriendsDao() {
        super("dbn_AddFriends");
    }

    @Override
    protected ContentValues toContentValues(dbn_AddFriends_Model AddFriendsModel) {
        // The addfriends_id column is never put here, so inserts and updates built from these
        // values don't set it; only fromCursor reads it.
        ContentValues cv = new ContentValues();
        cv.put("addfriends_archiveId",AddFriendsModel.addfriends_archiveId);
        cv.put("addfriends_jid",AddFriendsModel.addfriends_jid);
        cv.put("addfriends_nickname",AddFriendsModel.addfriends_nickname);
        cv.put("addfriends_heard_icon",AddFriendsModel.addfriends_heard_icon);
        cv.put("addfriends_main_url",AddFriendsModel.addfriends_main_url);
        cv.put("addfriends_verifymessage",AddFriendsModel.addfriends_verifymessage);
        cv.put("addfriends_state",AddFriendsModel.addfriends_state);
        cv.put("addfriends_isread",AddFriendsModel.addfriends_isread);
        cv.put("datetimer",AddFriendsModel.datetimer);
        cv.put("addfriends_fromArchiveId",AddFriendsModel.addfriends_fromArchiveId);
        cv.put("addfriends_verifyId",AddFriendsModel.addfriends_verifyId);
        return cv;
    }

    @Override
    public String getKeyColumn() {
        // deleteByFromArchiveId matches on this column, so every row with the same sender archive
        // id is removed together.
        return "addfriends_fromArchiveId";
    }

    public long insert(dbn_AddFriends_Model AddFriendsModel) {
        ContentValues cv = toContentValues(AddFriendsModel);
        // The result of replaceRow is passed through unchanged; saveList ignores it.
        return DatabaseManager.getInstance().replaceRow("dbn_AddFriends", cv);
    }

    public void deleteByFromArchiveId(String fromarchiveid) {
        // The ""+fromarchiveid concatenation turns a null argument into the text "null" instead of
        // a null binding.
        DatabaseManager.getInstance().deleteWhere(tableName, getKeyColumn() + "=?", new String[] {""+fromarchiveid});
    }

    public List<dbn_AddFriends_Model> findAll() {
        // Selecting every column gives fromCursor each of the columns it reads.
        String sq = "select * from "+tableName+"  order by datetimer  desc ";
        return DatabaseManager.getInstance().queryList(new AddFriendsRowMapper(this), sq,null);
    }

    public void markAllRead() {
        try {
            LogUtils.info("------------->UpdateIsRead");
            StringBuilder sb = new StringBuilder();
            // countUnread counts the rows flagged 1, so this flips every 1 to 0 and leaves rows
            // with other values alone. Exceptions are logged and swallowed, so the caller gets no
            // failure signal.
            sb.append(" update " + tableName + " set addfriends_isread=0");
            sb.append(" where addfriends_isread=1");
            DatabaseManager.getInstance().execSqlNoArgs(sb.toString());
        } catch(Exception ex) {
            LogUtils.error("------------->UpdateIsRead=" + ex.toString());
        }
    }
    public int countUnread() {
        StringBuilder sb = new StringBuilder();
        // sum(1) over the rows with addfriends_isread=1 gives how many there are; for example,
        // three such rows give 3.
        sb.append("select * from (select sum(1) from " + tableName + " where addfriends_isread=1)");
        int ret = DatabaseManager.getInstance().queryInt(sb.toString(), (String[])null);
        return ret;
    }

    public long updateByArchiveId(dbn_AddFriends_Model AddFriendsModel) {
        long ret = -1;
        try {
            ContentValues cv = toContentValues(AddFriendsModel);
            // Both ids must match. A model whose archiveId differs from the stored row updates
            // nothing, and the method then returns -1.
            int intret = DatabaseManager.getInstance().updateRows("dbn_AddFriends", cv,
                    "addfriends_fromArchiveId=? and addfriends_archiveId=?",
                    new String[] {String.valueOf(AddFriendsModel.addfriends_fromArchiveId),
                            String.valueOf(AddFriendsModel.addfriends_archiveId)});
            if( intret > 0 ) {
                // On success the model's own addfriends_id is returned, not a row count; -1 is
                // also returned when an exception is caught.
                ret = AddFriendsModel.addfriends_id;
            }
        } catch(Exception ex) {
            LogUtils.error("------------->CustomerDAL_Add_Ex=" + ex.toString());
        }
        return ret;
    }

    @Override
    protected dbn_AddFriends_Model fromCursor(Cursor cursor) {
        dbn_AddFriends_Model AddFriendsModel = new dbn_AddFriends_Model();
        // getColumnIndex returns -1 for a missing column and reading index -1 fails, so the cursor
        // must carry all twelve columns read here.
        AddFriendsModel.setaddfriends_id(cursor.getInt(cursor.getColumnIndex("addfriends_id")));
        AddFriendsModel.setaddfriends_archiveId(cursor.getString(cursor.getColumnIndex("addfriends_archiveId")));
        AddFriendsModel.setaddfriends_jid(cursor.getString(cursor.getColumnIndex("addfriends_jid")));
        AddFriendsModel.setaddfriends_nickname(cursor.getString(cursor.getColumnIndex("addfriends_nickname")));
        AddFriendsModel.setaddfriends_heard_icon(cursor.getString(cursor.getColumnIndex("addfriends_heard_icon")));
        AddFriendsModel.setaddfriends_main_url(cursor.getString(cursor.getColumnIndex("addfriends_main_url")));
        AddFriendsModel.setaddfriends_verifymessage(cursor.getString(cursor.getColumnIndex("addfriends_verifymessage")));
        AddFriendsModel.setaddfriends_state(cursor.getString(cursor.getColumnIndex("addfriends_state")));
        AddFriendsModel.setaddfriends_isread(cursor.getInt(cursor.getColumnIndex("addfriends_isread")));
        AddFriendsModel.setdatetimer(cursor.getString(cursor.getColumnIndex("datetimer")));
        AddFriendsModel.setaddfriends_fromArchiveId(cursor.getString(cursor.getColumnIndex("addfriends_fromArchiveId")));
        AddFriendsModel.setaddfriends_verifyid(cursor.getString(cursor.getColumnIndex("addfriends_verifyId")));
        return AddFriendsModel;
    }

    /**
     * 保存好友验证请求列表
     * @param lst 列表
     * @param isread 已读标记
     * @return 是否保存成功
     */
    public boolean saveList(List<dbn_AddFriends_Model> lst, int isread) {
        boolean blnRet = true;
        try {
            for (dbn_AddFriends_Model addfriendsModel : lst) {
                LogUtils.info(initTag() + "addfriends_fromArchiveId=" + addfriendsModel.addfriends_fromArchiveId);
                // Overwrites the caller's flag on each model in place.
                addfriendsModel.setaddfriends_isread(isread);
                // A null datetimer throws here. Like any exception in the loop, it ends the save
                // with false, and rows already inserted stay stored.
                if( addfriendsModel.datetimer.trim().length() <= 0 ) {
                    // A blank timestamp gets the current epoch milliseconds as a decimal string.
                    addfriendsModel.datetimer = "" + System.currentTimeMillis();
                }
                getInstance().insert(addfriendsModel);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
            blnRet = false;
        }

        return blnRet;
    }
}
