/*
 * Provides the SQL for the app's local SQLite schema. Three methods (createIndexes,
 * updatePublicAccountMessageTop and createFileManagerTable) run statements right away on the
 * SQLiteDatabase passed in. Each create…Sql method only builds and returns a CREATE TABLE string
 * for a caller to run. All members are static and the class keeps no state. None of the statements
 * use IF NOT EXISTS, so the tables must already exist before createIndexes runs. Running any
 * create statement a second time on the same database throws SQLException from execSQL.
 */
package com.dorravex.OAConnect.data.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.ChatAccountType;

/**
 * Schema-related migration logic.
 * Table creation, index creation and schema update statements go here.
 */
public class DatabaseSchema {

    /** Create indexes on the message, contact and public account tables. */
    public static void createIndexes(SQLiteDatabase db) {
        // Each execSQL here needs its table to exist already, and it fails if an index of that
        // name is already present. If one statement throws, the statements above it have already
        // run, so their indexes remain unless an enclosing transaction rolls them back.
        db.execSQL("create index idxdbn_groupchat_message on  dbn_groupchat_message (msg_roomid);");
        // This composite index serves lookups led by msg_to, following SQLite's leftmost-prefix
        // rule. For example, WHERE msg_to=? AND msg_from=? can seek through it, but WHERE
        // msg_from=? alone cannot use it for a direct seek.
        db.execSQL("create index idxdbn_chat_message on  dbn_chat_message (msg_to,msg_from);");
        // The three columns are indexed in this order. Queries that filter on msgList_publicid, or
        // on msgList_publicid plus msgList_from, can use it as a prefix.
        db.execSQL("create index idxdbn_chat_messagelist on  dbn_chat_messagelist (msgList_publicid,msgList_from,msgList_to);");
        db.execSQL("create index idxdbn_PublicAccount_chat_message on  dbn_PublicAccount_chat_message (msg_publicid);");
        // dbn_contacts gets two separate single-column indexes, one on contacts_jid and one on
        // contacts_archiveId, so either column can be looked up by itself.
        db.execSQL("create index jidxdbn_contacts on  dbn_contacts (contacts_jid);");
        db.execSQL("create index aidxdbn_contacts on  dbn_contacts (contacts_archiveId);");
        db.execSQL("create index idxdbn_publicAccount on  dbn_publicAccount (account_accountid);");
        // This index and the next one index each half of the table's
        // UNIQUE(menu_accountid,menu_menuid) pair on its own, so a query filtering on either
        // column alone can use an index.
        db.execSQL("create index idxdbn_publicAccountMenu on  dbn_publicAccountMenu (menu_accountid);");
        db.execSQL("create index menuidxdbn_publicAccountMenu on  dbn_publicAccountMenu (menu_menuid);");
    }

    /** Mark public account entries in the message list as top. */
    public static void updatePublicAccountMessageTop(SQLiteDatabase db) {
        // The SQL literal is put together at run time. The text compared is whatever
        // ChatAccountType.PublicAccount.toString() returns, so only rows whose
        // msgList_account_type was stored with exactly that text are updated. The quoted '1' is
        // written into an INTEGER-affinity column, and SQLite stores it as the integer 1.
        db.execSQL(" update dbn_chat_messagelist set msgList_top='1' where msgList_account_type='"
                + ChatAccountType.PublicAccount.toString() + "'");
    }

    /** Create the fileManager table. */
    public static void createFileManagerTable(SQLiteDatabase db) {
        // Builds the same column list as createFileManagerTableSql but runs it at once instead of
        // returning it. Calling both on one database throws, because the second CREATE TABLE finds
        // fileManager already present.
        db.execSQL("create table fileManager("
                + "file_id INTEGER primary key autoincrement,"
                + "file_roomID text   null,"
                + "file_Name text   null,"
                + "file_URL text   null,"
                + "file_Extension text   null,"
                + "file_Size text   null,"
                + "file_IcoPath text   null,"
                + "file_Date text   null,"
                + "file_Author text   null,"
                + "file_GUID text   null,"
                + "file_Jid text   null,"
                + "file_IsOwn text   null"
                + ")");
    }

    /**
     * Returns the first of two notes_any_time definitions in this class.
     * createNotesAnyTimeWithVideoPathTableSql creates the same table name with one extra column.
     * Only one of them can be run on a given database unless the table is dropped first.
     */
    public static String createNotesAnyTimeTableSql() {
        // Column fragments are joined with no separator added, so every fragment except the last
        // must end with its own comma. notes_id is the primary key and is also named in the UNIQUE
        // clause, so each row's id differs either way.
        String ntablesql = "create table notes_any_time("
                + "notes_id INTEGER primary key autoincrement,"
                + "notes_archiveId text   ,"
                + "notes_content text   ,"
                + "notes_image text   ,"
                + "notes_video text   ,"
                + "notes_videoCover text   ,"
                + "notes_datetime text   ,"
                + "notes_address text   ,"
                + "notes_lng text   ,"
                + "notes_lat text   ,"
                + "notes_type text   , UNIQUE(notes_id) )";
        return ntablesql;
    }

