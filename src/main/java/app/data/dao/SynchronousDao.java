/*
 * Keeps bookkeeping rows in dbn_Synchronous, each holding a table name, a field, a field value and
 * a state text under a numeric Synchronous_ID. Writes go through toContentValues into
 * DatabaseManager's replaceRow, updateRows and delete calls. Reads map cursors in two ways: by
 * position in findAll and findByTableAndState, whose select lists fix the column order, or by name
 * through fromCursor in queryWithOrder and existsById. getInstance builds a new object on every
 * call, and since the class has no fields, instances share nothing beyond DatabaseManager.
 */
package app.data.dao;

import com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper;
import android.content.ContentValues;
import android.database.Cursor;

import com.dorravex.OAConnect.data.SynchronousDataStateEnum;
import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.dbn_Synchronous_Model;
import com.dorravex.OAConnect.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SynchronousDao  {
	public static SynchronousDao getInstance() {
		return new SynchronousDao();
	}
	
	/**
	 * Stores stateEnum.toString() as the state and leaves the id unset. The result of insertModel
	 * is returned unchanged, and a null stateEnum throws NullPointerException.
	 */
	public long addSynchronousState ( String tableName,String TableFeild,String feildValue, SynchronousDataStateEnum stateEnum){
		dbn_Synchronous_Model model = new dbn_Synchronous_Model();
		model.setSynchronous_TableName(tableName);
		model.setSynchronous_TableFeild(TableFeild);
		model.setSynchronous_FeildValue(feildValue);
		model.setSynchronous_State(stateEnum.toString());
		return insertModel(model);
	}
	/**
	 * 保存model的具体方法
	 * */
	 public long insertModel(dbn_Synchronous_Model model) {
	        // Whatever replaceRow returns, whether row id or error value, goes back to the caller
	        // as is.
	        long rows = DatabaseManager.getInstance().replaceRow("dbn_Synchronous", toContentValues(model));
	        return rows;
	    }
	/**
	 * 把数据封装在链表返回，遍历列表
	 * */
    public List<dbn_Synchronous_Model> findAll() {
    	List<dbn_Synchronous_Model> list = new ArrayList<dbn_Synchronous_Model>();
    	String sql = "select Synchronous_ID,Synchronous_TableName,Synchronous_TableFeild,Synchronous_FeildValue,Synchronous_State from dbn_Synchronous order by Synchronous_ID desc ";

    	list = DatabaseManager.getInstance().queryList(new RowMapper<dbn_Synchronous_Model>() {

    		@Override
    		public dbn_Synchronous_Model mapRow(Cursor cursor) {
    			dbn_Synchronous_Model dbn_Synchronous_Model = new dbn_Synchronous_Model();
    			// Positions 0 to 4 follow the select list above, so reordering that list breaks
    			// this mapping.
    			dbn_Synchronous_Model.Synchronous_ID = cursor.getInt(0);
    			dbn_Synchronous_Model.Synchronous_TableName = cursor.getString(1);
    			dbn_Synchronous_Model.Synchronous_TableFeild = cursor.getString(2);
    			dbn_Synchronous_Model.Synchronous_FeildValue = cursor.getString(3);
    			dbn_Synchronous_Model.Synchronous_State = cursor.getString(4);
    			return dbn_Synchronous_Model;
    		}
    	}, sql, null);
    	return list;
    }
	
	/**
	 * Synchronous_ID is not written, so update can never change an id through these values.
	 */
	private ContentValues toContentValues(dbn_Synchronous_Model t) {

		ContentValues values = new ContentValues();
		values.put("Synchronous_TableName", t.Synchronous_TableName);
		values.put("Synchronous_TableFeild", t.Synchronous_TableFeild);
		values.put("Synchronous_FeildValue", t.Synchronous_FeildValue);
		values.put("Synchronous_State", t.Synchronous_State);
		return values;
	}
	
	/**
	 * <br>
	 * 获取同步记录总数<br>
	 *
	 *
	 * @return 总数
	 */

	public int count4() {
		// Counts every row in the table, with no filter.
		int count = 0;
		count = DatabaseManager.getInstance().queryInt("select count(*)  from dbn_Synchronous ",  (String[]) null); 
		return count;
	}
	public Boolean existsById(String id) {
		Boolean result = false;
		// Returns true when at least one row has this id; the sort column has no effect on the
		// answer.
		List<dbn_Synchronous_Model> list = queryWithOrder("Synchronous_ID=?", new String[]{ id + ""}, "Synchronous_ID");

		if (list.size() > 0)
			result = true;

		return result;
	}
	public long update(dbn_Synchronous_Model model) {
		ContentValues values = new ContentValues();
		values = toContentValues(model);
		// The int id is put straight into the where clause, so id 7 gives "Synchronous_ID=7".
		// Returns that id when a row changed, else -1.
		int row = DatabaseManager.getInstance().updateRows("dbn_Synchronous", values, "Synchronous_ID=" + model.Synchronous_ID,null);
		if (row > 0) {
			return model.Synchronous_ID;
		}
		return -1;
	}
	public void deleteById(int model_id) {
		DatabaseManager.getInstance().deleteWhereEquals( "dbn_Synchronous", "Synchronous_ID", model_id + "" );
	}
	
	public void deleteAll() {
		// Removes every row unconditionally.
		DatabaseManager.getInstance().execSqlNoArgs("delete from dbn_Synchronous");
	}
	/**
	 * 根据号码删除某一条数据
	 *
	 * @param MantissaTable_phone
	 * @return
	 */
	public int deleteByFrom(String MantissaTable_phone) {
		// Deletes rows whose Synchronous_FeildValue equals the argument and returns the count. A
		// value that StringUtil.empty reports as empty returns 0 without touching the database.
		int deleteCount = 0;
		if (StringUtil.empty(MantissaTable_phone)) {
			return deleteCount;
		}
		deleteCount = DatabaseManager.getInstance().deleteWhere("dbn_Synchronous", "Synchronous_FeildValue=?",new String[]{MantissaTable_phone + "" });
		return deleteCount;
	}

	
	//============================以下是自定义方法===========================
	public List<dbn_Synchronous_Model> findByTableAndState (String TableName,String State) {
    	// Same positional mapping as findAll, limited to one table name and state, newest id
    	// first. Null arguments become the text null through concatenation.
    	List<dbn_Synchronous_Model> list = new ArrayList<dbn_Synchronous_Model>();
    	String sql = "select Synchronous_ID,Synchronous_TableName,Synchronous_TableFeild,Synchronous_FeildValue,Synchronous_State from dbn_Synchronous where Synchronous_TableName=? and Synchronous_State=?  order by Synchronous_ID desc ";

    	list = DatabaseManager.getInstance().queryList(new RowMapper<dbn_Synchronous_Model>() {

    		@Override
    		public dbn_Synchronous_Model mapRow(Cursor cursor) {
    			dbn_Synchronous_Model dbn_Synchronous_Model = new dbn_Synchronous_Model();
    			dbn_Synchronous_Model.Synchronous_ID = cursor.getInt(0);
    			dbn_Synchronous_Model.Synchronous_TableName = cursor.getString(1);
    			dbn_Synchronous_Model.Synchronous_TableFeild = cursor.getString(2);
    			dbn_Synchronous_Model.Synchronous_FeildValue = cursor.getString(3);
    			dbn_Synchronous_Model.Synchronous_State = cursor.getString(4);
    			return dbn_Synchronous_Model;
    		}
    	}, sql, new String[]{TableName + "",State + ""});
    	return list;
    }
	public List<dbn_Synchronous_Model> queryWithOrder(String sWhereClause, String[] whereArgs,String sortBy) {


		// An empty where clause or sort column is omitted; a sort, when present, is always
		// descending.
		String sql = "select * from dbn_Synchronous " + ( sWhereClause.equals("") ? "" : " where  " + sWhereClause  )+" "+ ( sortBy.equals("") ? "" : "order by  " + sortBy + " desc");

		return DatabaseManager.getInstance().queryList(new RowMapper<dbn_Synchronous_Model>() {

			@Override
			public dbn_Synchronous_Model mapRow(Cursor cursor) {

				return fromCursor(cursor);
			}


		}, sql, whereArgs);
	}
	public dbn_Synchronous_Model fromCursor(Cursor cursor){
		// Looks columns up by name, so it fits select * queries whatever the column order.
		dbn_Synchronous_Model dbn_Synchronous_Model = new dbn_Synchronous_Model();
		dbn_Synchronous_Model.setSynchronous_ID(cursor.getInt(cursor.getColumnIndex("Synchronous_ID")));
		dbn_Synchronous_Model.setSynchronous_TableName(cursor.getString(cursor.getColumnIndex("Synchronous_TableName")));
		dbn_Synchronous_Model.setSynchronous_TableFeild(cursor.getString(cursor.getColumnIndex("Synchronous_TableFeild")));
		dbn_Synchronous_Model.setSynchronous_FeildValue(cursor.getString(cursor.getColumnIndex("Synchronous_FeildValue")));
		dbn_Synchronous_Model.setSynchronous_State(cursor.getString(cursor.getColumnIndex("Synchronous_State")));
		return dbn_Synchronous_Model;
	}
}
