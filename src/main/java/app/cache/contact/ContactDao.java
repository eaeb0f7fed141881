/*
 * Reads and writes contact rows in the dbn_contacts SQLite table and keeps ContactsCache, keyed by
 * JID, in step with them. Single-row updates put the changed model into the cache when a row
 * matched, while deletes reload or clear the whole cache. insertListAndCache and
 * insertListAndEvict touch the cache only after their transaction succeeds, whereas syncContacts
 * evicts entries before its transaction runs. Queries are assembled as SQL strings, with values
 * either quoted through escapeSql or bound as arguments, and many list queries keep only joined
 * contacts through isJoinedKey. Rows come back as Contacts_Model objects through mapper objects
 * that are built with this DAO.
 */
package app.cache.contact;

import android.content.ContentValues;
import android.database.Cursor;

import app.state.cache.ContactsCache;
import app.data.dao.BaseDao;
import app.data.dao.ChatMessageListDao;
import app.data.dao.ChatRoomMemberDao;
import app.data.dao.LoginConfigDal;

import com.dorravex.OAConnect.data.constants.ServerConfig;
import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.LoginConfig;
import com.dorravex.OAConnect.model.contact.Contacts_Model;
import com.dorravex.OAConnect.model.eventbus.domain.ChatMessageEvent;
import com.dorravex.OAConnect.model.eventbus.domain.ContactsEvent;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.util.LogUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Passes dbn_contacts to BaseDao, and getKeyColumn reports contacts_archiveId as the key column
 * for the base class's keyed operations.
 */
public class ContactDao extends BaseDao {

    private static ContactDao instance;
    /**
     * The spaces on both sides let this fragment follow 'where' or 'and' directly, and the joined
     * flag is compared as the text '1'.
     */
    private String isJoinedKey = " contacts_isJoined='1' ";
    /**
     * Starts with ' and ' so it can follow another condition directly. The explicit is-null test
     * keeps untagged rows, which the != comparison alone would drop because in SQL it yields NULL
     * for them.
     */
    private String tagKey = " and (contacts_tag is null or contacts_tag != '公司客户') ";
    /**
     * Loaded once in the constructor and never refreshed, so syncContacts pairs chats with the JID
     * that was logged in when this singleton was first created.
     */
    private LoginConfig loginConfig;

    public ContactDao() {
        super(TableName);
        loginConfig = LoginConfigDal.loadLoginConfig();
    }

    /**
     * Created on the first call; every later call returns that same instance along with the login
     * config it captured.
     */
    public static ContactDao getInstance() {
        if (instance == null) {
            instance = new ContactDao();
        }
        return instance;
    }