    /**
     * Returns the DDL for dbn_AddFriends, which keeps one row per (addfriends_fromArchiveId,
     * addfriends_archiveId) pair.
     */
    public static String createAddFriendsTableSql() {
        // When an insert leaves these columns out, addfriends_isread stores the integer 1 and
        // addfriends_state stores the text '0'. A second insert with the same from/to archive-id
        // pair fails on the UNIQUE constraint unless it is given a conflict clause. Rows where
        // either id is NULL are not treated as duplicates.
        String ftablesql = "create table dbn_AddFriends("
                + "addfriends_id INTEGER primary key autoincrement,"
                + "addfriends_archiveId text   null,"
                + "addfriends_jid text   null,"
                + "addfriends_nickname text   null,"
                + "addfriends_heard_icon text   null,"
                + "addfriends_main_url text   null,"
                + "addfriends_verifymessage text   null,"
                + "addfriends_isread INTEGER  DEFAULT(1)   null,"
                + "addfriends_state text  DEFAULT('0')   null,"
                + "addfriends_fromArchiveId text    null,"
                + "addfriends_verifyId text    null,"
                + "datetimer text    null, "
                + "UNIQUE(addfriends_fromArchiveId,addfriends_archiveId))";
        return ftablesql;
    }

    /**
     * Returns the DDL for dbn_PublicAccount_chat_message. Its message columns match
     * dbn_chat_message, plus msg_publicid, which createIndexes indexes.
     */
    public static String createPublicAccountChatMessageTableSql() {
        // msg_msgid carries a column-level UNIQUE, so two rows with the same non-NULL id cannot
        // both be stored. Because msg_datetime is INTEGER, ordering by it sorts numerically rather
        // than as text.
        String ptablesql = "create table dbn_PublicAccount_chat_message("
                + "msg_id INTEGER primary key autoincrement,"
                + "msg_msgid text   UNIQUE,"
                + "msg_content text   null,"
                + "msg_url text   null,"
                + "msg_from text   null,"
                + "msg_to text   null,"
                + "msg_property text   null,"
                + "msg_isRead text   null,"
                + "msg_datetime INTEGER   null,"
                + "msg_source text   null,"
                + "msg_path text   null,"
                + "msg_state text   null,"
                + "msg_body text   null,"
                + "msg_msgtype text   null,"
                + "msg_publicid text   null,"
                + "msg_size text   null,"
                + "msg_gifpath text   null,"
                + "msg_ratio text   null"
                + ")";
        return ptablesql;
    }

    /**
     * Returns the DDL for dbn_Synchronous. It has four free-text columns and no uniqueness rule,
     * so identical rows can pile up.
     */
    public static String createSynchronousTableSql() {
        String stableSql = "create table dbn_Synchronous("
                + "Synchronous_ID INTEGER primary key autoincrement,"
                + "Synchronous_TableName text   null,"
                + "Synchronous_TableFeild text   null,"
                + "Synchronous_FeildValue text   null,"
                + "Synchronous_State text   null)";
        return stableSql;
    }

    /**
     * Returns the DDL for dbn_area. This table has no autoincrement key and relies on SQLite's
     * implicit rowid.
     */
    public static String createAreaTableSql() {
        // area_id is a nullable INTEGER instead of a primary key. UNIQUE(area_id) rejects a
        // repeated numeric id but accepts any number of rows with NULL area_id.
        String atablesql = "create table dbn_area("
                + "area_id INTEGER null,"
                + "parent_id INTEGER null,"
                + "area_code text   null,"
                + "area_name text   null,"
                + "area_full_code text   null,"
                + "rank text   null,"
                + "axis text   null,"
                + "latitude text   null,"
                + "longitude text   null, UNIQUE(area_id))";
        return atablesql;
    }

    /**
     * Returns the DDL for dbn_chat_message, the table that createIndexes indexes on
     * (msg_to,msg_from).
     */
    public static String createChatMessageTableSql() {
        // Several column fragments share one line, and each still ends with its own comma. When an
        // insert leaves msg_type out, it stores 'msg'.
        String ctablesql = "create table dbn_chat_message("
                + "msg_id INTEGER primary key autoincrement,"
                + "msg_msgid text   UNIQUE,"
                + "msg_content text   null," + "msg_url text   null,"
                + "msg_from text   null," + "msg_to text   null,"
                + "msg_property text   null," + "msg_isRead text   null,"
                + "msg_datetime INTEGER   null," + "msg_source text   null,"
                + "msg_path text   null," + "msg_state text   null,"
                + "msg_body text   null," + "msg_msgtype text   null,"
                + "msg_type text  DEFAULT('msg')  null,"
                + "msg_size text   null," + "msg_gifpath text   null,"
                + "msg_ratio text   null," + "img_size text   null"
                + ")";
        return ctablesql;
    }

