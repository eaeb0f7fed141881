/*
 * Reads and writes label rows in the DBN_Lable table through the shared DatabaseManager, turning
 * each row into a Lable_Model. Queries build SQL text and pass it, with bound arguments and a
 * small mapper class, to DatabaseManager.queryList; each mapper calls back into fromCursor, which
 * also fills the label's user count from ContactsLinkLabelDao with one extra query per row. Writes
 * go through toContentValues, which leaves Lable_ID out, so the key appears only in where clauses.
 * update also records the change with SynchronousDao, and saveLabels hands LabelReplaceTransaction
 * to DatabaseManager.runInTransaction to replace the table's contents.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorravex.OAConnect.data.SynchronousDataStateEnum;
import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.Lable_Model;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.util.LogUtils;

import java.util.List;

public class LabelDao extends BaseDao<Lable_Model> {
    /**
     * Shared instance, created by the first getInstance call and returned by later ones; the
     * constructor is public, so other instances can still be made.
     */
    private static LabelDao instance;

    public LabelDao() {
        super("DBN_Lable");
    }

    public static LabelDao getInstance() {
        if (instance == null)
            instance = new LabelDao();
        return instance;
    }

    /**
     * Returns how many contact-label links ContactsLinkLabelDao counts for the given label code.
     */
    private int syncLabelCount(String labelCode) {
        ContactsLinkLabelDao contactsLinkLabelDao = ContactsLinkLabelDao
                .getInstance();
        return contactsLinkLabelDao.countByLabelCode(labelCode);
    }

    @Override
    public ContentValues toContentValues(Lable_Model m) {
        ContentValues cv = new ContentValues();
        cv.put("Lable_Title", m.Lable_Title);
        cv.put("Lable_Title_PY", m.Lable_Title_PY);
        cv.put("Lable_Title_DateTimer", m.Lable_Title_DateTimer);
        cv.put("Lable_Code", m.Lable_Code);
        return cv;
    }

    /**
     * Deletes rows whose Lable_ID equals the given string; errors are not caught here, unlike
     * deleteByCode.
     */
    public void deleteById(String lablecode) {
        DatabaseManager mgr = DatabaseManager.getInstance();
        mgr.deleteWhereEquals("DBN_Lable", "Lable_ID", lablecode);
        this.syncLabelCount(lablecode);
    }

    /**
     * Deletes every row with this Lable_Code, then asks ContactsLinkLabelDao for that code's link
     * count; any exception is printed and swallowed, so callers cannot tell that a delete failed.
     */
    public void deleteByCode(String lablecode) {
        try {
            DatabaseManager mgr = DatabaseManager.getInstance();
            mgr.deleteWhereEquals("DBN_Lable", "Lable_Code", lablecode);
            this.syncLabelCount(lablecode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * True when queryLabels finds at least one label with exactly this title; a null title is
     * matched as the text "null" because of the "" + concatenation.
     */
    public Boolean existsByTitle(String title) {
        Boolean bExists = false;
        String sql = "Lable_Title=?";
        String[] whereArgs = new String[]{"" + title};
        String order = "Lable_Title";
        List<Lable_Model> labelmodels = queryLabels(sql, whereArgs, order);
        if (labelmodels.size() > 0) {
            bExists = true;
        }
        return bExists;
    }

    /**
     * Same exact-title lookup as existsByTitle, but it returns the rows, which queryLabels sorts
     * by title descending; the list may be empty.
     */
    public List<Lable_Model> queryByTitle(String title) {
        String sql = "Lable_Title=?";
        String[] whereArgs = new String[]{"" + title};
        String order = "Lable_Title";
        List<Lable_Model> labelmodels = queryLabels(sql, whereArgs, order);
        return labelmodels;
    }

    /**
     * Returns null, not an empty list, when StringUtil.empty reports the code empty; otherwise the
     * labels with that code, newest Lable_Title_DateTimer first.
     */
    public List<Lable_Model> queryByCode(String lable_Code) {
        if (StringUtil.empty(lable_Code))
            return null;
        String sql = "select  Lable_ID,Lable_Title,Lable_Title_PY,Lable_Title_DateTimer,Lable_Code from DBN_Lable where Lable_Code=? order by Lable_Title_DateTimer desc  ";
        String[] whereArgs = new String[]{"" + lable_Code};
        DatabaseManager mgr = DatabaseManager.getInstance();
        return mgr.queryList(new LabelRowMapper(this), sql, whereArgs);
    }

    /**
     * Writes the model over the row with its Lable_ID and returns that id, or -1 when no row
     * matched or an exception was logged. Only a successful update is recorded with
     * SynchronousDao, as an update of DBN_Lable keyed by Lable_ID.
     */
    public long update(Lable_Model m) {
        long iRet = -1;
        ContentValues cv = new ContentValues();
        try {
            cv = toContentValues(m);
            DatabaseManager mgr = DatabaseManager.getInstance();
            // The numeric id is concatenated into the where clause, so no where arguments are
            // passed.
            int count = mgr.updateRows("DBN_Lable", cv, "Lable_ID="
                    + m.Lable_ID, null);
            if (count > 0) {
                iRet = m.Lable_ID;
                SynchronousDao.getInstance().addSynchronousState("DBN_Lable",
                        "Lable_ID", iRet + "", SynchronousDataStateEnum.SynchronousDataUpdate);
            }
        } catch (Exception ex) {
            LogUtils.error("------------->CustomerDAL_Add_Ex="
                    + ex.toString());
        }
        return iRet;
    }

    /**
     * Every label, newest Lable_Title_DateTimer first, mapped through LabelAllMapper.
     */
    public List<Lable_Model> queryAll() {
        String sql = "select  Lable_ID,Lable_Title,Lable_Title_PY,Lable_Title_DateTimer,Lable_Code from DBN_Lable  order by Lable_Title_DateTimer desc  ";
        String[] whereArgs = null;
        DatabaseManager mgr = DatabaseManager.getInstance();
        return mgr.queryList(new LabelAllMapper(this), sql, whereArgs);
    }

    /**
     * Row count of DBN_Lable as returned by DatabaseManager.queryInt.
     */
    public int countAll() {
        DatabaseManager mgr = DatabaseManager.getInstance();
        return mgr.queryInt("select count(*)  from DBN_Lable ",
                null);
    }

    /**
     * Builds select * with an optional where and order: an empty sql drops the where, an empty
     * order drops sorting, and a non-empty order is always descending. For example
     * ("Lable_Title=?", args, "Lable_Title") adds a where on Lable_Title and "order by
     * Lable_Title desc". sql and order must not be null, since equals is called on them.
     */
    public List<Lable_Model> queryLabels(String sql, String[] whereArgs,
                                         String order) {
        String resultSql = "select * from DBN_Lable "
                + (sql.equals("") ? "" : " where  " + sql)
                + (order.equals("") ? "" : "order by  " + order + " desc");
        DatabaseManager mgr = DatabaseManager.getInstance();
        return mgr.queryList(new LabelQueryMapper(this), resultSql, whereArgs);
    }

    /**
     * Pages labels whose title contains the text anywhere and whose Lable_Title_PY starts with it,
     * newest first; returns null for empty input. catalogID is a 1-based page number: page 3 with
     * itemCount 20 binds offset (3-1)*20 = 40 and count 20.
     */
    public List<Lable_Model> searchLabelPage(String lableName, int catalogID,
                                             int itemCount) {
        if (StringUtil.empty(lableName))
            return null;
        String sql = " Lable_Title like ?";
        sql = sql + " and Lable_Title_PY like ?";
        final String orderSql = "select  Lable_ID,Lable_Title,Lable_Title_PY,Lable_Title_DateTimer,Lable_Code from DBN_Lable where "
                + sql
                + " order by Lable_Title_DateTimer desc limit ? , ? ";
        // The four arguments bind in order to the two like patterns, then to the offset and the
        // count; the text "ab" gives "%ab%" and "ab%".
        String[] whereArgs = new String[]{
                "%" + lableName + "%", lableName + "%",
                "" + ((catalogID - 1) * itemCount), "" + (itemCount)};
        DatabaseManager mgr = DatabaseManager.getInstance();
        return mgr.queryList(new LableRowMapper(this), orderSql, whereArgs);
    }

    @Override
    protected Lable_Model fromCursor(Cursor cursor) {
        Lable_Model m = new Lable_Model();
        m.setLable_ID(cursor.getInt(cursor.getColumnIndex("Lable_ID")));
        m.setLable_Title(cursor.getString(cursor
                .getColumnIndex("Lable_Title")));
        m.setLable_Title_PY(cursor.getString(cursor
                .getColumnIndex("Lable_Title_PY")));
        m.setLable_Title_DateTimer(cursor.getString(cursor
                .getColumnIndex("Lable_Title_DateTimer")));
        m.setLable_Code(cursor.getString(cursor.getColumnIndex("Lable_Code")));
        try {
            m.setLable_UserCount(ContactsLinkLabelDao.getInstance()
                    .countByLabelCodeSql(m.getLable_Code()) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return m;
    }

    /**
     * Returns false without touching the table when the list is empty or Utils.getDataBaseName
     * gives an empty name; otherwise returns the result of DatabaseManager.runInTransaction.
     * labels must not be null.
     */
    public boolean saveLabels(List<Lable_Model> labels) {
        if (labels.size() <= 0)
            return false;
        String dbName = Utils.getDataBaseName();
        if (dbName.equals(""))
            return false;
        DatabaseManager mgr = DatabaseManager.getInstance();
        return mgr.runInTransaction(new LabelReplaceTransaction(this, labels));
    }

    @Override
    public String getKeyColumn() {
        return "Lable_ID";
    }
}