    /**
     * Any exception is swallowed, so a cache failure never changes the database result that the
     * calling method returns.
     */
    private void cacheContact(Contacts_Model ct) {
        try {
            ContactsCache.getInstance().putByJid(ct.getJid(), ct);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The keyword filter with prefix phone matching (exactOnly false), shared by the
     * keyword-plus-initial searches.
     */
    private String like(String afterLike) {
        return buildKeywordWhere(afterLike, false);
    }

    /**
     * Writes only the joined flag. When a row matched, it sets the flag on the cached model for
     * that JID and puts the model back, then returns updateRows's result.
     */
    public long updateJoinedStatus(String jid, String isJoined) {
        ContentValues cv = new ContentValues();
        cv.put("contacts_isJoined", isJoined);
        long result = DatabaseManager.getInstance().updateRows(TableName, cv, "contacts_jid='" + escapeSql(jid) + "'", null);
        if (result > 0) {
            Contacts_Model model = ContactsCache.getInstance().getByJid(jid);
            model.setIsJoined(isJoined);
            cacheContact(model);
        }
        return result;
    }

    /**
     * Writes the full column set through replaceRow and leaves ContactsCache untouched, unlike the
     * update methods.
     */
    public long insertContact(Contacts_Model ct) {
        new ContentValues();
        ContentValues cv = this.buildContentValues(ct);
        return DatabaseManager.getInstance().replaceRow(getTableName(), cv);
    }

    /**
     * Matches on contacts_id, which buildContentValues never writes, so the id stays as it is.
     * Returns that id and caches ct when a row changed, otherwise -1.
     */
    public long updateContactById(Contacts_Model ct) {
        new ContentValues();
        ContentValues cv = this.buildContentValues(ct);
        long result = -1;
        if (DatabaseManager.getInstance().updateRows(TableName, cv, "contacts_id='" + ct.getContacts_id() + "'", null) > 0) {
            result = ct.getContacts_id();
            cacheContact(ct);
        }
        return result;
    }

    /**
     * Only the tag and joined columns are written, matched by archive id, but on success the whole
     * ct is cached, so the cache takes every field of ct while the row keeps its other columns.
     */
    public long updateTagAndJoined(Contacts_Model ct) {
        ContentValues cv = new ContentValues();
        cv.put("contacts_tag", ct.getTag());
        cv.put("contacts_isJoined", ct.getIsJoined());
        long result = -1;
        if (DatabaseManager.getInstance().updateRows(TableName, cv, "contacts_archiveId='" + escapeSql(ct.getArchiveId()) + "'", null) > 0) {
            result = ct.getContacts_id();
            cacheContact(ct);
        }
        return result;
    }

    /**
     * The write goes to BaseDao.updateByKey with the archive id, and this class reports
     * contacts_archiveId as its key column. Returns ct's contacts_id on success, otherwise -1.
     */
    public long updateByArchiveId(Contacts_Model ct) {
        LogUtils.debug(initTag() + "----updateByArchiveId---archiveId:" + ct.getArchiveId());
        long result = -1;
        if (updateByKey(ct, ct.getArchiveId())) {
            cacheContact(ct);
            result = ct.getContacts_id();
        }
        return result;
    }

    /**
     * After the delete, the whole cache is reloaded rather than a single entry being evicted.
     */
    public void deleteById(String contacts_id) {
        DatabaseManager.getInstance().deleteWhereEquals(getTableName(), "contacts_id", contacts_id);
        ContactsCache.getInstance().reload();
    }

    public void deleteByJid(String jid) {
        DatabaseManager.getInstance().deleteWhereEquals(getTableName(), "contacts_jid", jid);
        ContactsCache.getInstance().reload();
    }

    public void updateTag(String tag) {
        try {
            DatabaseManager.getInstance().deleteWhereEquals(getTableName(), "contacts_tag", tag);
            ContactsCache.getInstance().reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int countByMsgFrom(String msgFrom) {
        if (StringUtil.empty(msgFrom)) {
            return 0;
        }
        return DatabaseManager.getInstance().deleteWhere(getTableName(), "msg_from=?", new String[]{msgFrom + ""});
    }

    /**
     * Binding archiveId + "" turns a null id into the text "null", which is then matched
     * literally.
     */
    public Boolean existsByArchiveId(String archiveId) {
        return !queryContacts(" contacts_archiveId=?", new String[]{archiveId + ""}, "").isEmpty();
    }

    public Boolean existsByJid(String jid) {
        return !queryContacts("contacts_jid=?", new String[]{jid + ""}, "").isEmpty();
    }

    /**
     * The pattern has only a leading %, so it matches tags that end with the given text: tag "A"
     * matches "XA" and "A" but not "AX".
     */
    public List<Contacts_Model> findByTagLike(String tag) {
        String query = "select * from dbn_contacts where contacts_tag like '%" + escapeSql(tag) + "' order by contacts_Pinying  asc";
        List<Contacts_Model> value = new ArrayList<Contacts_Model>();
        return DatabaseManager.getInstance().queryList(new ContactTagMapper(this), query, null);
    }

    /**
     * Joins the label link table to contacts on archive id, so a contact appears once for each
     * link row that carries lableCode.
     */
    public List<Contacts_Model> findByLabel(String lableCode) {
        List<Contacts_Model> value = new ArrayList<Contacts_Model>();
        return DatabaseManager.getInstance().queryList(new ContactLabelMapper(this),
                "select b2.* from DBN_Contacts_Link_Lable b1 inner join dbn_contacts b2 on "
                        + " b1.Contacts_Link_Lable_ContantArchiveId=b2.contacts_archiveId where "
                        + " b1.Contacts_Link_Lable_LableCode=? order by b2.contacts_Pinying asc",
                new String[]{lableCode});
    }

    public String getJidByArchiveId(String archiveId) {
        List<Contacts_Model> list = queryContacts(" contacts_archiveId=?", new String[]{archiveId + ""}, "");
        return list.get(0).getJid();

    }

    /**
     * Returns the first row with exactly this phone, or null when none matches; the phone is
     * quoted into the SQL after escapeSql.
     */
    public Contacts_Model findByPhone(String phone) {
        List<Contacts_Model> list = DatabaseManager.getInstance().queryList(new ContactPhoneMapper(this), "select * from dbn_contacts where contacts_Phone = '" + escapeSql(phone) + "'", null);
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Unlike most finders here, this sorts by pinyin descending.
     */
    public List<Contacts_Model> findByPinyinPrefix(String prefix) {
        String query = "select * from dbn_contacts where contacts_Pinying like'" + escapeSql(prefix) + "%' and " + isJoinedKey + " order by contacts_Pinying  desc";
        List<Contacts_Model> value = new ArrayList<Contacts_Model>();
        return DatabaseManager.getInstance().queryList(new ContactPinyinPrefixMapper(this), query, null);
    }

    /**
     * 获取某个拼音开头字母的所有联系人
     */
    public List<Contacts_Model> findByInitialLetter(String initial) {
        String query = "select * from dbn_contacts where ";
        // '#' collects contacts whose pinyin is empty or starts with a character outside lowercase
        // a to z, for example "1abc" or "_x". Any other initial is a prefix match on non-empty
        // pinyin.
        if (initial.trim().equals("#")) {
            query += "(contacts_Pinying='' or (contacts_Pinying!='' and substr(contacts_Pinying,1,1) not in('a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z')))";
        } else {
            query += "contacts_Pinying like'" + escapeSql(initial) + "%' and contacts_Pinying!=''";
        }
        // Both branches also require a non-empty JID and the joined flag.
        query += " and contacts_jid!=''" + " and " + this.isJoinedKey + " order by contacts_Pinying  asc";

        return DatabaseManager.getInstance().queryList(new ContactInitialLetterMapper(this), query, null);
    }

    /**
     * Returns the first row with that archive id, or null when none matches.
     */
    public Contacts_Model findByArchiveId(String archiveId) {
        List<Contacts_Model> list = DatabaseManager.getInstance().queryList(new ContactArchiveIdMapper(this), "select * from dbn_contacts where contacts_archiveId='" + escapeSql(archiveId) + "'", null);
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public Boolean existsByArchiveIdJoined(String archiveId) {
        return !queryContacts(" contacts_archiveId=? and " + isJoinedKey, new String[]{archiveId}, "").isEmpty();
    }

    @Override
    protected ContentValues toContentValues(Object model) {
        return buildContentValues((Contacts_Model) model);
    }

    /**
     * The cache, the chat-room remark name and both events all go out before the row is written,
     * whatever the write's outcome. A new archive id returns replaceRow's result, and a known one
     * returns updateByArchiveId's id or -1.
     */
    public long saveContact(Contacts_Model st) {
        cacheContact(st); // Update cache first!
        ChatRoomMemberDao.getInstance().updateRemarkName(st.getJid(), st.getRemarkName());
        EventBus.getDefault().post(new ContactsEvent(st.getArchiveId(), "", new Date(), 2, st));
        EventBus.getDefault().post(new ChatMessageEvent("", "", new Date(), 6));
        if (!existsByArchiveId(st.getArchiveId())) {
            new ContentValues();
            ContentValues cv = this.buildContentValues(st);
            return DatabaseManager.getInstance().replaceRow(getTableName(), cv);
        } else {
            return this.updateByArchiveId(st);
        }
    }

    /**
     * The same full write as updateContactById but matched by archive id. contacts_id is absent
     * from the values, so the row keeps its own id.
     */
    public long updateByArchiveIdKeepId(Contacts_Model ct) {
        new ContentValues();
        ContentValues cv = this.buildContentValues(ct);
        long result = -1;
        if (DatabaseManager.getInstance().updateRows(TableName, cv, "contacts_archiveId='" + escapeSql(ct.getArchiveId()) + "'", null) > 0) {
            result = ct.getContacts_id();
            cacheContact(ct);
        }
        return result;
    }

    /**
     * 根据档案id删除联系人，并更新手机联系人状态
     */
    public void deleteByArchiveId(String archiveId) {
        // The archive id is quoted into raw SQL by buildDeleteByArchiveSql. The cache reload and
        // the phone-contact state update run after the delete without checking how many rows it
        // removed.
        DatabaseManager.getInstance().execSqlNoArgs(buildDeleteByArchiveSql(archiveId));

        ContactsCache.getInstance().reload();
        PhoneContactsDao.getInstance().updateState(archiveId, 2);
    }

    /**
     * Counts every joined row, whatever its JID, tag or archive id.
     */
    public int countJoined() {
        String query = "select count(*)  from dbn_contacts where " + isJoinedKey;
        return DatabaseManager.getInstance().queryInt(query, (String[]) null);
    }

    /**
     * Returns all rows, joined or not, ordered by pinyin ascending.
     */
    public List<Contacts_Model> findAll() {
        List<Contacts_Model> value = new ArrayList<Contacts_Model>();
        return DatabaseManager.getInstance().queryList(new ContactAllMapper(this), "select * from dbn_contacts  order by contacts_Pinying  asc", null);
    }

    public Boolean existsByJidAndArchiveId(String jid, String archiveId) {
        return !queryContacts("contacts_jid=? and contacts_archiveId=?", new String[]{jid + "", archiveId + ""}, "").isEmpty();
    }

    /**
     * Single quotes in the id are doubled, so the id a'b appears as 'a''b' in the statement.
     */
    public String buildDeleteByArchiveSql(String contacts_archiveId) {
        return "delete from " + tableName + " where  contacts_archiveId='" + escapeSql(contacts_archiveId) + "' ";
    }

    public List<Contacts_Model> findByKeywordAndInitial(String keyword, String initial) {

        String query = "";
        String _InitialKey = "";
        List<Contacts_Model> value = new ArrayList<Contacts_Model>();
        // Here '#' means only empty pinyin, which is narrower than in findByInitialLetter.
        if (initial.trim().equals("#")) {
            _InitialKey = " and  contacts_Pinying=''";
        } else {
            _InitialKey = " and contacts_Pinying like'" + escapeSql(initial) + "%'";
        }
        // The 1=1 seed lets every following fragment start with ' and ', including the one
        // returned by like().
        query = "select * from dbn_contacts where 1=1 "
                + like(keyword)
                + _InitialKey
                + "  and contacts_state!='2'" + " and " + this.isJoinedKey
                + " order by contacts_Pinying "
                + " desc";

        return DatabaseManager.getInstance().queryList(new ContactKeywordInitialMapper(this), query, null);
    }

    /**
     * Returns joined contacts that have a JID, minus rows carrying the tag literal held in tagKey.
     */
    public List<Contacts_Model> findJoinedNonCompany() {
        List<Contacts_Model> contacts = new ArrayList<Contacts_Model>();
        String query = "select * from dbn_contacts where contacts_jid!='' and " + isJoinedKey
                + tagKey
                + " order by contacts_Pinying  "
                + "asc";

        return DatabaseManager.getInstance().queryList(new ContactJoinedNonCompanyMapper(this), query, null);
    }

    public List<Contacts_Model> findWithArchiveId() {
        String query = "select * from dbn_contacts where contacts_archiveId!='' and " + isJoinedKey + " order by contacts_Pinying  asc";
        List<Contacts_Model> contacts = new ArrayList<Contacts_Model>();
        return DatabaseManager.getInstance().queryList(new ContactHasArchiveIdMapper(this), query, null);
    }

    // ======================================================
    // Static values for column names
    private static final String TableName = "dbn_contacts";
    /**
     * contacts_id is only read in fromCursor and used in where clauses; buildContentValues never
     * writes it.
     */
    private static final String ContactsID = "contacts_id";
    private static final String UserName = "contacts_userName";
    private static final String UserType = "contacts_type";
    private static final String FullSpell = "contacts_Pinying";
    private static final String MobilePhone = "contacts_Phone";
    private static final String JID = "contacts_jid";
    private static final String State = "contacts_state";
    private static final String HeadIco = "contacts_headico";
    private static final String LoginName = "contacts_loginname";
    private static final String CompanyName = "contacts_companyname";
    private static final String CustomerName = "contacts_customerName";
    private static final String AreaName = "contacts_areaName";
    private static final String ArchiveId = "contacts_archiveId";
    private static final String ArchiveId_key = "contacts_archiveId_key";
    private static final String CustomerId = "contacts_customerId";
    private static final String CustomerId_key = "contacts_customerId_key";
    private static final String Email = "contacts_Email";
    private static final String RemarkName = "contacts_AliasName";
    private static final String Sex = "contacts_Sex";
    private static final String AreaId = "contacts_AreaID";
    private static final String NickName = "contacts_nickName";
    private static final String MainUrl = "contacts_mainUrl";
    private static final String DepartmentName = "contacts_departmentName";
    private static final String PostionName = "contacts_postName";
    private static final String IsPublic = "contacts_isInfo";// 1公开，0保密
    private static final String IsJoined = "contacts_isJoined";
    public static final String NetSwitch = "contacts_netSwitch";
    public static final String BackgroundImg = "contacts_backgroundImg";
    public static final String Authentication = "contacts_authentication";
    public static final String TAG = "contacts_tag";//标签

    @Override
    public void deleteAll() {
        // The cache is cleared rather than reloaded, so it matches the emptied table.
        DatabaseManager.getInstance().execSqlNoArgs("delete from dbn_contacts");
        ContactsCache.getInstance().clearAll();
    }


    public List<Contacts_Model> findByUserNamePage(String userName, int pageIndex, int pageSize) {
        if (StringUtil.empty(userName)) {
            return null;
        }
        // Pages start at 1: page 3 of size 20 binds offset (3-1)*20 = 40 and limit 20. An empty
        // user name returns null instead of a list.
        String query = "select * from " + TableName + " where "
                + UserName + "=? and " + this.isJoinedKey
                + "order by msg_time " + "desc limit ? , ? ";
        List<Contacts_Model> chatMsgs = new ArrayList<Contacts_Model>();
        return DatabaseManager.getInstance().queryList(new ContactUserNamePageMapper(this), query, new String[]{userName + "", (pageIndex - 1) * pageSize + "", pageSize + ""});
    }


    public List<Contacts_Model> findByInitialAndType(String initial, String typeKey) {
        String query = "";
        String _InitialKey = "";
        String _TypeKey = "";
        List<Contacts_Model> value = new ArrayList<Contacts_Model>();
        List<String> typeArgs = new ArrayList<String>();
        // The joined filter is attached to the type filter, so an empty typeKey returns joined and
        // non-joined rows alike.
        if (!typeKey.equals("")) {
            _TypeKey = " and contacts_type in(" + inPlaceholders(typeKey, typeArgs) + ") and " + this.isJoinedKey;
        }
        if (initial.trim().equals("#")) {
            // For '#' only empty pinyin matches. This fragment opens the where clause, so it has
            // no leading 'and'.
            _InitialKey = "   contacts_Pinying=''";
        } else {
            _InitialKey = "   contacts_Pinying like'" + escapeSql(initial) + "%'";
        }
        query = "select * from dbn_contacts where " + _InitialKey + " " + _TypeKey + " order by contacts_Pinying  desc";
        // Bind arguments are passed only when the type filter added placeholders; otherwise null
        // is passed.
        return DatabaseManager.getInstance().queryList(new ContactInitialTypeMapper(this), query, typeArgs.isEmpty() ? null : typeArgs.toArray(new String[0]));
    }

    /**
     * 根据关键字查询
     */
    public List<Contacts_Model> findByKeyword(String keyword, boolean isJs) {
        // When isJs is true the phone test is an exact match; when false a phone prefix of at
        // least three characters matches.
        String query = "select * from dbn_contacts where 1=1 " + buildKeywordWhere(keyword, isJs) + " and " + this.isJoinedKey + "  order by contacts_Pinying  asc";
        LogUtils.info(query);
        return DatabaseManager.getInstance().queryList(new ContactKeywordMapper(this), query, null);
    }

    /**
     * 根据关键字和类型查询
     */
    public List<Contacts_Model> findByKeywordInitialType(String keyword, String initial, String typeKey) {
        // An initial of "#" means empty pinyin. The joined
        // rule is the same as in findByInitialAndType. Any exception is logged and an empty list
        // is returned.
        String query = "";
        String _InitialKey = "";
        String _TypeKey = "";
        List<Contacts_Model> value = new ArrayList<Contacts_Model>();
        try {
            List<String> typeArgs = new ArrayList<String>();
            if (!typeKey.equals("")) {
                _TypeKey = " and contacts_type in(" + inPlaceholders(typeKey, typeArgs) + ") and " + this.isJoinedKey;
            }
            if (initial.trim().equals("#")) {
                _InitialKey = " and contacts_Pinying=''";
            } else {
                _InitialKey = " and contacts_Pinying like'" + escapeSql(initial) + "%'";
            }
            // Example: keyword "li", initial "L" and typeKey "'1','2'" give where 1=1, the keyword
            // group, contacts_Pinying like 'L%', contacts_type in(?,?) and the joined flag, with
            // args 1 and 2.
            query = "select * from dbn_contacts where 1=1 " + like(keyword) + _InitialKey + "    " + _TypeKey + "  order by contacts_Pinying  desc";
            return DatabaseManager.getInstance().queryList(new ContactRowMapper(this), query, typeArgs.isEmpty() ? null : typeArgs.toArray(new String[0]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public Contacts_Model findByKey(String jid) {
        List<Contacts_Model> list = DatabaseManager.getInstance().queryList(new ContactJidMapper(this), "select * from " + TableName + " where " + JID + "='" + escapeSql(jid) + "'", null);
        if (list.size() > 0) {
            return list.get(0);
        }
        return new Contacts_Model();
    }

    /**
     * The contact of a jid given without the host, whichever form its row was written in: the
     * contact list's sync keeps the host.
     */
    public Contacts_Model findByBareJid(String jid) {
        Contacts_Model contact = findByKey(jid);
        // Example: "alice" is looked up first as given. With no row, "alice@" plus
        // ServerConfig.imHost is tried and that result is returned, which may be empty.
        return StringUtil.notEmpty(contact.getJid()) ? contact : findByKey(jid + "@" + ServerConfig.imHost);
    }

    /**
     * An empty list or an empty database name returns false without opening a transaction;
     * otherwise the result is that of running ContactAuthUpdateTask in one transaction.
     */
    public boolean importRows(List<HashMap<String, String>> contacts) {
        if (contacts.size() <= 0) {
            return false;
        }

        if (Utils.getDataBaseName().equals("")) {
            return false;
        }
        return DatabaseManager.getInstance().runInTransaction(new ContactAuthUpdateTask(this, contacts));
    }

    /**
     * 同步数据
     */
    public boolean syncContacts(List<Contacts_Model> contacts) {
        if (contacts.size() <= 0) {
            return false;
        }
        if (Utils.getDataBaseName().equals("")) {
            return false;
        }
        // An exception stops the remaining evictions but is swallowed, and the transaction below
        // still runs.
        try {
            for (Contacts_Model item : contacts) {
                // An entry with an archive id but no JID is resolved through its stored row to
                // find the JID to evict, and every other entry uses its own JID.
                if (!item.getArchiveId().equals("") && item.getJid().equals("")) {
                    Contacts_Model ctm = getInstance().findByArchiveId(item.getArchiveId());
                    if (ctm != null) {
                        ContactsCache.getInstance().removeByJid(ctm.getJid());
                        // Deletes the chat between this contact and the JID from the login config
                        // loaded at construction.
                        ChatMessageListDao.getInstance().deleteChatBetween(ctm.getJid(), this.loginConfig.getJID());
                    }

                } else {
                    ContactsCache.getInstance().removeByJid(item.getJid());
                    ChatMessageListDao.getInstance().deleteChatBetween(item.getJid(), this.loginConfig.getJID());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The transaction's result becomes the method's result, and the evictions and chat
        // deletions above stay in effect even if it fails.
        return DatabaseManager.getInstance().runInTransaction(new ContactDeleteTask(this, contacts));
    }

    @Override
    protected Contacts_Model fromCursor(Cursor cursor) {
        Contacts_Model item = new Contacts_Model();
        // The columns up to the customer key are read outside the try, so a failure there reaches
        // the caller.
        item.setContacts_id(cursor.getInt(cursor.getColumnIndex(ContactsID)));
        item.setRealName(cursor.getString(cursor.getColumnIndex(UserName)));
        item.setJid(StringUtil.Replace_Clent_Source(cursor.getString(cursor.getColumnIndex(JID))));
        item.setHeadIcon(cursor.getString(cursor.getColumnIndex(HeadIco)));
        item.setMainUrl(cursor.getString(cursor.getColumnIndex(MainUrl)));
        item.setEnterpriseName(cursor.getString(cursor.getColumnIndex(CompanyName)));
        item.setDepartmentName(cursor.getString(cursor.getColumnIndex(DepartmentName)));
        item.setPostionName(cursor.getString(cursor.getColumnIndex(PostionName)));
        item.setEmail(cursor.getString(cursor.getColumnIndex(Email)));
        item.setMobilePhone(cursor.getString(cursor.getColumnIndex(MobilePhone)));
        item.setUserType(cursor.getString(cursor.getColumnIndex(UserType)));
        item.setcontacts_state(cursor.getString(cursor.getColumnIndex(State)));
        item.setFullSpell(cursor.getString(cursor.getColumnIndex(FullSpell)));
        item.setLoginName(cursor.getString(cursor.getColumnIndex(LoginName)));
        item.setCustomerName(cursor.getString(cursor.getColumnIndex(CustomerName)));
        item.setAreaName(cursor.getString(cursor.getColumnIndex(AreaName)));
        item.setArchiveId(cursor.getString(cursor.getColumnIndex(ArchiveId)));
        item.setcontacts_archiveId_key(cursor.getString(cursor.getColumnIndex(ArchiveId_key)));
        item.setCustomerId(cursor.getString(cursor.getColumnIndex(CustomerId)));
        item.setCustomerId_key(cursor.getString(cursor.getColumnIndex(CustomerId_key)));
        // Inside the try, the first failure, such as a missing column or a null remark name at the
        // equals check, leaves every later field unset while the partly filled item is still
        // returned.
        try {
            item.setRemarkName(cursor.getString(cursor.getColumnIndex(RemarkName)));
            item.setSex(cursor.getString(cursor.getColumnIndex(Sex)));
            item.setAreaId(cursor.getString(cursor.getColumnIndex(AreaId)));
            item.setIsPublic(cursor.getString(cursor.getColumnIndex(IsPublic)));
            item.setNickName(cursor.getString(cursor.getColumnIndex(NickName)));
            // The show name is the remark name when it is non-empty, otherwise the nickname.
            if (!item.getRemarkName().equals("")) {
                item.setContacts_showName(item.getRemarkName());
            } else {
                item.setContacts_showName(item.getNickName());
            }
            item.setIsJoined(cursor.getString(cursor.getColumnIndex(IsJoined)));
            item.setBackgroundImg(cursor.getString(cursor.getColumnIndex(BackgroundImg)));
            item.setNetSwitch(cursor.getString(cursor.getColumnIndex(NetSwitch)));
            item.setAuthentication(cursor.getString(cursor.getColumnIndex(Authentication)));
            item.setTag(cursor.getString(cursor.getColumnIndex(TAG)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return item;
    }

    public List<Contacts_Model> queryContacts(String sql, String[] selectionArgs, String sort) {
        List<Contacts_Model> lstContacts = new ArrayList<Contacts_Model>();
        // sql becomes the where clause when non-blank, and a non-blank sort always gets ' desc'.
        // For example ("contacts_jid=?", {j}, "") gives select * from dbn_contacts  where
        // contacts_jid=? with no ordering.
        String query = "select * from dbn_contacts " + (sql.trim().equals("") ? "" : " where  " + sql) + (!sort.trim().equals("") ? " order by  " + sort + " desc" : "");
        return DatabaseManager.getInstance().queryList(new ContactQueryMapper(this), query, selectionArgs);
    }

    public boolean insertListAndCache(List<Contacts_Model> contacts) {
        if (contacts.size() <= 0) {
            return false;
        }
        if (Utils.getDataBaseName().equals("")) {
            return false;
        }

        // The cache is filled from the given models only after the transaction reports success; on
        // false nothing is cached.
        boolean result = DatabaseManager.getInstance().runInTransaction(new ContactInsertTask(this, contacts));

        if (result) {
            for (Contacts_Model ct : contacts) {
                ContactsCache.getInstance().putByJid(ct.getJid(), ct);
            }
        }
        return result;
    }

    public boolean insertListAndEvict(List<Contacts_Model> contacts) {
        if (contacts.size() <= 0) {
            return false;
        }
        if (Utils.getDataBaseName().equals("")) {
            return false;
        }

        // Uses the same guards as insertListAndCache, but on success each JID is evicted instead
        // of cached.
        boolean result = DatabaseManager.getInstance().runInTransaction(new ContactReplaceTask(this, contacts));

        if (result) {
            for (Contacts_Model ct : contacts) {
                ContactsCache.getInstance().removeByJid(ct.getJid());
            }
        }
        return result;
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    // Turns a comma separated list of values into bind placeholders and collects the values
    private static String inPlaceholders(String list, List<String> args) {
        // Example: "'1', 'a''b', 3" yields "?,?,?" with args 1, a'b and 3. Quoted parts are
        // unwrapped and their doubled quotes undone, while bare parts are kept as written.
        StringBuilder sb = new StringBuilder();
        for (String part : list.split(",")) {
            String v = part.trim();
            if (v.length() >= 2 && v.startsWith("'") && v.endsWith("'")) {
                v = v.substring(1, v.length() - 1).replace("''", "'");
            }
            args.add(v);
            sb.append(sb.length() == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    private String buildKeywordWhere(String match, boolean exactOnly) {
        match = escapeSql(match);
        // All alternatives sit in one parenthesised group, so the caller's later ' and '
        // conditions apply to the whole group.
        String keywordWhere = " and (  contacts_nickName like'%" + match + "%'";
        keywordWhere += " or contacts_AliasName like'%" + match + "%'";
        if (exactOnly) {
            keywordWhere += " or (contacts_Phone ='" + match + "'  and contacts_isInfo='1')";
        } else {
            // The length test runs in SQL on the keyword: "13" has length 2 and skips the phone
            // clause, while "138" matches phones starting with 138. Either phone form also needs
            // contacts_isInfo '1'.
            keywordWhere += " or (length('" + match + "')>=3 and contacts_Phone like'" + match + "%'  and contacts_isInfo='1')";
        }

        keywordWhere += " or contacts_Pinying like'" + match + "%') ";
        LogUtils.info(keywordWhere);
        return keywordWhere;
    }


    /**
     * Like findByKeywordAndInitial, but it requires a JID instead of filtering on state, and it
     * returns null rather than a list when building or running the query throws.
     */
    public List<Contacts_Model> findByKeywordAndInitialNonEmpty(String keyword, String initial) {

        String query = "";
        List<Contacts_Model> value = new ArrayList<Contacts_Model>();
        try {
            String _InitialKey = "";
            if (initial.trim().equals("#")) {
                _InitialKey = " and contacts_Pinying=''";
            } else {
                _InitialKey = " and contacts_Pinying like'" + escapeSql(initial) + "%'";
            }
            query = "select * from dbn_contacts where 1=1 "
                    + like(keyword)
                    + _InitialKey
                    + "     and contacts_jid!=''"
                    + " and " + this.isJoinedKey
                    + " order by contacts_Pinying "
                    + " desc";

            return DatabaseManager.getInstance().queryList(new ContactKeywordInitialJidMapper(this), query, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * contacts_id is never put, so no write made from these values sets or changes it. The JID
     * goes through the same Replace_Clent_Source call that fromCursor applies on read.
     */
    protected ContentValues buildContentValues(Contacts_Model entity) {
        ContentValues cv = new ContentValues();
        cv.put(UserName, entity.getRealName());
        cv.put(JID, StringUtil.Replace_Clent_Source(entity.getJid()));
        cv.put(HeadIco, entity.getHeadIcon());
        cv.put(MainUrl, entity.getMainUrl());

        cv.put(CompanyName, entity.getEnterpriseName());
        cv.put(DepartmentName, entity.getDepartmentName());
        cv.put(PostionName, entity.getPostionName());
        cv.put(Email, entity.getEmail());
        cv.put(MobilePhone, entity.getMobilePhone());
        cv.put(UserType, entity.getUserType());
        cv.put(State, entity.getcontacts_state());
        cv.put(FullSpell, entity.getFullSpell());
        cv.put(LoginName, entity.getLoginName());

        cv.put(CustomerName, entity.getCustomerName());
        cv.put(AreaName, entity.getAreaName());
        cv.put(ArchiveId, entity.getArchiveId());
        cv.put(ArchiveId_key, entity.getcontacts_archiveId_key());
        cv.put(CustomerId, entity.getCustomerId());
        cv.put(CustomerId_key, entity.getCustomerId_key());
        cv.put(RemarkName, entity.getRemarkName());
        cv.put(Sex, entity.getSex());
        cv.put(AreaId, entity.getAreaId());
        cv.put(IsPublic, entity.getIsPublic());
        cv.put(NickName, entity.getNickName());
        cv.put(IsJoined, entity.getIsJoined());
        cv.put(NetSwitch, entity.getNetSwitch());
        cv.put(BackgroundImg, entity.getBackgroundImg());
        cv.put(Authentication, entity.getAuthentication());
        cv.put(TAG, entity.getTag());
        return cv;
    }

    @Override
    public String getKeyColumn() {
        return ArchiveId;
    }
}