    /**
     * Returns the DDL for dbn_chat_messagelist, which holds at most one row per msgList_key value.
     */
    public static String createChatMessageListTableSql() {
        // msgList_top defaults to 1, and updatePublicAccountMessageTop also writes 1 into it.
        // msgList_datetime and msgList_topTimer are INTEGER, so they compare numerically.
        // Inserting a second row with an existing msgList_key fails unless a conflict clause such
        // as REPLACE is used.
        String cmltablesql = "create table dbn_chat_messagelist("
                + "msgList_id INTEGER primary key autoincrement,"
                + "msg_msgid text   null,"
                + "msgList_content text   null,"
                + "msgList_account_type text   null,"
                + "msgList_from text   null,"
                + "msgList_to text   null,"
                + "msgList_UnReadCount INTEGER   null,"
                + "msgList_msgType text   null,"
                + "msgList_publicid text   null,"
                + "msgList_datetime INTEGER   null,"
                + "msgList_Source text   null," + "msgList_top INTEGER   DEFAULT(1)    null,"
                + "msgList_state text   null," + "msgList_type text   null,"
                + "msgList_property text   null," + "msgList_userName text   null,"
                + "msgList_headico text   null," + "msgList_key text   null,"
                + "msgList_topTimer INTEGER   null, " + "UNIQUE(msgList_key)" + ")";
        return cmltablesql;
    }

    /**
     * Returns the DDL for dbn_contacts. createIndexes adds lookup indexes on contacts_jid and
     * contacts_archiveId.
     */
    public static String createContactsTableSql() {
        // UNIQUE(contacts_archiveId) allows one row per archive id, while rows with a NULL archive
        // id are never counted as duplicates. contacts_isJoined is text and defaults to '1'.
        String ctblsql = "create table dbn_contacts("
                + "contacts_id INTEGER primary key autoincrement,"
                + "contacts_userName text   null,"
                + "contacts_jid text   null,"
                + "contacts_headico text   null,"
                + "contacts_mainUrl text   null,"
                + "contacts_companyname text   null,"
                + "contacts_departmentName text   null,"
                + "contacts_postName text   null,"
                + "contacts_Email text   null,"
                + "contacts_Phone text   null,"
                + "contacts_type text   null,"
                + "contacts_state text   null,"
                + "contacts_Pinying text   null,"
                + "contacts_loginname text   null,"
                + "contacts_customerName text   null,"
                + "contacts_areaName text   null,"
                + "contacts_archiveId text   null,"
                + "contacts_archiveId_key text   null,"
                + "contacts_customerId text   null,"
                + "contacts_customerId_key text   null,"
                + "contacts_AliasName text   null,"
                + "contacts_Sex text   null,"
                + "contacts_AreaID text   null,"
                + "contacts_isInfo text   null,"
                + "contacts_nickName text   null,"
                + "contacts_isJoined text DEFAULT('1')  null,"
                + "contacts_backgroundImg text   null,"
                + "contacts_netSwitch text   null,"
                + "contacts_authentication text   null,"
                + "contacts_tag text   null, "
                + "UNIQUE(contacts_archiveId))";
        return ctblsql;
    }

    /**
     * Returns the DDL for dbn_group_member.
     */
    public static String createGroupMemberTableSql() {
        // The UNIQUE constraint covers member_JID alone, not member_roomid with it. So a given JID
        // can occupy only one row in the whole table, whatever room value it carries. member_state
        // defaults to the integer 0.
        String gtablesql = "create table dbn_group_member("
                + "member_id INTEGER primary key autoincrement,"
                + "member_roomid text   null,"
                + "member_JID text   null,"
                + "member_name text   null,"
                + "member_headico text   null,"
                + "member_nickName text   null,"
                + "member_remarkName text   null,"
                + "member_state INTEGER DEFAULT(0)   null,"
                + "member_fullspell text   null, UNIQUE(member_JID))";
        return gtablesql;
    }

    /**
     * Returns the DDL for dbn_group_room, keyed in practice by the unique room_roomid text rather
     * than the autoincrement room_id.
     */
    public static String createGroupRoomTableSql() {
        // room_state defaults to 0. Inserting a second row with the same room_roomid fails on
        // UNIQUE(room_roomid).
        String ugrouptsql = "create table dbn_group_room("
                + "room_id INTEGER primary key autoincrement,"
                + "room_roomid text   null,"
                + "room_topic text   null,"
                + "room_createuser text   null,"
                + "room_headico text   null,"
                + "room_state INTEGER  DEFAULT(0)  null,"
                + "room_pingyin text   null,"
                + "room_ocr text   null,"
                + "room_authStatus text   null,"
                + "room_authType text   null,"
                + "room_desc text   null,"
                + "room_descUpdateTime text   null,"
                + "room_joinConfirm text   null,"
                + "room_memberVersion text   null,"
                + "grouplabels text   null, UNIQUE(room_roomid))";
        return ugrouptsql;
    }

