/*
 * Keeps app use records in service_app_record, keyed by companyId, and maps them to and from
 * AppRecord. A single record is written with a REPLACE statement, while lists go through
 * AppRecordReplaceWriter in one transaction. Reads go through DatabaseManager with row mappers
 * built on this DAO.
 */
package app.data.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.AppRecord;
import com.dorravex.OAConnect.util.Utils;

import java.util.List;

public class AppRecordDao extends BaseDao<AppRecord> {

  private static volatile AppRecordDao INSTANCE;

  private AppRecordDao() {
    super("service_app_record");
  }

  /**
   * The volatile field and the second null check inside the lock make concurrent first callers
   * share one instance.
   */
  public static AppRecordDao getInstance() {
    if (INSTANCE == null) {
      synchronized (AppRecordDao.class) {
        if (INSTANCE == null) {
          INSTANCE = new AppRecordDao();
        }
      }
    }
    return INSTANCE;
  }

  public void save(AppRecord record) {
    if (record == null) {
      return;
    }

    // REPLACE removes any row that clashes on a unique key before inserting, so saving the same
    // record again overwrites it instead of failing.
    String sql = "Replace  INTO  service_app_record(companyId,type,use_record) VALUES (?,?,?);";
    try {
      // Each value is concatenated into a string, so a null field is stored as the text "null".
      // Errors are printed and dropped.
      DatabaseManager.getInstance().execSqlWithArgs(sql, new Object[] { "" + record
          .getCompanyId(), "" + record
          .getType(), "" + record
          .getUseRecord() });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public AppRecord findByCompanyId(String companyId) {
    String sql = "select  * from service_app_record where  companyId=? ";
    return DatabaseManager.getInstance()
        .queryOne(new AppRecordRowMapper(this), sql, new String[] { companyId });
  }

  public List<AppRecord> findAll() {
    // Sorted by getKeyColumn, that is companyId ascending; no arguments are bound.
    String sql =
        "select * from " + getTableName() + " order by  " + getKeyColumn() + " asc";
    return DatabaseManager.getInstance().queryList(new AppRecordCursorMapper(this), sql,
        null);
  }

  @Override
  protected ContentValues toContentValues(AppRecord model) {
    ContentValues ct = new ContentValues();
    ct.put("companyId", model.getCompanyId());
    ct.put("type", model.getType());
    ct.put("use_record", model.getUseRecord());
    return ct;
  }

  // region `Mapper`

  @Override
  protected AppRecord fromCursor(Cursor c) {

    // A null cursor yields an empty AppRecord rather than null.
    AppRecord model = new AppRecord();

    if (c != null) {
      model = new AppRecord();

      model.setCompanyId(c.getString(c.getColumnIndex("companyId")));
      model.setType(c.getInt(c.getColumnIndex("type")));
      model.setUseRecord(c.getString(c.getColumnIndex("use_record")));
    }

    return model;
  }

  /**
   * Uses the same column mapping as fromCursor but skips the null check, so c must be non-null and
   * positioned on a row.
   */
  private AppRecord mapCursorFields(Cursor c) {
    AppRecord model;
    model = new AppRecord();
    model.setCompanyId(c.getString(c.getColumnIndex("companyId")));
    model.setType(c.getInt(c.getColumnIndex("type")));
    model.setUseRecord(c.getString(c.getColumnIndex("use_record")));
    return model;
  }

  // endregion

  // region `Action`

  public boolean saveAll(final List<AppRecord> values) {
    if (Utils.getDataBaseName().equals("")) return false;

    // A null or empty list returns false without opening a transaction.
    if (values == null || values.size() == 0) return false;
    try {
      // AppRecordReplaceWriter does the writes. The transaction's result is returned, and
      // exceptions turn into false.
      return DatabaseManager.getInstance().runInTransaction(new AppRecordReplaceWriter(this, values));
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  @Override
  public String getKeyColumn() {
    return "companyId";
  }

  // endregion

}
