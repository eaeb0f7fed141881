/*
 * Stores links between contact archive ids and label codes in the DBN_Contacts_Link_Lable table
 * through the shared DatabaseManager. Writes go through toContentValues, which copies every column
 * except the row ID. Reads build models with fromCursor, either through the generic queryWhere3 or
 * through queries with fixed column lists, using private row mappers that only call fromCursor.
 * The archive-id column is the key column: replaceAll deletes all rows for each incoming archive
 * id, then reinserts the list inside one transaction. Archive-id lookups can continue into
 * LabelDao to turn label codes into label models.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.cache.contact.ContactDao;
import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.Contacts_Link_Lable_Model;
import com.dorravex.OAConnect.model.Lable_Model;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsLinkLabelDao extends BaseDao<Contacts_Link_Lable_Model> {
    private static ContactsLinkLabelDao instance = null;

    /**
     * Lazily creates one shared DAO on the first call and returns that same object afterwards.
     */
    public static ContactsLinkLabelDao getInstance() {
        if (instance == null) {
            instance = new ContactsLinkLabelDao();
        }
        return instance;
    }

    public ContactsLinkLabelDao() {
        // Passes the table name to BaseDao; the SQL strings below also name this table directly.
        super("DBN_Contacts_Link_Lable");
    }

    public List<Contacts_Link_Lable_Model> findByLabelCodeAndArchiveId(String lable_code, String Contacts_Link_Lable_ContantArchiveId) {
        List<Contacts_Link_Lable_Model> contactses = new ArrayList<>();
        // Both values are bound as parameters, and the empty orderBy leaves the result unordered.
        return queryWhere3("Contacts_Link_Lable_LableCode=? and Contacts_Link_Lable_ContantArchiveId=?", new String[]{lable_code, Contacts_Link_Lable_ContantArchiveId}, "");
    }

    /**
     * Row mapper used by findByArchiveId; it only forwards each row to fromCursor.
     */
    private class ContactsLinkLabelArchiveIdMapper implements DatabaseManager.RowMapper<Contacts_Link_Lable_Model> {
        final ContactsLinkLabelDao dao;

        private ContactsLinkLabelArchiveIdMapper( ContactsLinkLabelDao contactsLinkLabelDao) {
            this.dao = contactsLinkLabelDao;
        }

        @Override // com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper
        public Contacts_Link_Lable_Model mapRow(Cursor cursor) {
            return this.dao.fromCursor(cursor);
        }
    }

    @Override // app.data.dao.BaseDao
    public ContentValues toContentValues(Contacts_Link_Lable_Model entity) {
        // The row ID column is never put into the values, so updateById selects the row by ID in
        // its where clause instead of through these values.
        ContentValues contactsLinkLabelValues = new ContentValues();
        contactsLinkLabelValues.put("Contacts_Link_Lable_ContantArchiveId", entity.Contacts_Link_Lable_ContantArchiveId);
        contactsLinkLabelValues.put("Contacts_Link_Lable_LableCode", entity.Contacts_Link_Lable_LableCode);
        contactsLinkLabelValues.put("Contacts_Link_Lable_DateTimer", entity.Contacts_Link_Lable_DateTimer);
        contactsLinkLabelValues.put("Contacts_Link_Lable_Code", entity.Contacts_Link_Lable_Code);
        contactsLinkLabelValues.put("Contacts_Link_Lable_Archive_id", entity.Contacts_Link_Lable_Archive_id);
        return contactsLinkLabelValues;
    }

    public long insert(Contacts_Link_Lable_Model contactsLinkLabelModel) {
        ContentValues contactsLinkLabelValues = new ContentValues();
        contactsLinkLabelValues = toContentValues(contactsLinkLabelModel);
        LogUtils.debug("Contacts_Link_Lable_Archive_id:" + contactsLinkLabelModel.getContacts_Link_Lable_Archive_id());
        // Returns whatever replaceRow reports for the table; save below performs the identical
        // steps.
        return DatabaseManager.getInstance().replaceRow("DBN_Contacts_Link_Lable", contactsLinkLabelValues);
    }

    public long save(Contacts_Link_Lable_Model contactsLinkLabelModel) {
        ContentValues contactsLinkLabelValues = new ContentValues();
        contactsLinkLabelValues = toContentValues(contactsLinkLabelModel);
        LogUtils.debug("Contacts_Link_Lable_Archive_id:" + contactsLinkLabelModel.getContacts_Link_Lable_Archive_id());
        return DatabaseManager.getInstance().replaceRow("DBN_Contacts_Link_Lable", contactsLinkLabelValues);
    }

    public void deleteById(String Contacts_Link_Lable_ID) {
        // Removes the rows whose ID column equals the given value.
        DatabaseManager.getInstance().deleteWhereEquals("DBN_Contacts_Link_Lable", "Contacts_Link_Lable_ID", Contacts_Link_Lable_ID);
    }

    public int countByLabelCode(String lable_code) {
        // An empty code returns 0 without touching the table.
        if (StringUtil.empty(lable_code)) {
            return 0;
        }
        // This deletes every link whose label code matches rather than counting them, and returns
        // deleteWhere's int result; countByLabelCodeSql is the query that actually counts.
        return DatabaseManager.getInstance().deleteWhere("DBN_Contacts_Link_Lable", "Contacts_Link_Lable_LableCode=?", new String[]{"" + lable_code});
    }

    public int countByArchiveId(String userId) {
        if (StringUtil.empty(userId)) {
            return 0;
        }
        // Like countByLabelCode, this deletes all links for the archive id and returns
        // deleteWhere's result; an empty id returns 0 first.
        return DatabaseManager.getInstance().deleteWhere("DBN_Contacts_Link_Lable", "Contacts_Link_Lable_ContantArchiveId=?", new String[]{"" + userId});
    }

    public Boolean existsById(String Contacts_Link_Lable_ID) {
        boolean exists = false;
        // The ordering has no effect on the answer, because any matching row makes the result
        // true.
        List<Contacts_Link_Lable_Model> lists = queryWhere3("Contacts_Link_Lable_ID=?", new String[]{"" + Contacts_Link_Lable_ID}, "Contacts_Link_Lable_DateTimer");
        if (lists.size() > 0) {
            exists = true;
        }
        return Boolean.valueOf(exists);
    }

    public List<Contacts_Model> findContactsByArchiveId(String Contacts_Link_Lable_ContantArchiveId) {
        // Forwards the archive id to ContactDao.findByLabel and returns that list unchanged.
        List<Contacts_Model> aicontacts = ContactDao.getInstance().findByLabel(Contacts_Link_Lable_ContantArchiveId);
        return aicontacts;
    }

    public int countByLabelCodeSql(String lable_code) {
        // Counts the links that carry lable_code with a count(*) query and deletes nothing.
        return DatabaseManager.getInstance().queryInt("select count(*) from DBN_Contacts_Link_Lable where Contacts_Link_Lable_LableCode=?", new String[]{lable_code});
    }

    public List<Contacts_Link_Lable_Model> findByArchiveId(String content_id) {
        List<Contacts_Link_Lable_Model> lists = new ArrayList<>();
        if (StringUtil.empty(content_id)) {
            // An empty id yields null rather than an empty list, so callers such as
            // findLabelsByArchiveId must check for null.
            return null;
        }
        // Links are ordered by Contacts_Link_Lable_DateTimer descending. That column is read as a
        // string, so the ordering is textual.
        lists = DatabaseManager.getInstance().queryList(new ContactsLinkLabelArchiveIdMapper(this), "select Contacts_Link_Lable_ID,Contacts_Link_Lable_ContantArchiveId,Contacts_Link_Lable_LableCode,Contacts_Link_Lable_DateTimer,Contacts_Link_Lable_Code,Contacts_Link_Lable_Archive_id  from DBN_Contacts_Link_Lable where Contacts_Link_Lable_ContantArchiveId=? order by Contacts_Link_Lable_DateTimer desc  ", new String[]{"" + content_id});
        return lists;
    }

    public List<Lable_Model> findLabelsByArchiveId(String content_id) {
        List<Contacts_Link_Lable_Model> lists = findByArchiveId(content_id);
        List<Lable_Model> allList = new ArrayList<>();
        if (lists != null) {
            for (Contacts_Link_Lable_Model task : lists) {
                // Each link's label code is looked up separately and every label returned is
                // appended. Two links with the same code therefore add that label twice, and the
                // result follows the link order.
                List<Lable_Model> list = LabelDao.getInstance().queryByCode(task.getContacts_Link_Lable_LableCode());
                if (list != null && list.size() > 0) {
                    allList.addAll(list);
                }
            }
        }
        return allList;
    }

    public Contacts_Link_Lable_Model findById(String content_id) {
        if (StringUtil.empty(content_id)) {
            return null;
        }
        List<Contacts_Link_Lable_Model> lists = new ArrayList<>();
        // If several rows share the ID, the one with the greatest DateTimer is returned; no
        // matching row gives null.
        List<Contacts_Link_Lable_Model> rows = DatabaseManager.getInstance().queryList(new ContactsLinkLabelIdMapper(this), "select Contacts_Link_Lable_ID,Contacts_Link_Lable_ContantArchiveId,Contacts_Link_Lable_LableCode,Contacts_Link_Lable_DateTimer,Contacts_Link_Lable_Code,Contacts_Link_Lable_Archive_id  from DBN_Contacts_Link_Lable where Contacts_Link_Lable_ID=? order by Contacts_Link_Lable_DateTimer desc  ", new String[]{"" + content_id});
        if (rows.size() > 0) {
            return rows.get(0);
        }
        return null;
    }

    /**
     * Row mapper used by findById; it only forwards each row to fromCursor.
     */
    private class ContactsLinkLabelIdMapper implements DatabaseManager.RowMapper<Contacts_Link_Lable_Model> {
        final ContactsLinkLabelDao dao;

        private ContactsLinkLabelIdMapper( ContactsLinkLabelDao contactsLinkLabelDao) {
            this.dao = contactsLinkLabelDao;
        }

        @Override // com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper
        public Contacts_Link_Lable_Model mapRow(Cursor cursor) {
            return this.dao.fromCursor(cursor);
        }
    }

    public int count3() {
        // Counts every row in the table; the null array means there are no parameters to bind.
        return DatabaseManager.getInstance().queryInt("select count(*)  from DBN_Contacts_Link_Lable ", (String[]) null);
    }

    public long updateById(Contacts_Link_Lable_Model contactsLinkLabelModel) {
        ContentValues contactsLabelValues = new ContentValues();
        // The ID is concatenated into the where clause. The method returns that ID if at least one
        // row changed and -1 otherwise, so for ID 7 it updates where Contacts_Link_Lable_ID=7 and
        // returns 7 on success.
        return DatabaseManager.getInstance().updateRows("DBN_Contacts_Link_Lable", toContentValues(contactsLinkLabelModel), "Contacts_Link_Lable_ID=" + contactsLinkLabelModel.Contacts_Link_Lable_ID, null) > 0 ? contactsLinkLabelModel.Contacts_Link_Lable_ID : -1;
    }

    public List<Contacts_Link_Lable_Model> queryWhere3(String exps, String[] values, String orderBy) {
        List<Contacts_Link_Lable_Model> lists = new ArrayList<>();
        // exps and orderBy must not be null, since equals is called on both; an empty exps drops
        // the where clause and an empty orderBy drops the ordering. With exps "a=?" and orderBy
        // "b", the query selects all columns where a=? ordered by b descending.
        String sql = "select * from DBN_Contacts_Link_Lable " + (exps.equals("") ? "" : " where  " + exps) + (!orderBy.equals("") ? "order by  " + orderBy + " desc" : "");
        // values must line up one-to-one with the ? marks in exps.
        return DatabaseManager.getInstance().queryList(new ContactsLinkLabelQueryMapper(this), sql, values);
    }

    /**
     * Row mapper for queryWhere3, whose select * supplies every column fromCursor reads.
     */
    private class ContactsLinkLabelQueryMapper implements DatabaseManager.RowMapper<Contacts_Link_Lable_Model> {
        final ContactsLinkLabelDao dao;

        private ContactsLinkLabelQueryMapper( ContactsLinkLabelDao contactsLinkLabelDao) {
            this.dao = contactsLinkLabelDao;
        }

        @Override // com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper
        public Contacts_Link_Lable_Model mapRow(Cursor cursor) {
            return this.dao.fromCursor(cursor);
        }
    }

    public List<Contacts_Link_Lable_Model> find() {
        List<Contacts_Link_Lable_Model> lists = new ArrayList<>();
        // Returns every link with no paging, ordered by DateTimer descending.
        return DatabaseManager.getInstance().queryList(new ContactsLinkLabelAllMapper(this), "select Contacts_Link_Lable_ID,Contacts_Link_Lable_ContantArchiveId,Contacts_Link_Lable_LableCode,Contacts_Link_Lable_DateTimer,Contacts_Link_Lable_Code,Contacts_Link_Lable_Archive_id  from DBN_Contacts_Link_Lable  order by Contacts_Link_Lable_DateTimer desc  ", null);
    }

    /**
     * Row mapper used by find; it only forwards each row to fromCursor.
     */
    private class ContactsLinkLabelAllMapper implements DatabaseManager.RowMapper<Contacts_Link_Lable_Model> {
        final ContactsLinkLabelDao dao;

        private ContactsLinkLabelAllMapper( ContactsLinkLabelDao contactsLinkLabelDao) {
            this.dao = contactsLinkLabelDao;
        }

        @Override // com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper
        public Contacts_Link_Lable_Model mapRow(Cursor cursor) {
            return this.dao.fromCursor(cursor);
        }
    }

    public List<Contacts_Link_Lable_Model> findPage(int pageindex, int pagesize) {
        List<Contacts_Link_Lable_Model> lists = new ArrayList<>();
        // Pages are 1-based, and the offset is (pageindex - 1) * pagesize. Page 3 of size 20 binds
        // offset 40 and count 20 to SQLite's "limit offset, count" form, which returns rows 41 to
        // 60.
        return DatabaseManager.getInstance().queryList(new ContactsLinkLabelRowMapper(this), "select Contacts_Link_Lable_ID,Contacts_Link_Lable_ContantArchiveId,Contacts_Link_Lable_LableCode,Contacts_Link_Lable_DateTimer,Contacts_Link_Lable_Code,Contacts_Link_Lable_Archive_id  from DBN_Contacts_Link_Lable  order by Contacts_Link_Lable_DateTimer desc limit ? , ? ", new String[]{"" + ((pageindex - 1) * pagesize), "" + pagesize});
    }

    /**
     * Row mapper used by findPage; it only forwards each row to fromCursor.
     */
    private class ContactsLinkLabelRowMapper implements DatabaseManager.RowMapper<Contacts_Link_Lable_Model> {
        final ContactsLinkLabelDao dao;

        private ContactsLinkLabelRowMapper( ContactsLinkLabelDao contactsLinkLabelDao) {
            this.dao = contactsLinkLabelDao;
        }

        @Override // com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper
        public Contacts_Link_Lable_Model mapRow(Cursor cursor) {
            return this.dao.fromCursor(cursor);
        }
    }

    public Boolean existsLabelLink(Contacts_Link_Lable_Model contactsLabelModel) {
        boolean exists = false;
        // A link exists if any row has both the model's label code and its archive id; the model's
        // other fields are ignored.
        List<Contacts_Link_Lable_Model> lists = queryWhere3("Contacts_Link_Lable_LableCode=?" + " and " + "Contacts_Link_Lable_ContantArchiveId=?", new String[]{"" + contactsLabelModel.Contacts_Link_Lable_LableCode, contactsLabelModel.getContacts_Link_Lable_ContantArchiveId()}, "Contacts_Link_Lable_DateTimer");
        if (lists.size() > 0) {
            exists = true;
        }
        return Boolean.valueOf(exists);
    }

    @Override
    public String getKeyColumn() {
        // The archive id is the key column. replaceAll deletes by it, so replacing one link clears
        // every link for that archive id.
        return "Contacts_Link_Lable_ContantArchiveId";
    }

    @Override // app.data.dao.BaseDao
    public Contacts_Link_Lable_Model fromCursor(Cursor cursor) {
        Contacts_Link_Lable_Model cacheUser = new Contacts_Link_Lable_Model();
        // Columns are looked up by name, so any query feeding this method must include all six
        // columns; getColumnIndex returns -1 for a column that is not there.
        cacheUser.setContacts_Link_Lable_ID(cursor.getInt(cursor.getColumnIndex("Contacts_Link_Lable_ID")));
        cacheUser.setContacts_Link_Lable_ContantArchiveId(cursor.getString(cursor.getColumnIndex("Contacts_Link_Lable_ContantArchiveId")));
        cacheUser.setContacts_Link_Lable_LableCode(cursor.getString(cursor.getColumnIndex("Contacts_Link_Lable_LableCode")));
        cacheUser.setContacts_Link_Lable_DateTimer(cursor.getString(cursor.getColumnIndex("Contacts_Link_Lable_DateTimer")));
        cacheUser.setContacts_Link_Lable_Code(cursor.getString(cursor.getColumnIndex("Contacts_Link_Lable_Code")));
        cacheUser.setContacts_Link_Lable_Archive_id(cursor.getString(cursor.getColumnIndex("Contacts_Link_Lable_Archive_id")));
        return cacheUser;
    }

    public boolean replaceAll(List<Contacts_Link_Lable_Model> list) {
        // An empty list returns false before any database work, and a null list throws here.
        if (list.size() <= 0) {
            return false;
        }
        // If Utils reports an empty database name, the method also returns false without writing.
        if (Utils.getDataBaseName().equals("")) {
            return false;
        }
        // Returns runInTransaction's result for the delete-then-insert body below.
        return DatabaseManager.getInstance().runInTransaction(new ContactsLinkLabelReplaceTransaction(this, list));
    }

    /**
     * Transaction body for replaceAll that holds the DAO and the incoming list.
     */
    private class ContactsLinkLabelReplaceTransaction implements DatabaseManager.TransactionBody {
        final ContactsLinkLabelDao dao;
        final List list;

        ContactsLinkLabelReplaceTransaction( ContactsLinkLabelDao contactsLabelDao, List list) {
            this.dao = contactsLabelDao;
            this.list = list;
        }

        @Override // com.dorravex.OAConnect.data.db.DatabaseManager.TransactionBody
        public void run(SQLiteDatabase db) {
            // All deletes run before any insert. Interleaving them would let a later item with the
            // same archive id delete the row an earlier item had just inserted; with two items for
            // archive A, both deletes clear A first and then both rows are added.
            for (Contacts_Link_Lable_Model item : (List<Contacts_Link_Lable_Model>) this.list) {
                StringBuilder sb = new StringBuilder();
                sb.append("delete from ");
                sb.append("DBN_Contacts_Link_Lable");
                String whereKey = " where " + this.dao.getKeyColumn();
                // The archive id is bound as a parameter; the table and key column come from
                // constants.
                db.execSQL(sb + whereKey + "= ?", new Object[]{item.getContacts_Link_Lable_ContantArchiveId()});
            }
            for (Contacts_Link_Lable_Model item : (List<Contacts_Link_Lable_Model>) this.list) {
                // Each insert writes through DatabaseManager.getInstance() rather than through the
                // db passed to run.
                ContactsLinkLabelDao.this.insert(item);
            }
        }
    }
}