    /**
     * Returns the DDL for dbn_groupchat_message, which createIndexes indexes on msg_roomid.
     */
    public static String createGroupChatMessageTableSql() {
        // The content column here is named msg_conten, and queries must use that exact spelling.
        // msg_msgid is UNIQUE, as in the other message tables. Only the last fragment, fromMsgId,
        // has no trailing comma, because the closing parenthesis follows it.
        String gcmtable = "create table dbn_groupchat_message("
                + "msg_id INTEGER primary key autoincrement,"
                + "msg_conten text   null," + "msg_msgid text   UNIQUE,"
                + "msg_from text   null," + "msg_to text   null,"
                + "msg_url text   null," + "msg_isRead text   null,"
                + "msg_msgtype text   null," + "msg_roomid text   null,"
                + "msg_datetime INTEGER   null," + "msg_source text   null,"
                + "msg_property text   null," + "msg_path text   null,"
                + "msg_state text   null," + "msg_type text   null,"
                + "msg_body text   null," + "msg_topic text   null,"
                + "msg_toJID text   null," + "msg_fromJID text   null,"
                + "msg_fromName text   null," + "msg_fromIcon text   null,"
                + "msg_size text   null," + "msg_gifpath text   null,"
                + "msg_ratio text   null," + "img_size text   null,"
                + "fromMsgId text   null" + ")";
        return gcmtable;
    }

    /**
     * Returns the DDL for dbn_publicAccountMenu.
     */
    public static String createPublicAccountMenuTableSql() {
        // UNIQUE(menu_accountid,menu_menuid) lets the same menu_menuid appear under different
        // accounts. For example, ('a1','m1') and ('a2','m1') can both be stored, but a second
        // ('a1','m1') is rejected.
        String ptablesql = "create table dbn_publicAccountMenu("
                + "menu_id INTEGER primary key autoincrement,"
                + "menu_menuid text   null,"
                + "menu_menufid text   null,"
                + "menu_accountid text   null,"
                + "menu_name text   null,"
                + "menu_ico text   null,"
                + "menu_type text   null,"
                + "menu_command_name text   null,"
                + "menu_command_value text   null,"
                + "menu_notes text   null,"
                + "menu_orders INTEGER   null,"
                + "menu_isenable INTEGER   null,"
                + "menu_level INTEGER   null, "
                + "UNIQUE(menu_accountid,menu_menuid))";
        return ptablesql;
    }

    /**
     * Returns the DDL for dbn_publicAccount. createIndexes adds an index on account_accountid to
     * it.
     */
    public static String createPublicAccountTableSql() {
        // account_isEnable is the only column here declared not null. Inserting an explicit NULL
        // there fails, while leaving it out stores 1. account_mark, account_clickNumber,
        // account_order and account_isService default to 0.
        String pubtblsql = "create table dbn_publicAccount("
                + "account_id INTEGER primary key autoincrement,"
                + "account_accountid text   null,"
                + "account_name text   null,"
                + "account_headICO text   null,"
                + "account_mainico text   null,"
                + "account_manager text   null,"
                + "account_contact text   null,"
                + "account_type text   null,"
                + "account_intro text   null,"
                + "account_state INTEGER   null,"
                + "account_notes text   null,"
                + "account_isforce text   null,"
                + "account_JID text   null,"
                + "account_isEnable INTEGER DEFAULT(1) not null,"
                + "account_createDate INTEGER   null,"
                + "account_forceTime INTEGER   null,"
                + "account_mark INTEGER  DEFAULT(0)   null,"
                + "account_clickNumber INTEGER  DEFAULT(0)   null,"
                + "account_order INTEGER  DEFAULT(0)   null,"
                + "account_attachMenu text   null,"
                + "account_adviseUrl text   null,"
                + "account_messageUrl text   null,"
                + "account_isService  INTEGER  DEFAULT(0)   null,"
                + "account_serviceUrl text   null,"
                + "account_isHidden text   null,"
                + "account_py text   null, "
                + "UNIQUE(account_accountid))";
        return pubtblsql;
    }

    /**
     * Returns the DDL for dbn_version. Nothing makes version_name unique, so a delete or update
     * filtered on version_name affects every row carrying that name.
     */
    public static String createVersionTableSql() {
        String ptablesql = "create table dbn_version("
                + "version_id INTEGER primary key autoincrement,"
                + "version_name text   null," + "version_number INTEGER   null,"
                + "version_isNew text   null" + ")";
        return ptablesql;
    }

    /**
     * Returns the same fileManager definition that createFileManagerTable runs directly, in string
     * form.
     */
    public static String createFileManagerTableSql() {
        // The column list must stay in step with createFileManagerTable. A column added to only
        // one of them gives different schemas depending on which method created the table.
        String ptablesql = "create table fileManager("
                + "file_id INTEGER primary key autoincrement,"
                + "file_roomID text   null," + "file_Name text   null,"
                + "file_URL text   null," + "file_Extension text   null,"
                + "file_Size text   null," + "file_IcoPath text   null,"
                + "file_Date text   null," + "file_Author text   null,"
                + "file_GUID text   null," + "file_Jid text   null,"
                + "file_IsOwn text   null" + ")";
        return ptablesql;
    }

