/*
 * Wraps one SQLiteOpenHelper for the current user's database behind a process-wide singleton and
 * offers query, exec, insert, replace, update, delete and transaction helpers over it. getInstance
 * compares the recorded database name with Utils.getDataBaseName() and, when they differ, closes
 * the old helper and builds a new one, so callers should fetch the instance each time instead of
 * keeping it. The data methods other than rawCursor return a neutral value (null, 0, false or an
 * empty list) when the database is disabled or there is no helper. All methods except tableExists
 * do their work while holding the shared lock.
 */
package com.dorravex.OAConnect.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorravex.OAConnect.util.MyLogUtil;
import com.dorravex.OAConnect.util.ShareUtilUser;
import com.dorravex.OAConnect.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {
    private static String resetText = "";
    /**
     * This zero-length array serves only as the monitor for the singleton and for each locked
     * operation. Java monitors are reentrant, so code running inside runInTransaction can call
     * other methods of this class on the same thread without blocking.
     */
    private static final byte[] lock = new byte[0];
    private static DatabaseManager instance = null;
    private SQLiteOpenHelper helper;

    /**
     * This is the name the current helper was built for. Unless Utils.getDataBaseName() returns
     * exactly this starting text on the first getInstance call, that call sees a different name
     * and rebuilds.
     */
    private static String databaseName = "znt_public";

    /**
     * Starts true and is cleared only by a rebuild in getInstance. If the first name seen equals
     * the starting databaseName, no rebuild happens and every guarded method keeps returning its
     * neutral value.
     */
    private static boolean databaseDisabled = true;

    private DatabaseManager() {
        resetText = "";
        // createForCurrentUser yields null when the database name is empty; the helper == null
        // checks in each method cover that case.
        helper = DatabaseOpenHelper.createForCurrentUser();
    }

    public static DatabaseManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new DatabaseManager();
            }
            // Example: the recorded name is userA and Utils.getDataBaseName() now returns userB,
            // so userA's helper is closed and a new manager, whose helper is built from the
            // current name, replaces it. An empty returned name also rebuilds and enables, but the
            // new helper is null.
            if (databaseName != null && !databaseName.equals(Utils.getDataBaseName())) {
                if (instance.helper != null) {
                    instance.helper.close();
                }
                instance = new DatabaseManager();
                databaseName = Utils.getDataBaseName();
                databaseDisabled = false;
            }
            return instance;
        }
    }
    
    public interface RowMapper<T> {
        T mapRow(Cursor cursor);
    }

    public interface TransactionBody {
        void run(SQLiteDatabase db);
    }

    /**
     * Returns the mapper's result for the first row only. It returns null when there is no row,
     * the database is disabled or the query throws; the exception is logged, not rethrown.
     */
    public <T> T queryOne(RowMapper<T> mapper, String sql, String[] args) {
        if (databaseDisabled) {
            return null;
        }
        synchronized (lock) {
            if (helper == null) {
                return null;
            }

            T result = null;
            Cursor cursor = null;
            try {
                cursor = helper.getReadableDatabase().rawQuery(sql, args);
                if (cursor.moveToNext()) {
                    result = mapper.mapRow(cursor);
                }
            } catch (Exception e) {
                MyLogUtil.write(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return result;
        }
    }

    /**
     * Counts sqlite_master entries of type table with the trimmed name, so a null name, a disabled
     * database or an error all give false. Unlike the other methods, this one runs without taking
     * the lock.
     */
    public boolean tableExists(String tableName) {
        if (databaseDisabled) {
            return false;
        }
        if (tableName == null) {
            return false;
        }
        boolean isExist = false;
        Cursor cursor = null;
        try {
            if (helper == null) {
                return false;
            } else {
                SQLiteDatabase db = helper.getWritableDatabase();

                String sql = "select count(*) as c from sqlite_master "
                        + "where type ='table' and name =?";
                cursor = db.rawQuery(sql, new String[]{tableName.trim()});
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        isExist = true;
                    }
                }
            }
        } catch (Exception e) {
            MyLogUtil.write(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExist;
    }

    /**
     * Maps each row, in cursor order, into a new list. If mapping throws partway through, the rows
     * mapped before it stay in the returned list, so a short list does not prove the result set
     * was short.
     */
    public <T> List<T> queryList(RowMapper<T> mapper, String sql, String[] args) {
        List<T> result = new ArrayList<T>();
        if (databaseDisabled) {
            return result;
        }
        synchronized (lock) {
            if (helper == null) {
                return result;
            }
            Cursor cursor = null;
            try {
                cursor = helper.getReadableDatabase().rawQuery(sql, args);
                while (cursor.moveToNext()) {
                    T obj = mapper.mapRow(cursor);
                    result.add(obj);
                }
            } catch (Exception e) {
                MyLogUtil.write(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return result;
        }
    }

    public int queryInt(String sql, String[] args) {
        if (databaseDisabled) {
            return 0;
        }
        synchronized (lock) {
            if (helper == null) {
                return 0;
            }
            Cursor cursor = null;
            int result = 0;
            try {
                cursor = helper.getReadableDatabase().rawQuery(sql, args);
                // The moveToFirst result is ignored: on an empty result getInt throws, the catch
                // logs it and 0 is returned, the same as a count of zero.
                cursor.moveToFirst();
                result = cursor.getInt(0);
            } catch (Exception e) {
                MyLogUtil.write(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return result;
        }
    }

    /**
     * Unlike the query helpers, the exec methods do not catch SQL errors, so those reach the
     * caller.
     */
    public void execSql(String sql) {
        if (databaseDisabled) {
            return;
        }
        synchronized (lock) {
            if (helper == null) {
                return;
            }
            helper.getWritableDatabase().execSQL(sql);
        }
    }

    public void execSqlWithArgs(String sql, Object[] args) {
        if (databaseDisabled) {
            return;
        }
        synchronized (lock) {
            if (helper == null) {
                return;
            }
            helper.getWritableDatabase().execSQL(sql, args);
        }
    }

    public void execSqlNoArgs(String sql) {
        if (databaseDisabled) {
            return;
        }
        synchronized (lock) {
            if (helper == null) {
                return;
            }
            helper.getWritableDatabase().execSQL(sql, new String[]{});
        }
    }

    public long insertRow(String tableName, ContentValues cv) {
        if (databaseDisabled) {
            return 0L;
        }
        synchronized (lock) {
            if (helper == null) {
                return 0L;
            }
            // insert gives -1 on failure, and that is passed on as -1; a return of 0 instead means
            // the manager is disabled or has no helper.
            long rowId = helper.getWritableDatabase().insert(tableName, null, cv);
            if (rowId == -1) {
                return -1L;
            }
            // last_insert_rowid() has the same value on every row selected from the table, and the
            // table holds at least the new row, so the first row gives the new id. If the insert
            // gave rowId 5, each row reads 5 and 5 is returned.
            Cursor cursor = helper
                    .getWritableDatabase()
                    .rawQuery(
                            "select last_insert_rowid() from " + tableName,
                            null);
            long result = 0;
            if (cursor.moveToFirst()) {
                result = cursor.getLong(0);
            }
            cursor.close();
            return result;
        }
    }

    public long replaceRow(String tableName, ContentValues cv) {
        if (databaseDisabled) {
            return 0L;
        }
        synchronized (lock) {
            if (helper == null) {
                return 0L;
            }

            // SQLite's replace removes any row that clashes on a unique key before inserting, so
            // the id read back below belongs to the newly inserted row.
            long rowId = helper.getWritableDatabase().replace(tableName, null, cv);
            if (rowId == -1) {
                return -1L;
            }
            Cursor cursor = helper
                    .getWritableDatabase()
                    .rawQuery(
                            "select last_insert_rowid() from " + tableName,
                            null);
            long result = 0;
            if (cursor.moveToFirst()) {
                result = cursor.getLong(0);
            }
            cursor.close();
            return result;
        }
    }

    public int updateRows(String tableName, ContentValues cv, String whereClause,
                          String[] whereArgs) {
        if (databaseDisabled) {
            return 0;
        }
        synchronized (lock) {
            if (helper == null) {
                return 0;
            }

            // Returns the number of rows changed; errors from update are not caught here.
            return helper.getWritableDatabase().update(tableName, cv,
                    whereClause, whereArgs);
        }
    }

    public int deleteWhere(String tableName, String whereClause,
                           String[] whereArgs) {
        if (databaseDisabled) {
            return 0;
        }
        synchronized (lock) {
            if (helper == null) {
                return 0;
            }
            return helper.getWritableDatabase().delete(tableName, whereClause, whereArgs);
        }
    }

    public int deleteWhereEquals(String tableName, String whereField, String whereValue) {
        if (databaseDisabled) {
            return 0;
        }
        synchronized (lock) {
            if (helper == null) {
                return 0;
            }
            // whereField is joined into the SQL text as written, while whereValue is bound. For
            // example, field id and value 42 become id=? with 42 bound.
            String whereClause = whereField + "=?";
            String[] whereArgs = new String[]{whereValue};
            return helper.getWritableDatabase().delete(tableName, whereClause, whereArgs);
        }
    }
    
    /**
     * Skips the databaseDisabled check, and the caller owns the returned cursor and must close it.
     * A null return means there is no helper or the query failed.
     */
    public Cursor rawCursor(String sql, String[] args) {
        synchronized (lock) {
            Cursor cursor = null;
            try {
                if (helper == null) {
                    return null;
                }
                cursor = helper.getReadableDatabase().rawQuery(sql, args);
            } catch (Exception e) {
                MyLogUtil.write(e);
            }

            // 不在这里关闭cursor
            return cursor;
        }
    }

    /**
     * Returns true only when the action finishes without throwing. On an exception the error is
     * logged, and endTransaction rolls back everything the action wrote because the transaction
     * was never marked successful.
     */
    public boolean runInTransaction(TransactionBody action) {
        if (databaseDisabled) {
            return false;
        }
        synchronized (lock) {
            if (helper == null) {
                return false;
            }

            SQLiteDatabase db = helper.getWritableDatabase();
            boolean ok = false;
            db.beginTransaction();
            try {
                action.run(db);

                db.setTransactionSuccessful();
                ok = true;
            } catch (Exception e) {
                MyLogUtil.write(e);
            } finally {
                db.endTransaction();
            }
            return ok;
        }
    }

    /**
     * Clears instance and writes an empty databasename preference, but leaves databaseName and
     * databaseDisabled unchanged. The next getInstance therefore builds a new instance from the
     * current name, and it re-enables the database only if that name differs from the recorded
     * one.
     */
    public void close() {
        synchronized (lock) {

            if (helper != null) {
                helper.close();
            }
            instance = null;

            ShareUtilUser.setString("databasename", "");
            
        }
    }

}
