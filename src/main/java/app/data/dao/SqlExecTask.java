/*
 * Transaction body for BaseDao.execSqlAsync: runs the stored SQL string unchanged on the database
 * passed to run.
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;

class SqlExecTask implements com.dorravex.OAConnect.data.db.DatabaseManager.TransactionBody {
    final BaseDao dao;
    final String sql;

    SqlExecTask(BaseDao baseDao, String sql) {
        this.dao = baseDao;
        this.sql = sql;
    }

    @Override
    public void run(SQLiteDatabase db) {
        db.execSQL(this.sql);
    }
}