    /**
     * Returns the DDL for dbn_Advertisement. adId is not unique, so the same ad id can occupy
     * several rows.
     */
    public static String createAdvertisementTableSql() {
        // endTime, startTime and showTime are INTEGER and compare numerically, while updateTime is
        // text and compares as a string.
        String tablesql = "create table dbn_Advertisement("
                + "id INTEGER primary key autoincrement,"
                + "adId INTEGER   null,"
                + "endTime INTEGER   null,"
                + "startTime INTEGER   null,"
                + "imagePath text   null,"
                + "linkUrl text   null,"
                + "showTime INTEGER   null,"
                + "type text   null,"
                + "isEnable text   null,"
                + "level1 INTEGER   null,"
                + "updateTime text   null" + ")";
        return tablesql;
    }

    /**
     * Returns the DDL for AlarmTimer. Its Date column has integer affinity.
     */
    public static String createAlarmTimerTableSql() {
        String tablesql = "create table AlarmTimer("
                + "ID INTEGER primary key autoincrement,"
                + "Date integer   null,"
                + "Content text   null,"
                + "Source text   null,"
                + "Title text   null," + "SourceID text   null"
                + ")";
        return tablesql;
    }

    /**
     * Returns the DDL for dbn_Blacklist, which keeps at most one row per non-NULL
     * Blacklist_archiveId.
     */
    public static String createBlacklistTableSql() {
        // The key column is spelled Blacklist__id with two underscores. Blacklist_archiveId has
        // integer affinity, so a numeric string such as '42' is stored as the integer 42 and
        // compares equal to 42.
        String tableSql = "create table dbn_Blacklist("
                + "Blacklist__id INTEGER primary key autoincrement,"
                + "Blacklist_archiveId integer   null,"
                + "Blacklist_headico text   null,"
                + "Blacklist_jid text   null,"
                + "Blacklist_nickName text   null,"
                + "Blacklist_Pinying text   null, "
                + "UNIQUE(Blacklist_archiveId)" + ")";
        return tableSql;
    }

    /**
     * Returns the DDL for dbn_circle_info_list.
     */
    public static String createCircleInfoListTableSql() {
        // circle_index defaults to -1 when an insert leaves it out. UNIQUE(circle_id) rejects a
        // repeated non-NULL circle id.
        String tableSql = "create table dbn_circle_info_list("
                + "id INTEGER primary key autoincrement,"
                + "circle_id text   null,"
                + "circle_name text   null,"
                + "circle_subtitle text   null,"
                + "circle_imgUrl text   null,"
                + "circle_date text   null,"
                + "circle_index INTEGER  DEFAULT(-1)   null, "
                + "UNIQUE(circle_id)" + ")";
        return tableSql;
    }

    /**
     * Returns the DDL for dbn_circle_info_posttype, a link table holding circle_id and posttypeid
     * pairs.
     */
    public static String createCircleInfoPostTypeTableSql() {
        // The composite UNIQUE lets one circle list many post types and one post type appear in
        // many circles, but it rejects the same (circle_id, posttypeid) pair twice.
        String tableSql = "create table dbn_circle_info_posttype("
                + "id INTEGER primary key autoincrement,"
                + "circle_id text   null,"
                + "posttypeid text   null, "
                + "UNIQUE(circle_id,posttypeid)" + ")";
        return tableSql;
    }

    /**
     * Returns the DDL for dbn_Collection, with at most one row per non-NULL collectID.
     */
    public static String createCollectionTableSql() {
        // collectType and isSync are INTEGER columns. The rest, including datetime, are text.
        // There are two content columns plus a separate data column.
        String tableSql = "create table dbn_Collection("
                + "tableId INTEGER primary key autoincrement,"
                + "collectID text   null,"
                + "collectType INTEGER   null,"
                + "originId text   null,"
                + "originImg text   null,"
                + "originName text   null,"
                + "datetime text   null,"
                + "resourceId text   null,"
                + "imgUrl text   null,"
                + "siteUrl text   null,"
                + "content1 text   null,"
                + "content2 text   null,"
                + "data text   null,"
                + "isSync INTEGER   null, "
                + "UNIQUE(collectID)" + " )";
        return tableSql;
    }

    /**
     * Returns the DDL for dbn_ContactInterest, with one row per non-NULL userId.
     */
    public static String createContactInterestTableSql() {
        String tableSql = "create table dbn_ContactInterest("
                + "id INTEGER primary key autoincrement,"
                + "userId text   null,"
                + "userIcon text   null,"
                + "userName text   null, "
                + "UNIQUE(userId)" + " )";
        return tableSql;
    }

    /**
     * Returns the DDL for CustomerInfo. Rows are keyed by the autoincrement CustomerID and kept
     * distinct by the unique data_code.
     */
    public static String createCustomerInfoTableSql() {
        String tableSql = "create table CustomerInfo("
                + "CustomerID INTEGER primary key autoincrement,"
                + "CustomerName text   null,"
                + "CustomerPhone text   null,"
                + "data_code text   null,"
                + "CustomerState INTEGER   null,"
                + "CustomerAddress text   null, "
                + "UNIQUE(data_code))";
        return tableSql;
    }

