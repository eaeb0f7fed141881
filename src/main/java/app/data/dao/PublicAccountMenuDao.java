/*
 * Stores and reads public-account menu entries in dbn_publicAccountMenu. Lookups filter by account
 * ID, parent menu ID and level, and map rows back through PublicAccountMenuRowMapper into
 * fromCursor. Single writes go through buildValues, which BaseDao's insert and updateByKey reach
 * via toContentValues. Bulk replacement goes through PublicAccountMenuReplaceTransaction. Because
 * the key column is menu_accountid, the inherited key operations act on all of an account's menus,
 * not on one entry.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.publicAccountMenuModel;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PublicAccountMenuDao extends BaseDao<publicAccountMenuModel> {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PublicAccountMenuDao instance;

    /**
     * Explicit select list for the listBy queries; it must keep every column that fromCursor
     * reads, including menu_id.
     */
    private final String columns;

    public PublicAccountMenuDao() {
        super("dbn_publicAccountMenu");
        this.columns = "menu_id,menu_menuid,menu_menufid,menu_accountid,menu_name,menu_ico,menu_type,menu_command_name,menu_command_value,menu_notes,menu_orders,menu_isenable,menu_level";
    }

    // 拼接单条菜单的Replace语句
    String buildReplaceSql(publicAccountMenuModel pam) {
        // Text values are quoted with DatabaseUtils.sqlEscapeString, which wraps them in single
        // quotes and doubles inner quotes, so a'b becomes 'a''b'. The three integer fields are
        // appended unquoted, and menu_id is not written.
        return "Replace  INTO  dbn_publicAccountMenu ("
                + "menu_menuid,menu_menufid,menu_accountid,menu_name,menu_ico,menu_type,menu_command_name,menu_command_value"
                + ",menu_notes,menu_orders,menu_isenable,menu_level"
                + ") VALUES ("
                + DatabaseUtils.sqlEscapeString(String.valueOf(pam.menu_menuid)) + "," + DatabaseUtils.sqlEscapeString(String.valueOf(pam.menu_menufid))
                + "," + DatabaseUtils.sqlEscapeString(String.valueOf(pam.menu_accountid)) + "," + DatabaseUtils.sqlEscapeString(String.valueOf(pam.menu_name))
                + "," + DatabaseUtils.sqlEscapeString(String.valueOf(pam.menu_ico)) + "," + DatabaseUtils.sqlEscapeString(String.valueOf(pam.menu_type))
                + "," + DatabaseUtils.sqlEscapeString(String.valueOf(pam.menu_command_name)) + "," + DatabaseUtils.sqlEscapeString(String.valueOf(pam.menu_command_value))
                + "," + DatabaseUtils.sqlEscapeString(String.valueOf(pam.menu_notes)) + "," + pam.menu_orders
                + "," + pam.menu_isenable + "," + pam.menu_level
                + ");";
    }

    public int countByAccount(String accid) {
        if (StringUtil.empty(accid)) {
            return 0;
        }

        // Deletes every menu row of the account through deleteWhere and returns its result. An
        // empty account ID returns 0 and deletes nothing.
        String sqlWhere = "menu_accountid=? ";

        return DatabaseManager.getInstance().deleteWhere("dbn_publicAccountMenu", sqlWhere,
                new String[]{"" + accid});
    }

    public int countByAccountAndLevel(String accid, String menuLevel) {
        if (StringUtil.empty(accid)) {
            return 0;
        }

        if (StringUtil.empty(menuLevel)) {
            return 0;
        }

        // Deletes the account's rows at one menu level and returns deleteWhere's result. If either
        // argument is empty, it returns 0 first.
        String sqlWhere = "menu_accountid=? and menu_level=?";

        return DatabaseManager.getInstance().deleteWhere("dbn_publicAccountMenu", sqlWhere,
                new String[]{"" + accid, menuLevel});
    }
    public static PublicAccountMenuDao getInstance() {
        if (instance == null)
            instance = new PublicAccountMenuDao();
        return instance;
    }

    public Boolean existsByMenuId(String menu_menuid) {
        Boolean flag = false;
        // True when at least one row has this menu_menuid; the empty ordby leaves the query
        // unordered.
        List<publicAccountMenuModel> pams=queryMenusWhere("menu_menuid=?", new String[] { ("" + menu_menuid) },"");
        if(pams.size()>0){
            flag=true;
        }
        return flag;
    }
    public void deleteById(String paId){
        // Removes entries by the row ID column menu_id, not by account.
        DatabaseManager.getInstance().deleteWhereEquals("dbn_publicAccountMenu","menu_id",paId);
    }
    public int countLevel3ByAccount(String accid) {
        String sql="select " +
                 "count(*)  " +
                 "from dbn_publicAccountMenu " +
                 " where menu_accountid=? " +
                 " and menu_level=3 ";
        // Counts only the account's level-3 entries. The ID is bound as text, so a null account
        // becomes "null".
        return  DatabaseManager.getInstance().queryInt(sql,new String[] { ("" + accid) });
    }
    @Override
    protected ContentValues toContentValues(publicAccountMenuModel entity) {
        // Reuses buildValues, so rows written by BaseDao's insert and updateByKey also leave out
        // menu_id.
        return buildValues(entity);
    }

    /**
     * 按照menu_menuid更新，成功返回menu_id，否则返回-1
     *
     * @return
     */

    public long save(publicAccountMenuModel model) {
        ContentValues cv = new ContentValues();
        int num = 0;
        long result = -1L;
        try {
            cv = buildValues(model);
            // Matches on menu_menuid and never inserts: if no row has that ID, nothing is written
            // and -1 is returned. On success the result is the model's own menu_id field, not a
            // value read back from the table. Exceptions are printed and also give -1.
            num = DatabaseManager.getInstance().updateRows("dbn_publicAccountMenu", cv, "menu_menuid=?", new String[]{String.valueOf(model.menu_menuid)});
            if (num > 0) {
                result = model.menu_id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /***
     * @return ContentValues 返回类型
     * @Description: 抽取ContentValues
     */
    protected ContentValues buildValues(publicAccountMenuModel model) {
        // Writes twelve columns, none of them menu_id, so an update keeps the existing row ID.
        ContentValues cv = new ContentValues();
        cv.put("menu_menuid", model.menu_menuid);
        cv.put("menu_menufid", model.menu_menufid);
        cv.put("menu_accountid", model.menu_accountid);
        cv.put("menu_name", model.menu_name);
        cv.put("menu_ico", model.menu_ico);
        cv.put("menu_type", model.menu_type);
        cv.put("menu_command_name", model.menu_command_name);
        cv.put("menu_command_value", model.menu_command_value);
        cv.put("menu_notes", model.menu_notes);
        cv.put("menu_orders", model.menu_orders);
        cv.put("menu_isenable", model.menu_isenable);
        cv.put("menu_level", model.menu_level);
        return cv;
    }

    /*
     * 查询Menu 根据accountid
     *
     * @param accid
     *
     * @return
     */
    public List<publicAccountMenuModel> listByAccountAndLevel(String accid, int level) {
        List<publicAccountMenuModel> list = new ArrayList<>();
        if (StringUtil.empty(accid)) {
            return list;
        }

        // Example: accid "A1" and level 2 bind {"A1", "2"} and return that account's level-2 menus
        // in ascending menu_id order. An empty accid returns an empty list without querying.
        String sql = "select " +
                this.columns +
                " from dbn_publicAccountMenu where menu_accountid=?"+
                " and menu_level=? " +
                " order by menu_id asc  ";
        return DatabaseManager.getInstance().queryList(new PublicAccountMenuRowMapper(this),sql,new String[] { ("" + accid) , "" + level });
    }

    public List<publicAccountMenuModel> listByAccountMenuFidAndLevel(String accid, String menu_fid, int level) {
        List<publicAccountMenuModel> list = new ArrayList<>();
        if (StringUtil.empty(accid)) {
            return list;
        }

        // Same as listByAccountAndLevel with an added parent filter, so the children of one parent
        // entry at the given level come back in menu_id order.
        String sql = "select " +
                this.columns +
                " from dbn_publicAccountMenu where menu_accountid=?" +
                " and menu_menufid=? " +
                "  and menu_level=? " +
                "  order by menu_id asc  ";

        return DatabaseManager.getInstance().queryList(new PublicAccountMenuRowMapper(this),sql,new String[] { ("" + accid) , menu_fid , "" + level });

    }

    // 实体查询
    @Override
    protected publicAccountMenuModel fromCursor(Cursor c) {
        publicAccountMenuModel model = new publicAccountMenuModel();

        // Each value is looked up by column name, so the query must select every one of these
        // columns; both "select *" and the columns field do.
        model.setmenu_id(c.getInt(c.getColumnIndex("menu_id")));
        model.setmenu_menuid(c.getString(c.getColumnIndex("menu_menuid")));
        model.setmenu_menufid(c.getString(c.getColumnIndex("menu_menufid")));
        model.setmenu_accountid(c.getString(c.getColumnIndex("menu_accountid")));
        model.setmenu_name(c.getString(c.getColumnIndex("menu_name")));
        model.setmenu_ico(c.getString(c.getColumnIndex("menu_ico")));
        model.setmenu_type(c.getString(c.getColumnIndex("menu_type")));
        model.setmenu_command_name(c.getString(c.getColumnIndex("menu_command_name")));
        model.setmenu_command_value(c.getString(c.getColumnIndex("menu_command_value")));
        model.setmenu_notes(c.getString(c.getColumnIndex("menu_notes")));
        model.setmenu_orders(c.getInt(c.getColumnIndex("menu_orders")));
        model.setmenu_isenable(c.getInt(c.getColumnIndex("menu_isenable")));
        model.setmenu_level(c.getInt(c.getColumnIndex("menu_level")));

        return model;
    }

    public List<publicAccountMenuModel> queryMenusWhere(String where, String[] selectionArgs, String ordby) {
        List<publicAccountMenuModel> list = new ArrayList<>();
        // where and ordby must be non-null. An empty string omits its clause, and any ordby sorts
        // descending.
        String sql = "select * from dbn_publicAccountMenu " + (where.equals("") ? "" : " where  " + where) + (!ordby.equals("") ? " order by  " + ordby + " desc" : "");
        return DatabaseManager.getInstance().queryList(new PublicAccountMenuRowMapper(this),sql,selectionArgs);
    }
    public boolean replaceMenus(final List<publicAccountMenuModel> list,final String paId) {
        boolean isReplace = false;
        // Without a database name this returns false and starts no transaction; otherwise it
        // returns what runInTransaction reports.
        if(Utils.getDataBaseName().equals("")){
            return isReplace;
        }
        isReplace=DatabaseManager.getInstance().runInTransaction(new PublicAccountMenuReplaceTransaction(this,list,paId));
        return  isReplace;
    }

    public boolean replaceMenusForAccount(final String accountId,final  List<publicAccountMenuModel> list) {
        boolean isReplace = false;
        if(Utils.getDataBaseName().equals("")){
            return isReplace;
        }
        // Builds the same transaction as replaceMenus; the account ID is passed where replaceMenus
        // passes paId.
        isReplace=DatabaseManager.getInstance().runInTransaction(new PublicAccountMenuReplaceTransaction(this,list,accountId));
        return  isReplace;
    }
    @Override
    public String getKeyColumn() {
        // Makes findByKey, deleteByKey and updateByKey select by account, so deleteByKey(accid)
        // clears all of that account's menus.
        return "menu_accountid";
    }
}
