/*
 * Generic access to one SQLite table, built on the shared DatabaseManager singleton. Subclasses
 * supply the table name, the key column and the two conversions between model and row. Every
 * query, insert, update and delete here builds its SQL from getTableName and getKeyColumn. Result
 * rows become models through package-level RowMapper classes that call back into fromCursor. Empty
 * SQL or an empty table name is reported with a short toast, not thrown.
 */
package app.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.MyLogUtil;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao<T> extends com.solvotro.base.data.db.BaseDao{
    /**
     * The private no-argument constructor leaves the table-name constructor as the only one
     * subclasses can call.
     */
    private BaseDao() {
    }

    public String tableName;
    public Context context;

    public BaseDao(String tablename) {
        this.tableName = tablename;
        // The context is read from the application-wide global when the dao is built, so it is
        // whatever that field holds at that moment.
        this.context = GlobalApplication.globalContext;//Get the Application Context
    }


    /*
     * 查询返回单个Model
     * @param sql
     * @return T
     */
    public T queryFirst(String sql, String[] selectionArgs) {
        // Empty or null SQL shows a toast and returns null without querying.
        if (TextUtils.isEmpty(sql)) {
            ToastUtil.showToastShort(initTag() + " sql is null");
            return null;
        }
        return (T) DatabaseManager.getInstance().queryOne(new SingleRowMapper(this), sql, selectionArgs);
    }

    /*
     * 执行sql
     * @param sql
     */
    public void execSql(String sql) {
        if (TextUtils.isEmpty(sql)) {
            ToastUtil.showToastShort(initTag() + " sql is null");
            return;
        }
        DatabaseManager.getInstance().execSqlNoArgs(sql);
    }

    /**
     * 在事务中执行sql
     * @param sql
     */
    public void execSqlAsync(String sql) {
        if (TextUtils.isEmpty(sql)) {
            ToastUtil.showToastShort(initTag() + " sql is null");
            return;
        }
        final SqlExecTask task = new SqlExecTask(this, sql);
        // The SQL is wrapped in SqlExecTask, whose run method executes it on the database that
        // runInTransaction passes in.
        DatabaseManager.getInstance().runInTransaction(task);
    }

    public String currentUsername() {
        // Reads the stored "username" preference, with null as its default, and passes it through
        // StringUtil.Replace_Clent_Source.
        return StringUtil.Replace_Clent_Source(ShareUtilUser.getString("username", null));
    }

    public List<T> queryList(String sql) {
        List<T> result = new ArrayList<>();
        if (TextUtils.isEmpty(sql)) {
            ToastUtil.showToastShort(initTag() + " sql is null");
            return result;
        }
        List<T> list = DatabaseManager.getInstance().queryList(new QueryListRowMapper(this), sql, null);
        // Never returns null: empty SQL or a null result from DatabaseManager both give an empty
        // list.
        if (list == null) {
            result = new ArrayList<>();
        } else {
            result = list;
        }
        return result;
    }

    public String getTableName() {
        // An empty name shows a toast and yields "", so SQL built from it has no table name.
        if (TextUtils.isEmpty(tableName)) {
            ToastUtil.showToastShort(initTag() + " TableName is null");
            return "";
        } else {
            return tableName;
        }
    }
    /** The first row whose key column equals keyValue, or null. */
    public T findByKey(String keyValue) {
        // Example: with table dbn_publicAccountMenu and key menu_accountid, this runs "select *
        // from dbn_publicAccountMenu where menu_accountid=?" with keyValue bound.
        return queryFirst("select * from " + getTableName() + " where " + getKeyColumn() + "=?", new String[]{keyValue});
    }

    public T queryFirst(String sql) {
        return this.queryFirst(sql, null);
    }

    public void deleteByKey(String keyValue) {
        // String.valueOf turns a null key into the literal text "null", which is then matched like
        // any other value.
        DatabaseManager.getInstance().deleteWhere(this.getTableName(), this.getKeyColumn() + " =?", new String[]{String.valueOf(keyValue)});
    }

    public int deleteByColumn(String column,String keyValue){
          return DatabaseManager.getInstance().deleteWhere(getTableName(),column + "=?", new String[]{ keyValue });
    }

    public void deleteAll() {
        DatabaseManager.getInstance().execSqlNoArgs("delete from " + this.getTableName());
    }

    public long insert(T model) {
        ContentValues cv = toContentValues(model);
        // Row values come from the subclass's toContentValues, and the return value is whatever
        // replaceRow returns.
        return DatabaseManager.getInstance().replaceRow(getTableName(), cv);
    }

    public List<T> getAll() {
        return this.queryList("select * from " + this.getTableName());
    }

    public void logTableColumns(String tableName){
        // The sql column of sqlite_master holds the table's CREATE statement, so each logged value
        // shows the table's column definitions.
        String sql = "select * from sqlite_master where type='table' and name=?";
        Cursor cursor = DatabaseManager.getInstance().rawCursor(sql, new String[]{String.valueOf(tableName)});
        MyLogUtil.write(initTag() + "---getTableColumn--sql:" + sql+"--cursor = null:"+(cursor == null));
        if(cursor == null){
            return;
        }
        while(cursor.moveToNext()) {
            MyLogUtil.write(initTag() + "---getTableColumn--tableName:" +cursor.getString(cursor.getColumnIndex("sql")));
        }
        cursor.close();
    }

    public boolean updateByKey(T model, String keyValue) {
        boolean isOK = false;
        int num = 0;
        String where = this.getKeyColumn() + "=?";

        try {
            ContentValues cv = toContentValues(model);
            num = DatabaseManager.getInstance().updateRows(this.getTableName(), cv, where, new String[]{String.valueOf(keyValue)});
            // Returns true only when at least one row matched the key; any exception is printed
            // and reported as false.
            if (num > 0) {
                isOK = true;
            } else {
                isOK = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOK;
    }

    public int countAll() {
        String sql = "select count(*) from " + this.getTableName();
        return DatabaseManager.getInstance().queryInt(sql, null);
    }

    public List<T> queryWhere(String where, String[] selectionArgs, String ordby) {

        List<T> result = new ArrayList<>();
        // where and ordby must be non-null, and an empty string drops that clause. Ordering is
        // always descending: ordby "menu_id" appends " order by menu_id desc".
        String sql = "select * from " + this.getTableName() +
                (where.equals("") ? " " : " where   " + "   " + where) +
                (!ordby.equals("") ? "   order by  " + ordby + " desc" : "");

        List<T> list = DatabaseManager.getInstance().queryList(new GetModelListRowMapper(this), sql, selectionArgs);
        if (list == null) {
            result = new ArrayList<>();
        } else {
            result = list;
        }
        return result;
    }

    /**
     * Column that findByKey, deleteByKey and updateByKey use to pick rows.
     */
    public abstract String getKeyColumn();


    /*
     * 实体转换ContentValues
     * @param obj
     * @return
     */
    protected abstract ContentValues toContentValues(T obj);

    /*
     * cursor转换entity
     * @param tCursor
     * @return
     */
    protected abstract T fromCursor(Cursor tCursor);



}