    /**
     * Returns the DDL for CustomerVisit.
     */
    public static String createCustomerVisitTableSql() {
        // lastVisitDate and nextVisitDate default to 0 when left out. UNIQUE(data_code) applies to
        // this table's own data_code, not to CustomerDataCode.
        String tableSql = "create table CustomerVisit("
                + "ID INTEGER primary key autoincrement,"
                + "CustomerDataCode text   null,"
                + "VisitContent text   null,"
                + "lastVisitDate  INTEGER  DEFAULT(0)   null,"
                + "nextVisitDate  INTEGER  DEFAULT(0)   null,"
                + "data_code text   null,"
                + "VisitToRemind text   null, "
                + "UNIQUE(data_code))";
        return tableSql;
    }

    /**
     * Returns the DDL for DBN_Contacts_Link_Lable, a link table pairing a contact archive id with
     * a label code.
     */
    public static String createContactsLinkLabelTableSql() {
        // The composite UNIQUE rejects a second link for the same
        // (Contacts_Link_Lable_ContantArchiveId, Contacts_Link_Lable_LableCode) pair. These exact
        // column spellings must be used in queries.
        String tableSql = "create table DBN_Contacts_Link_Lable("
                + "Contacts_Link_Lable_ID INTEGER primary key autoincrement,"
                + "Contacts_Link_Lable_ContantArchiveId text   null,"
                + "Contacts_Link_Lable_LableCode text   null,"
                + "Contacts_Link_Lable_DateTimer text   null,"
                + "Contacts_Link_Lable_Code text   null," + "Contacts_Link_Lable_Archive_id text   null, "
                + "UNIQUE(Contacts_Link_Lable_ContantArchiveId,Contacts_Link_Lable_LableCode))";
        return tableSql;
    }

    /**
     * Returns the DDL for DBN_Lable.
     */
    public static String createLabelTableSql() {
        // Uniqueness covers the (Lable_Title, Lable_Code) pair, so the same title may appear with
        // different codes, and the same code with different titles.
        String tableSql = "create table DBN_Lable("
                + "Lable_ID INTEGER primary key autoincrement,"
                + "Lable_Title text   null,"
                + "Lable_Title_PY text   null,"
                + "Lable_Title_DateTimer text   null,"
                + "Lable_Code text   null, "
                + "UNIQUE(Lable_Title,Lable_Code))";
        return tableSql;
    }

    /**
     * Returns the DDL for dbn_group_notice.
     */
    public static String createGroupNoticeTableSql() {
        // noticeId is the autoincrement key, while notice_id is a separate text column that
        // carries the UNIQUE rule. notice_type defaults to 0.
        String tableSql = "create table dbn_group_notice("
                + "noticeId INTEGER primary key autoincrement,"
                + "notice_id text   null,"
                + "notice_content text   null,"
                + "notice_name text   null,"
                + "notice_icon text   null,"
                + "notice_reason text   null,"
                + "notice_isRead text   null,"
                + "notice_confirm text   null,"
                + "notice_time text   null,"
                + "notice_roomId text   null,"
                + "notice_type INTEGER  DEFAULT(0)   null, "
                + "UNIQUE(notice_id) )";
        return tableSql;
    }

    /**
     * Returns the DDL for dbn_GroupSendMessage. senddate is INTEGER and defaults to 0.
     */
    public static String createGroupSendMessageTableSql() {
        String tableSql = "create table dbn_GroupSendMessage("
                + "id INTEGER primary key autoincrement,"
                + "msgcontent text   null,"
                + "senduser text   null,"
                + "senddate INTEGER  DEFAULT(0)  null, UNIQUE(id) )";
        return tableSql;
    }

    /**
     * Returns the DDL for dbn_Information, with one row per non-NULL infoId.
     */
    public static String createInformationTableSql() {
        // The integer columns pinglun, zan, isCollected, template and isPraised all default to 0
        // when an insert leaves them out. publishTime is text, so sorting by it is lexical.
        String tableSql = "create table dbn_Information("
                + "id INTEGER primary key autoincrement,"
                + "infoId text   null,"
                + "infoTitle text   null,"
                + "linkUrl text   null,"
                + "imgUrl text   null,"
                + "origin text   null,"
                + "pinglun INTEGER  DEFAULT(0)   null,"
                + "publishTime text   null,"
                + "zan INTEGER  DEFAULT(0)   null,"
                + "imgList text   null,"
                + "isCollected INTEGER  DEFAULT(0)   null,"
                + "template INTEGER  DEFAULT(0)   null,"
                + "isPraised INTEGER  DEFAULT(0)   null, UNIQUE(infoId) )";
        return tableSql;
    }

