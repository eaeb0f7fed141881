/*
 * Reads and writes rows of the dbn_publicAccount table, one row per public account keyed by
 * account_accountid, through the shared DatabaseManager singleton. Lookups build SQL text, bind
 * values as string arguments and map each row with fromCursor, or with toMinimalModel for the
 * duplicate report. Single writes go through toContentValues, which leaves out unset fields so an
 * update keeps the stored values. List writes hand this dao and the list to transaction bodies run
 * by DatabaseManager.runInTransaction. buildReplaceSql and buildUpdateSql return whole statements
 * with values inlined as literals, ready for execSQL.
 */
package app.data.dao;

import com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper;
import android.content.ContentValues;
import android.database.Cursor;

import com.dorravex.OAConnect.data.AccountMarkEnum;
import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.PublicAccountModel;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PublicAccountDao extends BaseDao<PublicAccountModel> {

	private static PublicAccountDao instance;

	/**
	 * Creates the single instance on the first call and returns that same object on every later
	 * call.
	 */
	public static PublicAccountDao getInstance() {
		if (instance == null) {
			instance = new PublicAccountDao();
		}
		return instance;
	}

	private PublicAccountDao() {
		// Passes the table name to BaseDao; the SQL below also names dbn_publicAccount directly.
		super("dbn_publicAccount");
	}

	/**
	 * Column list for buildReplaceSql, in the exact order of its VALUES; it leaves out account_id
	 * and account_clickNumber, so a replace never writes those two columns.
	 */
	private final String columnNames = "account_accountid,account_name,account_headICO,account_mainico,account_manager,account_contact,account_type,account_intro,account_state,account_notes,account_isforce,account_JID,account_isEnable,account_createDate,account_forceTime,account_mark,account_order,account_attachMenu,account_adviseUrl,account_messageUrl,account_serviceUrl,account_isService,account_isHidden,account_py";
	/**
	 * Order fragments appended after a where clause or table name; each starts with a space so it
	 * can follow directly.
	 */
	private String orderByIdClause = " order by account_id desc";
	private String orderByOrderClause = " order by account_order desc";
	/**
	 * Rows with a higher account_isService come first, then higher account_order within each
	 * group.
	 */
	private String orderByServiceClause = " order by account_isService desc,account_order desc ";

	@Override
	public String getKeyColumn() {
		return "account_accountid";
	}

	/**
	 * Wraps any value in single quotes and doubles the quotes inside, so it's becomes 'it''s'; a
	 * null value becomes the text 'null', since String.valueOf yields that.
	 */
	private static String sqlLiteral(Object value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	protected String buildReplaceSql(PublicAccountModel m) {
		// A missing mark is stored as the isNull enum value, so the column always gets a number.
		int accountMark = (m.account_mark != null) ? m.getaccount_mark()
				.getValue() : AccountMarkEnum.isNull.getValue();
		// Values follow columnNames one to one. Text fields go through sqlLiteral, while state,
		// isEnable, createDate, forceTime, mark, order and isService are inlined as bare numbers.
		// In SQLite, REPLACE first removes any row that breaks a unique constraint, then inserts
		// this one.
		return "Replace  INTO  dbn_publicAccount (" + columnNames
				+ ") " + "VALUES (" + sqlLiteral(m.getaccount_accountid()) + ","
				+ sqlLiteral(m.getaccount_name()) + "," + sqlLiteral(m.getaccount_headICO()) + ","
				+ sqlLiteral(m.getaccount_mainico()) + "," + sqlLiteral(m.getaccount_manager())
				+ "," + sqlLiteral(m.getaccount_contact()) + "," + sqlLiteral(m.getaccount_type())
				+ "," + sqlLiteral(m.getaccount_intro()) + "," + m.getaccount_state()
				+ "," + sqlLiteral(m.getaccount_notes()) + "," + sqlLiteral(m.getaccount_isforce())
				+ "," + sqlLiteral(m.getaccount_JID()) + "," + m.getaccount_isEnable()
				+ "," + m.getaccount_createDate() + ","
				+ m.getaccount_forceTime() + "," + accountMark + ","
				+ m.getaccount_order() + "," + sqlLiteral(m.getaccount_attachMenu())
				+ "," + sqlLiteral(m.getaccount_adviseUrl()) + ","
				+ sqlLiteral(m.getaccount_messageUrl()) + "," + sqlLiteral(m.getAccount_serviceUrl())
				+ "," + m.getAccount_isService() + "," + sqlLiteral(m.getaccount_isHidden()) + "," + sqlLiteral(m.getaccount_py()) + ");";
	}

	/**
	 * Uses the same mark fallback as buildReplaceSql.
	 */
	protected String buildUpdateSql(PublicAccountModel m) {
		int accountMark = (m.account_mark != null) ? m.getaccount_mark()
				.getValue() : AccountMarkEnum.isNull.getValue();
		// Rewrites every column in columnNames on the row whose account_accountid matches,
		// including the key itself with its own value; account_id and account_clickNumber stay
		// untouched.
		return " update dbn_publicAccount set account_accountid="
				+ sqlLiteral(m.getaccount_accountid()) + "," + "account_name="
				+ sqlLiteral(m.getaccount_name()) + ",account_headICO="
				+ sqlLiteral(m.getaccount_headICO()) + "," + "account_mainico="
				+ sqlLiteral(m.getaccount_mainico()) + ",account_manager="
				+ sqlLiteral(m.getaccount_manager()) + "," + "account_contact="
				+ sqlLiteral(m.getaccount_contact()) + ",account_type="
				+ sqlLiteral(m.getaccount_type()) + ",account_intro="
				+ sqlLiteral(m.getaccount_intro()) + "," + "account_state="
				+ sqlLiteral(m.getaccount_state()) + ",account_notes="
				+ sqlLiteral(m.getaccount_notes()) + ",account_isforce="
				+ sqlLiteral(m.getaccount_isforce()) + "," + "account_JID="
				+ sqlLiteral(m.getaccount_JID()) + ",account_isEnable="
				+ m.getaccount_isEnable() + "," + "account_createDate="
				+ m.getaccount_createDate() + ",account_forceTime="
				+ m.getaccount_forceTime() + ",account_mark=" + accountMark
				+ "," + "account_order=" + m.getaccount_order()
				+ ",account_attachMenu=" + sqlLiteral(m.getaccount_attachMenu()) + ","
				+ "account_adviseUrl=" + sqlLiteral(m.getaccount_adviseUrl()) + ","
				+ "account_messageUrl=" + sqlLiteral(m.getaccount_messageUrl()) + ","
				+ "account_serviceUrl=" + sqlLiteral(m.getAccount_serviceUrl()) + ","
				+ "account_isService=" + m.getAccount_isService()
				+ ",account_isHidden=" + sqlLiteral(m.getaccount_isHidden()) + ",account_py=" + sqlLiteral(m.getaccount_py())
				+ " where account_accountid=" + sqlLiteral(m.getaccount_accountid());
	}

	@Override
	public PublicAccountModel fromCursor(Cursor cursor) {
		PublicAccountModel m = new PublicAccountModel();
		m.setaccount_id(cursor.getInt(cursor
				.getColumnIndex("account_id")));
		m.setaccount_accountid(cursor.getString(cursor
				.getColumnIndex("account_accountid")));
		m.setaccount_name(cursor.getString(cursor
				.getColumnIndex("account_name")));
		m.setaccount_headICO(cursor.getString(cursor
				.getColumnIndex("account_headICO")));
		m.setaccount_mainico(cursor.getString(cursor
				.getColumnIndex("account_mainico")));
		m.setaccount_manager(cursor.getString(cursor
				.getColumnIndex("account_manager")));
		m.setaccount_contact(cursor.getString(cursor
				.getColumnIndex("account_contact")));
		m.setaccount_type(cursor.getString(cursor
				.getColumnIndex("account_type")));
		m.setaccount_intro(cursor.getString(cursor
				.getColumnIndex("account_intro")));
		m.setaccount_state(cursor.getInt(cursor
				.getColumnIndex("account_state")));
		m.setaccount_notes(cursor.getString(cursor
				.getColumnIndex("account_notes")));
		m.setaccount_isforce(cursor.getString(cursor
				.getColumnIndex("account_isforce")));
		m.setaccount_JID(cursor.getString(cursor.getColumnIndex("account_JID")));
		m.setaccount_isEnable(cursor.getInt(cursor
				.getColumnIndex("account_isEnable")));
		m.setaccount_createDate(cursor.getLong(cursor
				.getColumnIndex("account_createDate")));
		m.setaccount_forceTime(cursor.getLong(cursor
				.getColumnIndex("account_forceTime")));
		// The stored integer is turned back into an AccountMarkEnum; the write paths store it with
		// getValue.
		m.setaccount_mark(AccountMarkEnum.setAccountMark(cursor.getInt(cursor
				.getColumnIndex("account_mark"))));
		m.setaccount_order(cursor.getInt(cursor
				.getColumnIndex("account_order")));
		m.setaccount_clickNumber(cursor.getInt(cursor
				.getColumnIndex("account_clickNumber")));
		m.setaccount_attachMenu(cursor.getString(cursor.getColumnIndex("account_attachMenu")));
		m.setaccount_adviseUrl(cursor.getString(cursor.getColumnIndex("account_adviseUrl")));
		m.setaccount_messageUrl(cursor.getString(cursor
				.getColumnIndex("account_messageUrl")));
		m.setAccount_isService(cursor.getInt(cursor
				.getColumnIndex("account_isService")));
		m.setAccount_serviceUrl(cursor.getString(cursor
				.getColumnIndex("account_serviceUrl")));
		m.setaccount_isHidden(cursor.getString(cursor
				.getColumnIndex("account_isHidden")));
		m.setaccount_py(cursor.getString(cursor.getColumnIndex("account_py")));
		return m;
	}

	// Maps a row of the duplicate query: the row count lands in order, the max id in clickNumber
	PublicAccountModel toMinimalModel(Cursor cursor) {
		PublicAccountModel m = new PublicAccountModel();
		m.setaccount_accountid(cursor.getString(cursor
				.getColumnIndex("account_accountid")));
		m.setaccount_order(cursor.getInt(cursor
				.getColumnIndex("account_order")));
		m.setaccount_clickNumber(cursor.getInt(cursor
				.getColumnIndex("account_id")));
		return m;
	}

	@Override
	public ContentValues toContentValues(PublicAccountModel model) {
		ContentValues values = new ContentValues();
		if (model.account_accountid != null)
			values.put("account_accountid",
					model.account_accountid);
		if (model.account_name != null)
			values.put("account_name", model.account_name);
		if (model.account_headICO != null)
			values.put("account_headICO",
					model.account_headICO);
		if (model.account_mainico != null)
			values.put("account_mainico",
					model.account_mainico);
		if (model.account_manager != null)
			values.put("account_manager",
					model.account_manager);
		if (model.account_contact != null)
			values.put("account_contact",
					model.account_contact);
		if (model.account_type != null)
			values.put("account_type", model.account_type);
		if (model.account_intro != null)
			values.put("account_intro", model.account_intro);
		if (model.account_state > 0)
			values.put("account_state", model.account_state);
		if (model.account_notes != null)
			values.put("account_notes", model.account_notes);
		if (model.account_isforce != null)
			values.put("account_isforce", model.account_isforce);
		if (model.account_JID != null)
			values.put("account_JID", model.getaccount_JID());
		if (model.account_forceTime > 0)
			values.put("account_forceTime", model.account_forceTime);
		if (model.account_createDate > 0)
			values.put("account_createDate", model.account_createDate);
		if (model.account_mark != null)
			values.put("account_mark", model.account_mark.getValue());
		if (model.account_order > -1)
			values.put("account_order", model.account_order);
		if (model.account_clickNumber > -1)
			values.put("account_clickNumber", model.account_clickNumber);
		if (model.account_attachMenu != null)
			values.put("account_attachMenu", model.account_attachMenu);
		if (model.account_adviseUrl != null)
			values.put("account_adviseUrl", model.account_adviseUrl);
		if (model.account_messageUrl != null)
			values.put("account_messageUrl", model.account_messageUrl);
		if (model.account_serviceUrl != null)
			values.put("account_serviceUrl", model.account_serviceUrl);
		// These three are put with no check, so a null isHidden or py is written as NULL.
		values.put("account_isService", model.account_isService);
		values.put("account_isHidden", model.account_isHidden);
		values.put("account_py", model.account_py);
		return values;
	}

	/**
	 * where and orderBy must not be null, since both are compared with equals; an empty string
	 * drops that clause. orderBy takes a bare column and always sorts descending: "account_order"
	 * becomes order by account_order desc. args bind to the ? marks in where.
	 */
	public List<PublicAccountModel> query(String where, String[] args,
			String orderBy) {
		String sql = "select * from dbn_publicAccount "
				+ (where.equals("") ? "" : " where " + " " + where + " ")
				+ (orderBy.equals("") ? "" : "order by " + " " + orderBy + " desc");
		return DatabaseManager.getInstance().queryList(new RowMapper<PublicAccountModel>() {
			@Override
			public PublicAccountModel mapRow(Cursor cursor) {
				return fromCursor(cursor);
			}
		},sql,args);
	}

	/**
	 * True when at least one row has this account id. The id is bound as text through
	 * concatenation, so null is looked up as the word null.
	 */
	public Boolean exists(String accountId) {
		Boolean result = false;
		String where = "account_accountid=?";
		String[] value = {"" + accountId};
		List<PublicAccountModel> list = query(where, value, "");
		if (list.size() > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * Both values are bound as text; the result is true only for a row that matches id and state
	 * together.
	 */
	public Boolean existsWithState(String accountid, String accountState) {
		Boolean result = false;
		String where = "account_accountid=? and account_state=?";
		String[] value = {"" + accountid, "" + accountState};
		List<PublicAccountModel> list = query(where, value, "");
		if (list.size() > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * Returns the first matching row or null; with no order by, SQLite decides which of several
	 * matches comes first.
	 */
	public PublicAccountModel findByJid(String jid) {
		String where = "account_JID=?  ";
		String[] value = {"" + jid};
		List<PublicAccountModel> list = query(where, value, "");
		return (list.size() > 0) ? list.get(0) : null;
	}

	/**
	 * Looks up by the row id account_id, not by the account id.
	 */
	public PublicAccountModel findById(String id) {
		String where = "account_id=?  ";
		String[] value = {"" + id};
		List<PublicAccountModel> list = query(where, value, "");
		return list.size() > 0 ? list.get(0) : null;
	}

	/**
	 * Same first-match rule as findByJid, keyed on account_accountid.
	 */
	public PublicAccountModel findByAccountId(String accountId) {
		String where = "account_accountid=?  ";
		String[] value = {"" + accountId};
		List<PublicAccountModel> list = query(where, value, "");
		return list.size() > 0 ? list.get(0) : null;
	}

	/**
	 * All rows, newest account_id first, with no filter on state, enabled or hidden flags.
	 */
	public List<PublicAccountModel> findAllOrdered() {
		List<PublicAccountModel> publicAccountModebls = new ArrayList<PublicAccountModel>();
		StringBuilder sql = new StringBuilder();
		sql.append("select * from dbn_publicAccount   ").append(orderByIdClause).append("   ");
		return DatabaseManager.getInstance().queryList(new RowMapper<PublicAccountModel>() {
			@Override
			public PublicAccountModel mapRow(Cursor cursor) {
				return fromCursor(cursor);
			}
		},sql.toString(),null);
	}

	/**
	 * Only enabled rows whose account_isHidden equals '0', service accounts first.
	 */
	public List<PublicAccountModel> findEnabledVisibleOrdered() {
		List<PublicAccountModel> publicAccountModebls = new ArrayList<PublicAccountModel>();
		StringBuilder sql = new StringBuilder();
		sql.append("select * from dbn_publicAccount")
				.append(" where account_isEnable=1  and account_isHidden='0'")
				.append("  ").append(orderByServiceClause).append("   ");
		return DatabaseManager.getInstance().queryList(new RowMapper<PublicAccountModel>() {
			@Override
			public PublicAccountModel mapRow(Cursor cursor) {
				return fromCursor(cursor);
			}
		},sql.toString(),new String[0]);
	}


	/**
	 * Reports each account id stored in more than one row. Example: rows 4 and 9 both for account
	 * x give one result with accountid x, order 2 and clickNumber 9. That max id fits the aNotId
	 * argument of deleteOtherWithAccountId, which removes the account's other rows.
	 */
	public List<PublicAccountModel> findDuplicateAccounts() {
		List<PublicAccountModel> publicAccountModebls = new ArrayList<PublicAccountModel>();
		StringBuilder sql = new StringBuilder();
		// The aliases reuse the names account_order and account_id so toMinimalModel can read the
		// count and the max id under them.
		sql.append("select account_accountid,count(1) as account_order,max(")
				.append("account_id")
				.append(") as account_id from ").append("dbn_publicAccount")
				.append(" group by ").append(" account_accountid")
				.append(" having ").append(" count(1)>1");
		return DatabaseManager.getInstance().queryList(new RowMapper<PublicAccountModel>() {
			@Override
			public PublicAccountModel mapRow(Cursor cursor) {
				return toMinimalModel(cursor);
			}
		},sql.toString(),new String[0]);
	}

	/**
	 * Pages are 1-based: the offset is (aPage-1)*aCount and the limit is aCount, so page 3 with 20
	 * per page reads rows 41 to 60, newest id first. A null or empty jid returns an empty list
	 * without querying.
	 */
	public List<PublicAccountModel> findPageByJid(String aJid, int aPage,
			int aCount) {
		List<PublicAccountModel> publicAccountModebls = new ArrayList<PublicAccountModel>();
		if (StringUtil.empty(aJid)) {
			return publicAccountModebls;
		}
		StringBuilder sql = new StringBuilder();
		sql.append("select * from dbn_publicAccount")
				.append(" where account_JID=?   ")
				.append(orderByIdClause).append("    limit ? , ? ");
		return DatabaseManager.getInstance().queryList(new RowMapper<PublicAccountModel>() {
			@Override
			public PublicAccountModel mapRow(Cursor cursor) {
				return fromCursor(cursor);
			}
		},sql.toString(),new String[]{aJid + "" , (aPage-1)*aCount + "" , aCount + ""});
	}

	/**
	 * Same paging as findPageByJid, filtered on account_accountid.
	 */
	public List<PublicAccountModel> findPageByAccountId(String publicAccountId,
			int aPage, int aCount) {
		List<PublicAccountModel> list = new ArrayList<PublicAccountModel>();
		if (StringUtil.empty(publicAccountId)) {
			return list;
		}
		StringBuilder sql = new StringBuilder();
		sql.append("select * from dbn_publicAccount")
				.append(" where account_accountid=?  ")
				.append(orderByIdClause).append("  limit ? , ? ");
		return DatabaseManager.getInstance().queryList(new RowMapper<PublicAccountModel>() {
			@Override
			public PublicAccountModel mapRow(Cursor cursor) {
				return fromCursor(cursor);
			}
		},sql.toString(),new String[]{publicAccountId + "",(aPage - 1) * aCount + "",
				aCount + ""});
	}

	/**
	 * One state's visible list: enabled, not a service account and not hidden, highest
	 * account_order first. An empty state returns an empty list.
	 */
	public List<PublicAccountModel> findVisibleByState(String accountState) {
		List<PublicAccountModel> list = new ArrayList<PublicAccountModel>();
		if (StringUtil.empty(accountState)) {
			return list;
		}
		StringBuilder sql = new StringBuilder();
		sql.append("select * from dbn_publicAccount")
				.append(" where account_state=? and account_isEnable=1 and  account_isService=0  " +
						" and account_isHidden='0'  ").append(orderByOrderClause).append("   ");
		return DatabaseManager.getInstance().queryList(new RowMapper<PublicAccountModel>() {
			@Override
			public PublicAccountModel mapRow(Cursor cursor) {
				return fromCursor(cursor);
			}
		},sql.toString(),new String[]{accountState});
	}

	/**
	 * Unlike findPageByState, this starts at offset 0 and takes page*aCount rows, so it returns
	 * every page up to page at once: page 2 with 10 per page gives the first 20 rows.
	 */
	public List<PublicAccountModel> findFirstPageByState(String accountState,
                                                         int page, int aCount) {
		List<PublicAccountModel> list = new ArrayList<PublicAccountModel>();
		if (StringUtil.empty(accountState)) {
			return list;
		}
		StringBuilder sql = new StringBuilder();
		sql.append("select * from dbn_publicAccount")
				.append(" where account_state=? and account_isEnable=1 and  account_isService=0  " +
						" and account_isHidden='0'  ").append(orderByOrderClause).append("  limit ? ,? ");
		return DatabaseManager.getInstance().queryList(new RowMapper<PublicAccountModel>() {
			@Override
			public PublicAccountModel mapRow(Cursor cursor) {
				return fromCursor(cursor);
			}
		},sql.toString(),new String[]{accountState + "","0", page * aCount + ""});
	}

	/**
	 * Same filters and order as findVisibleByState, with 1-based paging: offset (aPage-1)*aCount,
	 * limit aCount.
	 */
	public List<PublicAccountModel> findPageByState(String accountState,
                                                    int aPage, int aCount) {
		List<PublicAccountModel> list = new ArrayList<PublicAccountModel>();
		if (StringUtil.empty(accountState)) {
			return list;
		}
		StringBuilder sql = new StringBuilder();
		sql.append("select * from dbn_publicAccount")
				.append(" where account_state=? and account_isEnable=1 " +
						"and  account_isService=0   and account_isHidden='0'  ")
				.append(orderByOrderClause).append("  limit ? ,? ");
		return DatabaseManager.getInstance().queryList(new RowMapper<PublicAccountModel>() {
			@Override
			public PublicAccountModel mapRow(Cursor cursor) {
				return fromCursor(cursor);
			}
		},sql.toString(),new String[]{accountState + "",(aPage - 1) * aCount + "",
				aCount + ""});
	}

	/**
	 * Filters only on state and account_isEnable, so hidden and service accounts are included,
	 * lowest account_order first.
	 */
	public List<PublicAccountModel> findByStateOrderedAsc(String accountState) {
		List<PublicAccountModel> list = new ArrayList<PublicAccountModel>();
		if (StringUtil.empty(accountState)) {
			return list;
		}
		StringBuilder sql = new StringBuilder();
		sql.append("select * from dbn_publicAccount")
				.append(" where account_state=? and account_isEnable=1 ")
				.append("   order by account_order asc")
				.append("   ");
		return DatabaseManager.getInstance().queryList(new RowMapper<PublicAccountModel>() {
			@Override
			public PublicAccountModel mapRow(Cursor cursor) {
				return fromCursor(cursor);
			}
		},sql.toString(),new String[]{accountState});
	}

	/**
	 * Sorts accounts by order_userorder from dbn_PublicAccountOrder through a left join. Accounts
	 * with no matching order row still appear with NULL there, and SQLite ranks NULL below every
	 * value, so they come last in this descending order. An account that matches several order
	 * rows appears once per match.
	 */
	public List<PublicAccountModel> findByStateJoinOrder(String accountState) {
		List<PublicAccountModel> list = new ArrayList<PublicAccountModel>();
		if (StringUtil.empty(accountState)) {
			return list;
		}
		String sql = "select * from dbn_publicAccount"
				+ " p1 "
				+ "left join dbn_PublicAccountOrder p2 "
				+ "on p1.account_accountid=order_publicaccountid "
				+ "where p1.account_state=? and p1.account_isEnable=1 " + "   "
				+ "order by  " + "order_userorder desc ";
		return DatabaseManager.getInstance().queryList(new RowMapper<PublicAccountModel>() {
			@Override
			public PublicAccountModel mapRow(Cursor cursor) {
				return fromCursor(cursor);
			}
		},sql,new String[]{accountState});
	}

	/**
	 * Returns -1 when currentUsername gives an empty name. Otherwise it inserts through replaceRow
	 * when no row has this account id. If a row exists, it returns updateModel's result, which is
	 * the model's account_id or -1.
	 */
	public long saveModel(PublicAccountModel m) {
		if (currentUsername().equals("")) {
			return -1;
		}
		if (!exists(m.getaccount_accountid())) {
			ContentValues contentValues = new ContentValues();
			contentValues = toContentValues(m);
			return DatabaseManager.getInstance().replaceRow("dbn_publicAccount", contentValues);
		} else {
			return updateModel(m);
		}
	}

	public int countAll() {
		// where 1=1 matches every row, so this counts the whole table.
		String sql = "select count(*)"
				+ "  from dbn_publicAccount"
				+ " where 1=1 "
				+ "  ";
		return DatabaseManager.getInstance().queryInt(sql, (String[]) null);
	}

	/**
	 * An empty id returns 0 and changes nothing. The message and chat-list daos clear their data
	 * for this public id first, then the account's own rows go. The count returned covers only
	 * dbn_publicAccount rows.
	 */
	public int deleteByAccountId(String accountId) {
		if (StringUtil.empty(accountId)) {
			return 0;
		}
		int count = 0;
		String where = "account_accountid=?";
		PublicAccountMenuDao.getInstance().countByAccount(accountId);
		PublicAccountMessageDao.getInstance().removeByPublicId(accountId);
		ChatMessageListDao.getInstance().deleteByPublicId(accountId);
		count = DatabaseManager.getInstance().deleteWhere("dbn_publicAccount", where, new String[] { "" + accountId });
		return count;
	}

	/**
	 * Looks the row up only to pass its account id to the menu dao. The row with this account_id
	 * is deleted whether or not the lookup found it.
	 */
	final void deleteById(String id) {
		PublicAccountModel m = findById(id);
		if (m != null) {
			PublicAccountMenuDao.getInstance().countByAccount(m.account_accountid);
		}
		DatabaseManager.getInstance().deleteWhereEquals("dbn_publicAccount", "account_id", id);
	}

	/**
	 * Writes only the fields that toContentValues treats as set, to every row with the model's
	 * account id. Returns the model's own account_id field when at least one row changed, else -1.
	 * Any exception is logged and also gives -1.
	 */
	public long updateModel(PublicAccountModel m) {
		long result = -1;
		ContentValues cv = new ContentValues();
		try {
			cv = toContentValues(m);
			String whereClause = "account_accountid=?";
			if (DatabaseManager.getInstance().updateRows("dbn_publicAccount", cv, whereClause,
					new String[]{"" + m.account_accountid}) > 0) {
				result = m.account_id;
			}
		} catch (Exception e) {
			LogUtils.error("------------->"+"CustomerDAL_Add_Ex=" + e.toString());
		}
		return result;
	}

	/**
	 * The subquery finds the largest account_order, and the outer select returns that value from a
	 * row that holds it, read through queryInt.
	 */
	public int getMaxOrder() {
		String sql = "select account_order from dbn_publicAccount"
				+ " where account_order=(select max(account_order) from dbn_publicAccount)";
		int maxOrder = DatabaseManager.getInstance().queryInt(sql, new String[0]);
		LogUtils.info("max================" + maxOrder);
		return maxOrder;
	}

	/**
	 * Returns 0 for a model that StringUtil.empty reports as empty.
	 */
	public int deleteModel(PublicAccountModel m) {
		if (StringUtil.empty(m)) {
			return 0;
		}
		// 删除公众号发送的消息列表
		PublicAccountMessageDao.getInstance().removeByPublicId(m.getaccount_accountid());
		// 再删除消息列表
		ChatMessageListDao.getInstance().deleteByPublicId(m.getaccount_accountid());
		// The account row is rewritten from m through updateModel and stays in the table. Its
		// result is not checked, so any model that passes the guard returns 1.
		updateModel(m);
		return 1;
	}

	/**
	 * Runs PublicAccountOrderTransaction with this dao and the list in one DatabaseManager
	 * transaction and returns its boolean result.
	 */
	public boolean saveAll(List<PublicAccountModel> modes) {
		return DatabaseManager.getInstance().runInTransaction(new PublicAccountOrderTransaction(this, modes));
	}

	public boolean syncAttentionFromServer(List<PublicAccountModel> publicAccounts, int state) {
		// The log counts a null list as 0.
		LogUtils.error("BeginNetAttentionPublicAccountServer---size:"+(publicAccounts == null ? 0 : publicAccounts.size()));
		// A null or empty list, or an empty database name, gives false before any write. Otherwise
		// the list goes to PublicAccountUpsertTransaction in one transaction.
		if (publicAccounts != null && publicAccounts.size() > 0) {
			if (Utils.getDataBaseName().equals("")) {
				return false;
			}
			return DatabaseManager.getInstance().runInTransaction(new PublicAccountUpsertTransaction(this, publicAccounts));
		}
		return false;
	}

	/**
	 * Same guards as syncAttentionFromServer; hideState is passed on to
	 * PublicAccountStateClearTransaction.
	 */
	public boolean syncAttentionDesc(List<PublicAccountModel> accounts, int hideState) {
		LogUtils.error("BeginNetAttentionPublicAccountDesc---size:"+(accounts == null ? 0 : accounts.size()));
		if (accounts != null && accounts.size() > 0) {
			if (Utils.getDataBaseName().equals("")) {
				return false;
			}
			return DatabaseManager.getInstance().runInTransaction(new PublicAccountStateClearTransaction(this, accounts, hideState));
		}
		return false;
	}

	/**
	 * 同步公众号(排序)
	 */
	public boolean syncOrderFromClickNumber() {
		ContentValues cv = new ContentValues();
		try {
			// Copies account_clickNumber into account_order on every row; any exception prints its
			// stack trace and returns false.
			DatabaseManager.getInstance().execSqlNoArgs("update dbn_publicAccount set account_order=account_clickNumber");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Deletes every row of aAccountId whose account_id differs from aNotId, keeping that one row.
	 * The arguments follow placeholder order: aNotId binds the first ?, aAccountId the second.
	 */
	public void deleteOtherWithAccountId(String aAccountId, String aNotId) {
		String whereClause = "account_id!=? and account_accountid=?";
		DatabaseManager.getInstance().deleteWhere("dbn_publicAccount", whereClause, new String[]{aNotId,aAccountId});
	}

	/**
	 * Same guards as syncAttentionFromServer; index is passed on to PublicAccountStateTransaction.
	 */
	public boolean saveListWithIndex(List<PublicAccountModel> publicAccountModeblList,
			int index) {
		if (publicAccountModeblList != null
				&& publicAccountModeblList.size() > 0) {
			if (Utils.getDataBaseName().equals("")) {
				return false;
			}
			return DatabaseManager.getInstance().runInTransaction(new PublicAccountStateTransaction(this, publicAccountModeblList, index));
		}
		return false;
	}

	/**
	 * The bound argument fixes state to the text '1'. Hidden and service accounts are not
	 * filtered, and rows sort by account_py ascending.
	 */
	public List<PublicAccountModel> findActiveSortedByPinyin() {
		List<PublicAccountModel> datas = new ArrayList<PublicAccountModel>();
		StringBuilder sql = new StringBuilder();
		sql.append("select * from dbn_publicAccount")
				.append(" where account_state =? and account_isEnable=1")
				.append("  order by account_py  asc ").append("  ");
		return DatabaseManager.getInstance().queryList(new RowMapper<PublicAccountModel>() {
			@Override
			public PublicAccountModel mapRow(Cursor cursor) {
				return fromCursor(cursor);
			}
		},sql.toString(),new String[]{"1"});
	}

	/**
	 * Substring search: the keyword is wrapped as %keyword% and matched against name, py and
	 * intro, and a match on any one is enough.
	 */
	public List<PublicAccountModel> searchByKeyword(String aKeyword) {
		List<PublicAccountModel> list = new ArrayList<PublicAccountModel>();
		if (StringUtil.empty(aKeyword)) {
			return list;
		}

		String where = "account_name like ? or account_py like ? or account_intro like ? ";
		// Any % or _ in the keyword acts as a LIKE wildcard, and SQLite's LIKE ignores case for
		// ASCII letters by default.
		String pattern = "%" + aKeyword + "%";
        list = query(where, new String[]{pattern, pattern, pattern}, "");

		return list;
	}

	public boolean saveBatch(List<PublicAccountModel> accounts) {
		// Only a non-null empty list is rejected here; null passes this check.
		if (accounts != null && accounts.size() <= 0) {
			return false;
		}
		// An empty database name also gives false before any write.
		if (Utils.getDataBaseName().equals("")) {
			return false;
		}
		return DatabaseManager.getInstance().runInTransaction(new PublicAccountHiddenUpdater(this, accounts));
	}

	/**
	 * Same list and database-name guards as saveBatch. Three bodies run one after another, each in
	 * its own transaction rather than one shared transaction.
	 */
	public boolean replaceAllInTransaction(List<PublicAccountModel> accounts) {
		if (accounts != null && accounts.size() <= 0) {
			return false;
		}
		if (Utils.getDataBaseName().equals("")) {
			return false;
		}
		boolean accountsDeleted = false;
		boolean menusDeleted = false;
		accountsDeleted = DatabaseManager.getInstance().runInTransaction(new PublicAccountDeleteTransaction(this, accounts));
		menusDeleted = DatabaseManager.getInstance().runInTransaction(new PublicAccountMenuDeleteTransaction(this, accounts));
		DatabaseManager.getInstance().runInTransaction(new PublicAccountDeleter(this, accounts));
		// Only the first two results decide the return value; the third call's result is ignored.
		return accountsDeleted && menusDeleted;
	}

}
