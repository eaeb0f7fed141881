/*
 * Stores phone contacts in the PhoneContracts table through DatabaseManager and keeps
 * PhoneContactsCache in step on state changes and bulk saves. Single-row updates use ContentValues
 * from toFullValues. Queries build SQL around caller-given where and order clauses and turn rows
 * into models through mapper objects. Bulk saving and syncing run PhoneContactsSaveTask and
 * PhoneContactsSyncTask inside runInTransaction. State 2 is the value sync sets and the one
 * countConfirmed counts and hideConfirmedContacts hides, while existsByPhone answers from the
 * cache rather than the table.
 */
package app.cache.contact;

import android.content.ContentValues;
import android.database.Cursor;

import app.state.cache.PhoneContactsCache;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.PhoneContacts_Model;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.data.db.BaseDao;
import com.solvotro.base.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PhoneContactsDao extends BaseDao {

    private String cachedTag = null;
    private static PhoneContactsDao instance;

    private PhoneContactsDao() {
    }

    /**
     * Double-checked creation locks on PhoneContactsCache.class, so it shares that monitor with
     * any code that also locks on the cache class.
     */
    public static PhoneContactsDao getInstance() {
        if (instance == null) {
            synchronized (PhoneContactsCache.class) {
                if (instance == null) {
                    instance = new PhoneContactsDao();
                }
            }
        }
        return instance;
    }

    /**
     * Writes every toFullValues column to the row whose PhoneContracts_ID equals the model's ID,
     * joined into the clause as a number. Returns that ID when at least one row changed, else -1;
     * any exception is logged and also gives -1.
     */
    public long updateContact(PhoneContacts_Model model) {
        ContentValues values = new ContentValues();
        try {
            values = toFullValues(model);
            int effectCount = DatabaseManager.getInstance().updateRows("PhoneContracts", values, "PhoneContracts_ID=" + model.PhoneContacts_ID, null);
            if (effectCount > 0) {
                return model.PhoneContacts_ID;
            } else {
                return -1L;
            }
        } catch (Exception e) {
            LogUtils.error("------------->CustomerDAL_Add_Ex=" + e.toString());
            return -1L;
        }

    }

    /**
     * Covers every column but PhoneContracts_ID; the spelling column is named
     * PhoneContacts_FullSpell, unlike the PhoneContracts_ prefix of the rest.
     */
    private ContentValues toFullValues(PhoneContacts_Model model) {
        ContentValues values = new ContentValues();
        values.put("PhoneContracts_Name", model.PhoneContacts_Name);
        values.put("PhoneContracts_PhoneNumber", model.PhoneContacts_PhoneNumber);
        values.put("PhoneContracts_State", model.PhoneContacts_State);
        values.put("PhoneContracts_IsSync", model.PhoneContacts_IsSync);
        values.put("PhoneContracts_NickName", model.PhoneContacts_NickName);
        values.put("PhoneContracts_JID", model.PhoneContacts_JID);
        values.put("PhoneContracts_ArchivesID", model.PhoneContacts_ArchivesID);
        values.put("PhoneContracts_isVisible", model.PhoneContacts_isVisible);
        values.put("PhoneContracts_Number", model.PhoneContacts_Number);
        values.put("PhoneContacts_FullSpell", model.PhoneContacts_fullspell);
        return values;
    }

    /**
     * Empties the table without touching PhoneContactsCache.
     */
    public void clearAll() {
        DatabaseManager.getInstance().execSqlNoArgs("delete from PhoneContracts");
    }

    private ContentValues toStateValues(PhoneContacts_Model model) {
        ContentValues values = new ContentValues();
        values.put("PhoneContracts_PhoneNumber", model.PhoneContacts_PhoneNumber);
        values.put("PhoneContracts_State", model.PhoneContacts_State);
        values.put("PhoneContracts_IsSync", model.PhoneContacts_IsSync);
        values.put("PhoneContracts_ArchivesID", model.PhoneContacts_ArchivesID);
        values.put("PhoneContracts_Number", model.PhoneContacts_Number);
        return values;
    }

    private ContentValues toNameAndNumberValues(PhoneContacts_Model model) {
        ContentValues values = new ContentValues();
        values.put("PhoneContracts_Name", model.PhoneContacts_Name);
        values.put("PhoneContracts_PhoneNumber", model.PhoneContacts_PhoneNumber);
        return values;
    }

    /**
     * pageIndex counts from 1: page 3 of size 20 gives offset (3 - 1) * 20 = 40 and returns up to
     * 20 visible rows, highest ID first.
     */
    public List<PhoneContacts_Model> getPage(int pageIndex, int pageSize) {
        String sql = "select * from PhoneContracts where PhoneContracts_isVisible=1 order by PhoneContracts_ID desc limit ? , ? ";
        String[] args = new String[]{"" + (pageIndex - 1) * pageSize, "" + pageSize};
        return DatabaseManager.getInstance().queryList(new PhoneContactsPageMapper(this), sql, args);
    }

    /**
     * Sets the state of every row with this archive ID. When any row changed, the cached model for
     * that archive gets the same state and is added back. If getByArchivesId returns null, the
     * call throws and the catch returns false although the table already changed.
     */
    public boolean updateState(String archiveId, int state) {
        ContentValues values = new ContentValues();
        try {
            values.put("PhoneContracts_State", state);
            int effectCount = DatabaseManager.getInstance().updateRows("PhoneContracts", values, "PhoneContracts_ArchivesID=?", new String[]{archiveId});
            if (effectCount > 0) {
                PhoneContacts_Model model = PhoneContactsCache.getInstance().getByArchivesId(archiveId);
                model.setPhoneContacts_State(state);
                PhoneContactsCache.getInstance().add(model);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            LogUtils.error("------------->CustomerDAL_Add_Ex=" + e.toString());
            return false;
        }

    }

    /**
     * where and orderBy must be non-null; an empty string drops that clause, and orderBy is sorted
     * ascending, e.g. where X=? with orderBy Y gives select * from PhoneContracts where X=? order
     * by Y asc.
     */
    public List<PhoneContacts_Model> query(String where, String[] whereArgs, String orderBy) {
        StringBuilder sql = new StringBuilder();
        sql.append("select * from PhoneContracts ").append(where.equals("") ? "" : " where  " + where).append(!orderBy.equals("") ? " order by  " + orderBy + " asc" : "");
        List datas = DatabaseManager.getInstance().queryList(new PhoneContactsQueryMapper(this), sql.toString(), whereArgs);
        LogUtils.info("phonecontacts-list:" + datas.size());
        return datas == null ? new ArrayList() : datas;
    }

    /**
     * Returns every row sorted by its pinyin spelling, or an empty list when the table is missing
     * or the query throws.
     */
    public List<PhoneContacts_Model> getAll() {
        try {
            if (DatabaseManager.getInstance().tableExists("PhoneContracts")) {
                return query("", new String[0], "PhoneContacts_FullSpell");
            } else {
                LogUtils.error("没有表：PhoneContracts");
                return new ArrayList();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    /**
     * Reads the current cursor row; every listed column must be present, as select * provides.
     */
    public PhoneContacts_Model mapCursor(Cursor c) {
        PhoneContacts_Model model = new PhoneContacts_Model();
        model.setPhoneContacts_ID(c.getInt(c.getColumnIndex("PhoneContracts_ID")));
        model.setPhoneContacts_Name(c.getString(c.getColumnIndex("PhoneContracts_Name")));
        model.setPhoneContacts_PhoneNumber(c.getString(c.getColumnIndex("PhoneContracts_PhoneNumber")));
        model.setPhoneContacts_State(c.getInt(c.getColumnIndex("PhoneContracts_State")));
        model.setPhoneContacts_IsSync(c.getInt(c.getColumnIndex("PhoneContracts_IsSync")));
        model.setPhoneContacts_NickName(c.getString(c.getColumnIndex("PhoneContracts_NickName")));
        model.setPhoneContacts_JID(c.getString(c.getColumnIndex("PhoneContracts_JID")));
        model.setPhoneContacts_ArchivesID(c.getString(c.getColumnIndex("PhoneContracts_ArchivesID")));
        model.setPhoneContacts_isVisible(c.getInt(c.getColumnIndex("PhoneContracts_isVisible")));
        model.setPhoneContacts_Number(c.getInt(c.getColumnIndex("PhoneContracts_Number")));
        model.setPhoneContacts_fullspell(c.getString(c.getColumnIndex("PhoneContacts_FullSpell")));
        LogUtils.info("PhoneContacts_ModelCells-PhoneContacts_State=" + model.getPhoneContacts_State());
        return model;
    }

    public int countByState(String state) {
        String getSql = "select count(*) from PhoneContracts where PhoneContracts_State=? ";
        String[] args = new String[]{"" + state};
        return DatabaseManager.getInstance().queryInt(getSql, args);
    }

    /**
     * Deletes the rows with this phone number and returns what deleteWhere reports; an empty
     * number returns 0 without touching the table.
     */
    public int countByPhoneNumber(String phoneNumber) {
        if (StringUtil.empty(phoneNumber)) {
            return 0;
        }
        return DatabaseManager.getInstance().deleteWhere("PhoneContracts", "PhoneContracts_PhoneNumber=?", new String[]{"" + phoneNumber});
    }

    /**
     * Loads all rows through getAll and counts those in state 2 that are still visible, so rows
     * hidden by hideConfirmedContacts drop out; a missing table gives 0.
     */
    public int countConfirmed() {
        int num = 0;
        List phoneList = getAll();
        Iterator iterator = phoneList.iterator();
        while (iterator.hasNext()) {
            PhoneContacts_Model model = (PhoneContacts_Model) iterator.next();
            if (model.getPhoneContacts_State() == 2 && model.getPhoneContacts_isVisible() == 1) {
                num++;
            }
        }
        return num;
    }

    /**
     * Answers from PhoneContactsCache, not from the table.
     */
    public Boolean existsByPhone(String phoneNumber) {
        Boolean result = false;
        return PhoneContactsCache.getInstance().containsNumber(phoneNumber);
    }

    /**
     * Ordering by ID ascending makes the first match the oldest row for the number. The result is
     * true only when that row has IsSync 1 and state 2 or 3; no match gives false.
     */
    public Boolean isSyncCompleted(String phoneNumber) {

        Boolean result = false;
        String sql = "PhoneContracts_PhoneNumber=? ";
        String[] args = new String[]{"" + phoneNumber};
        List phoneList = query(sql, args, "PhoneContracts_ID");

        if (phoneList.size() > 0) {
            result = ((PhoneContacts_Model) phoneList.get(0)).getPhoneContacts_IsSync() == 1 && (((PhoneContacts_Model) phoneList.get(0)).getPhoneContacts_State() == 2 || ((PhoneContacts_Model) phoneList.get(0)).getPhoneContacts_State() == 3);
        }
        return result;
    }

    /**
     * True when any row for the number still has IsSync 0.
     */
    public Boolean hasUnsyncedNumber(String phoneNumber) {

        Boolean result = false;
        String sql = "PhoneContracts_PhoneNumber=? and PhoneContracts_IsSync = 0";
        String[] args = new String[]{"" + phoneNumber};

        List phoneList = query(sql, args, "PhoneContracts_ID");

        if (phoneList.size() > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Rows in state 2 stay in the table but drop out of getPage and countConfirmed.
     */
    public boolean hideConfirmedContacts() {
        try {
            String sql = "update  PhoneContracts set PhoneContracts_isVisible=0 where PhoneContracts_State=2";
            DatabaseManager.getInstance().execSqlNoArgs(sql);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The map runs from phone number to name; exceptions escaping the transaction are printed and
     * give false.
     */
    public boolean saveContacts(HashMap<String, String> list) {
        try {
            return DatabaseManager.getInstance().runInTransaction(new PhoneContactsSaveTask(this, list));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean syncContacts(List<PhoneContacts_Model> list) {
        try {
            return DatabaseManager.getInstance().runInTransaction(new PhoneContactsSyncTask(this, list));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The ID is bound as a string argument; PhoneContactsCache is not updated here.
     */
    public void deleteById(String phoneContacts_ID) {
        DatabaseManager.getInstance().deleteWhere("PhoneContracts", "PhoneContracts_ID=?", new String[]{phoneContacts_ID});
    }


}