    /**
     * Returns the DDL for organization_msg.
     */
    public static String createOrganizationMsgTableSql() {
        // These columns declare a type but no null keyword, so they accept NULL just as the others
        // do. organization_auth defaults to the text '0' and msg_type to the integer 0.
        // UNIQUE(msg_id) applies to the text msg_id, not to the autoincrement id.
        String tableSql = "create table organization_msg("
                + "id INTEGER primary key autoincrement,"
                + "msg_id text   ,oid text   ,msg_title text   ,msg_content text   ,head_icon text   ,msg_isRead text   ,"
                + "organization_auth text DEFAULT('0')  ,datetime text   ,msg_type INTEGER  DEFAULT(0)   , UNIQUE(msg_id) )";
        return tableSql;
    }

    /**
     * Returns the DDL for Organizations, with at most one row per non-NULL Oid.
     */
    public static String createOrganizationsTableSql() {
        // Organization_Isjoin defaults to the text '1'. Every other column is text with no
        // default.
        String tableSql = "create table Organizations("
                + "Organization_Id INTEGER primary key autoincrement,"
                + "Oid text  ,Organization_Title text   ,"
                + "Organization_HeadIcon text   ,Organization_Industry text   ,Organization_Province text   ,"
                + "Organization_City text   ,Organization_Country text   ,Organization_Address text   ,"
                + "Organization_Auth text   ,Organization_Tel text   ,Organization_Site text   ,"
                + "Organization_AdminJID text   ,Organization_AdminName text   ,Organization_AdminPhone text   ,"
                + "Organization_Datetime text   ,Organization_Isjoin text DEFAULT('1')   , UNIQUE(Oid) )";
        return tableSql;
    }

    /**
     * Returns the DDL for PhoneContracts, with one row per non-NULL PhoneContracts_PhoneNumber.
     */
    public static String createPhoneContractsTableSql() {
        // PhoneContracts_State and PhoneContracts_IsSync default to 0, while
        // PhoneContracts_isVisible defaults to 1. The last column uses the prefix PhoneContacts_
        // rather than PhoneContracts_, and queries must match that exact name.
        String tableSql = "create table PhoneContracts("
                + "PhoneContracts_ID INTEGER primary key autoincrement,"
                + "PhoneContracts_Name text   null,PhoneContracts_PhoneNumber text   null,"
                + "PhoneContracts_State INTEGER  DEFAULT(0)   null,"
                + "PhoneContracts_IsSync INTEGER  DEFAULT(0)   null,"
                + "PhoneContracts_NickName text   null,"
                + "PhoneContracts_JID text   null,"
                + "PhoneContracts_ArchivesID text   null,"
                + "PhoneContracts_isVisible INTEGER  DEFAULT(1)    null,"
                + "PhoneContracts_Number INTEGER  DEFAULT(0)    null,"
                + "PhoneContacts_FullSpell text   null, "
                + "UNIQUE(PhoneContracts_PhoneNumber))";
        return tableSql;
    }

    /**
     * Returns the DDL for dbn_posttype_info, with at most one row per non-NULL posttypeid.
     */
    public static String createPosttypeInfoTableSql() {
        String tableSql = "create table dbn_posttype_info("
                + "id INTEGER primary key autoincrement,"
                + "posttypeid text   null,"
                + "posttypename text   null,"
                + "isnative text   null,"
                + "url text   null, "
                + "UNIQUE(posttypeid)" + ")";
        return tableSql;
    }

    /**
     * Returns the DDL for Programme. Date and State default to 0, and data_code must be unique
     * when it is not NULL.
     */
    public static String createProgrammeTableSql() {
        String tableSql = "create table Programme("
                + "ID INTEGER primary key autoincrement,"
                + "Content text   null,"
                + "data_code text   null,"
                + "Date INTEGER  DEFAULT(0)   null,"
                + "State INTEGER  DEFAULT(0)   null, "
                + "UNIQUE(data_code))";
        return tableSql;
    }

    /**
     * Returns the DDL for service_app_record. It has no autoincrement key and relies on the
     * implicit rowid.
     */
    public static String createServiceAppRecordTableSql() {
        // companyId is NOT NULL, so every row's pair is complete and the named constraint
        // id_unique always applies. For example, ('c1',1) and ('c1',2) can both be stored, but a
        // second ('c1',1) fails. If an insert leaves out type, the pair's type becomes 1.
        String tableSql =
                "create table service_app_record("
                        + "companyId text NOT NULL ,"
                        + "type INTEGER  DEFAULT(1) ,"
                        + "use_record text ,"
                        + "CONSTRAINT id_unique UNIQUE(companyId,type)"
                        + " )";
        return tableSql;
    }

