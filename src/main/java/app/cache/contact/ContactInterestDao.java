/*
 * Reads and writes dbn_ContactInterest rows, each holding userId, userName and userIcon and keyed
 * by userId, through the shared DatabaseManager. Writes convert a ContactInterestModel with
 * toContentValues, and reads hand SQL to DatabaseManager.queryList with a row mapper built from
 * this DAO. save first calls existsByUserId and then chooses between insert and update. insert,
 * save and query stop early when Utils.getDataBaseName() is empty, returning 0 or an empty list
 * before any database call.
 */
package app.cache.contact;

import android.content.ContentValues;
import android.database.Cursor;

import app.data.dao.BaseDao;
import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.ContactInterestModel;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * dbn_ContactInterest 表的数据访问
 */
public class ContactInterestDao extends BaseDao<ContactInterestModel> {
    private static ContactInterestDao instance;
    public ContactInterestDao() {
        super("dbn_ContactInterest");
    }

    /**
     * Creates the shared instance on the first call. The constructor stays public, so other
     * instances can still be made.
     */
    public static ContactInterestDao getInstance(){
        if(instance == null){
            instance = new ContactInterestDao();
        }
        return instance;
    }

    public  long insert( ContactInterestModel  model) {
        //如果DB为空,则返回0
        String DB = Utils.getDataBaseName();
        if(DB.equals("")){
            return 0;
        }
        // Only userId, userIcon and userName are written, so the id column is left for the table
        // to fill.
        return  DatabaseManager.getInstance().replaceRow(
                this.tableName, this.toContentValues(model));
    }

    @Override
    protected ContentValues toContentValues(ContactInterestModel contactInterestModel) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("userId",contactInterestModel.getUserId());
        contentValues.put("userIcon",contactInterestModel.getUserIcon());
        contentValues.put("userName",contactInterestModel.getUserName());
        return contentValues;
    }
    public void deleteById(String id) {
        // Deletes by the id column, not by the userId key used by the other delete and lookups.
        DatabaseManager.getInstance().deleteWhereEquals(tableName, "id", id);
    }

    public int deleteByUserId(String userId){
        if (StringUtil.empty(userId)) {
            return 0;
        }
        return DatabaseManager.getInstance()
                .deleteWhere(this.tableName, "userId=?", new String[] { userId + "" });
    }

    public Boolean existsByUserId(String userId) {
        // Goes through query, so an empty database name yields an empty list and therefore false.
        List<ContactInterestModel> liModels = query("userId=?", new String[] { userId + "" }, "");
        return liModels.size() > 0;
    }

    public long save(ContactInterestModel event) {
        //如果DB为空,则返回0

        String DB = Utils.getDataBaseName();
        if(DB.equals("")){
            return 0;
        }
        // Returns mean different things on each branch: insert gives replaceRow's result, update
        // gives the model's id or -1.
        if (!(existsByUserId("" + event.getUserId()))) {
            return insert(event);
        } else {
            return this.update(event);
        }
    }

    public List<ContactInterestModel> findAll() {
        // An empty table yields null rather than an empty list, so callers must check for null.
        String sql = "select * from " + this.tableName + "  order by id desc  ";
        List<ContactInterestModel> li = DatabaseManager.getInstance().queryList(
                new ContactInterestAllMapper(this), sql, null);
        if(li.size() > 0){
            return li;
        }
        return null;
    }

    public long update(ContactInterestModel model) {
        int updates = DatabaseManager.getInstance().updateRows(this.tableName,
                this.toContentValues(model), "userId=?", new String[] { "" + model.getUserId() });
        // The id returned is the one already on the model, not one read back from the table. If no
        // row has the userId, the result is -1.
        return updates > 0 ? model.getId() : -1;
    }
    public List<ContactInterestModel> query(String where, String[] param, String orderBy) {
        List<ContactInterestModel> contactInterestModels = new ArrayList<ContactInterestModel>();
        // where and orderBy must be non-null because equals is called on them. Sorting is always
        // descending, so where "" and orderBy "id" give a select over the table ordered by id
        // desc. The SQL is built before the database-name check.
        String sql = "select * from " + this.tableName + " "
                + (where.equals("") ? "" : " where  " + where)
                + (orderBy.equals("") ? "" : "order by  " + orderBy + " desc");
        String DB = Utils.getDataBaseName();
        if(DB.equals("")){
            return contactInterestModels;
        }
        contactInterestModels = DatabaseManager.getInstance()
                .queryList(new ContactInterestQueryMapper(this), sql, param);
        return contactInterestModels;
    }

    public List<ContactInterestModel> findPage(int page, int size) {
        String sql = "select * from " + this.tableName + "  order by id desc limit ? , ? ";
        // Pages start at 1: page 3 with size 20 gives offset 40 and limit 20, so rows 41 to 60 in
        // descending id order.
        String[] args = new String[] { (page - 1) * size + "", size + "" };
        List<ContactInterestModel> li = DatabaseManager.getInstance().queryList(
                new ContactInterestPageMapper(this), sql, args);
        return li;
    }


    public void insertAll(List<ContactInterestModel> li) {
        try {
            // The condition amounts to a non-null, non-empty list. Any exception from the
            // transaction is printed and swallowed, so callers get no signal of failure.
            if (li != null && (li == null || li.size() > 0)) {
                ContactInterestInsertTask t = new ContactInterestInsertTask(this, li);
                DatabaseManager.getInstance().runInTransaction(t);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public ContactInterestModel  findByKey(String mac) {
        // The mac argument is matched against userId. An empty value returns null without
        // querying, and when several rows share the userId the highest id wins.
        if (StringUtil.empty(mac)) {
            return null;
        }
        String sql = "select * from " + this.tableName + " where userId=? order by id desc  ";
        List<ContactInterestModel> li = DatabaseManager.getInstance().queryList(
                new ContactInterestUserIdMapper(this), sql, new String[] { "" + mac });
        if(li.size() > 0){
            return li.get(0);
        }
        return null;
    }

    @Override
    protected ContactInterestModel fromCursor(Cursor cursor) {
        ContactInterestModel event = new ContactInterestModel();
        // Column indexes are looked up by name, so the cursor must come from a query selecting id,
        // userId, userName and userIcon.
        event.setId(cursor.getInt(cursor.getColumnIndex("id")));
        event.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        event.setUserName(cursor.getString(cursor.getColumnIndex("userName")));
        event.setUserIcon(cursor.getString(cursor.getColumnIndex("userIcon")));
        return event;
    }

    @Override
    public String getKeyColumn() {
        return "userId";
    }
}