    /**
     * Returns the DDL for dbn_Service. orderId is a plain nullable INTEGER rather than a key.
     */
    public static String createServiceTableSql() {
        // serviceVersion is declared float, which gives it REAL affinity, and it defaults to 0.
        // UNIQUE(serviceId) rejects a repeated non-NULL service id.
        String tableSql = "create table dbn_Service("
                + "orderId INTEGER null,"
                + "serviceId text   null,"
                + "serviceIcon text   null,"
                + "serviceDesp text   null,"
                + "serviceName text   null,"
                + "serviceUrl text   null,"
                + "serviceIslogin text   null,"
                + "serviceScale text   null,"
                + "serviceType text   null,"
                + "serviceLevel INTEGER   null,"
                + "serviceVersion float  DEFAULT(0)  null, "
                + "UNIQUE(serviceId) )";
        return tableSql;
    }

    /**
     * Returns the DDL for dbn_ShakeAshake. dataid is not unique, and type defaults to the integer
     * 1.
     */
    public static String createShakeTableSql() {
        String tableSql = "create table dbn_ShakeAshake("
                + "id INTEGER primary key autoincrement,"
                + "dataid text   null,"
                + "title text   null,"
                + "content text   null,"
                + "imageurl text   null,"
                + "remark text   null,"
                + "url text   null,"
                + "type INTEGER  DEFAULT(1)   null," + "json_content text   null "
                + ")";
        return tableSql;
    }

    /**
     * Returns the DDL for System_Config. The table has no key and no uniqueness rule, so several
     * rows may share one System_Name. A delete filtered on System_Name removes all of them.
     */
    public static String createSystemConfigTableSql() {
        String tableSql = "create table System_Config("
                + "System_Name text   null,"
                + "System_Type text   null,"
                + "System_Value text   null,"
                + "System_Enable text   null)";
        return tableSql;
    }

    /**
     * Returns the DDL for dbn_circlelist.
     */
    public static String createCircleListTableSql() {
        // circlelist_noteid, circlelist_source and circlelist_date are not null. Because both
        // columns of unique(circlelist_source,circlelist_noteid) must hold values, NULLs can never
        // let duplicate pairs slip in. Each (source, noteid) pair appears at most once.
        String tableSql = "create table dbn_circlelist("
                + "circlelist_id integer primary key autoincrement,"
                + "circlelist_circleid text null,"
                + "circlelist_noteid text not null,"
                + "circlelist_archiveId text null,"
                + "circlelist_icon text null,"
                + "circlelist_nickName text null,"
                + "circlelist_classify text null,"
                + "circlelist_type text null,"
                + "circlelist_style text null,"
                + "circlelist_source text not null,"
                + "circlelist_date text not null,"
                + "circlelist_content text null,"
                + "circlelist_Observation text null,"
                + "circlelist_Support text null,"
                + "circlelist_IsSupport text null,"
                + "circlelist_circle_name text null,"
                + "circlelist_isJing text null,"
                + "circlelist_from_type integer null,"
                + "circlelist_template integer null,"
                + "circlelist_image_list text null,"
                + "circlelist_video_cover text null,"
                + "circlelist_video_url text null,"
                + "circlelist_audio_url text null,"
                + "circlelist_audio_image text null,"
                + "circlelist_isCollect text null,"
                + "circlelist_isReport text null,"
                + "circlelist_detail_url text null,"
                + "unique(circlelist_source,circlelist_noteid))";
        return tableSql;
    }

    /**
     * Returns the DDL for dbn_circletrendslist, with one row per non-NULL trendsId.
     */
    public static String createCircleTrendsListTableSql() {
        String tableSql = "create table dbn_circletrendslist("
                + "id INTEGER primary key autoincrement,"
                + "cmtCont text   null," + "commentId text   null,"
                + "content text   null," + "date text   null,"
                + "fromArchiveId text   null," + "fromHeadIcon text   null,"
                + "fromName text   null," + "ownerArchiveId text   null,"
                + "postCont text   null," + "postId text   null,"
                + "postImg text   null," + "postOwnerName text   null,"
                + "replyCont text   null," + "replyId text   null,"
                + "shareIcon text   null," + "shareSummary text   null,"
                + "shareUrl text   null," + "style text   null,"
                + "toArchiveId text   null," + "toName text   null,"
                + "trendType text   null," + "type text   null,"
                + "trendsId text   null, "
                + "UNIQUE(trendsId)" + ")";
        return tableSql;
    }

    /**
     * Returns the second notes_any_time definition. It matches createNotesAnyTimeTableSql plus a
     * note_videoPath column, whose prefix is note_ rather than notes_. Running it on a database
     * where notes_any_time already exists throws, so it can only be used where that table has not
     * been created yet.
     */
    public static String createNotesAnyTimeWithVideoPathTableSql() {
        String tablesql = "create table notes_any_time("
                + "notes_id INTEGER primary key autoincrement,"
                + "notes_archiveId text   ,"
                + "notes_content text   ,"
                + "notes_image text   ,"
                + "notes_video text   ,"
                + "notes_videoCover text   ,"
                + "notes_datetime text   ,"
                + "notes_address text   ,"
                + "notes_lng text   ,"
                + "notes_lat text   ,"
                + "notes_type text   ," + "note_videoPath text   , "
                + "UNIQUE(notes_id) )";

        return tablesql;
    }

}
