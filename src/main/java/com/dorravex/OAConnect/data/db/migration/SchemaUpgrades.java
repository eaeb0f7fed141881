/*
 * Static migration steps that change the app's SQLite schema through an Android SQLiteDatabase
 * handed in by the caller. Most methods add nullable columns with ALTER TABLE ADD COLUMN. The
 * rebuild methods rename a table to Temp_<name>, recreate it from DatabaseSchema SQL, copy a fixed
 * column list back with REPLACE INTO ... SELECT, move the sqlite_sequence row and drop the temp
 * copy. Others clear rows, drop and recreate tables, or return SQL text without running it. No
 * state is shared; SQLite rejects a duplicate column name, so each step can succeed only once per
 * database and only after its target table exists.
 */
package com.dorravex.OAConnect.data.db.migration;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.util.StringUtil;

/**
 * Has no fields; every method is static and works only on the database passed to it, so the caller
 * owns the connection and any surrounding transaction.
 */
public class SchemaUpgrades {

    /**
     * Rebuild pattern used by every rebuild method here: the rename keeps the old rows while the
     * DatabaseSchema SQL creates the new table under the original name. Only the listed columns
     * are copied back. If a step throws, the exception reaches the caller with the earlier steps
     * already applied, unless the caller's transaction rolls them back.
     */
    public static void rebuildPublicAccountTable(SQLiteDatabase db) {
        String str = "dbn_publicAccount";
        db.execSQL("ALTER TABLE  " + str + "  RENAME TO  Temp_" + str + " ;");
        db.execSQL(DatabaseSchema.createPublicAccountTableSql());
        // The column list is written twice and must stay identical, because INSERT and SELECT pair
        // columns by position. account_isEnable, account_createDate and account_forceTime are read
        // from the old table, so they must already exist there (see publicAccountExtraColumnsSql)
        // or this statement fails.
        db.execSQL("REPLACE  INTO " + str
                + " (" + ("account_id,account_accountid" + " ,account_name" + " ,account_headICO" + " ,account_mainico" + " ,account_manager" + " ,account_contact" + " ,account_type" + " ,account_intro" + " ,account_state" + " ,account_notes" + " ,account_isforce" + " ,account_JID" + " ,account_isEnable" + " ,account_createDate" + " ,account_forceTime ") + ") SELECT " + ("account_id,account_accountid" + " ,account_name" + " ,account_headICO" + " ,account_mainico" + " ,account_manager" + " ,account_contact" + " ,account_type" + " ,account_intro" + " ,account_state" + " ,account_notes" + " ,account_isforce" + " ,account_JID" + " ,account_isEnable" + " ,account_createDate" + " ,account_forceTime ") + " FROM Temp_" + str + ";");
        // If the table uses AUTOINCREMENT, SQLite renames its sqlite_sequence row together with
        // the table. This update points that row back at the original name so new ids continue
        // past the old ones. If no such row exists, it matches nothing.
        db.execSQL(" update  sqlite_sequence set name='" + str + "' where  name='Temp_" + str + "' ;");
        // Dropped only after the copy, so the old rows stay available until they are in the new
        // table.
        db.execSQL("DROP TABLE Temp_" + str + ";");
    }

    public static void rebuildPublicAccountChatMessageTable(SQLiteDatabase db) {
        String str = "dbn_PublicAccount_chat_message";
        db.execSQL("ALTER TABLE  " + str + "  RENAME TO  Temp_" + str + " ;");
        db.execSQL(DatabaseSchema.createPublicAccountChatMessageTableSql());
        // One string serves as both the insert list and the select list, which keeps the positions
        // aligned. Values in columns outside this list, such as msg_ratio, msg_size or msg_gifpath
        // added by methods below, are not copied.
        String fields = "msg_id,msg_msgid,msg_content,msg_url,msg_from,msg_to,msg_property,msg_isRead,msg_datetime,msg_source,msg_path,msg_state,msg_body,msg_msgtype,msg_publicid";
        db.execSQL("REPLACE  INTO " + str
                + " (" + fields + ") SELECT " + fields
                + " FROM Temp_" + str + ";");
        db.execSQL(" update  sqlite_sequence set name='" + str + "' where  name='Temp_" + str + "' ;");
        db.execSQL("DROP TABLE Temp_" + str + ";");
    }

    public static void addCircleListMediaUrlColumns(SQLiteDatabase db) {
        String str = "dbn_circlelist";
        // With no DEFAULT, existing rows read NULL in the new columns. If any one of these three
        // statements fails, the earlier ones stay applied.
        db.execSQL("ALTER TABLE  " + str + "  ADD COLUMN circlelist_audio_url text  null;");
        db.execSQL("ALTER TABLE  " + str + "  ADD COLUMN circlelist_audio_image text  null;");
        db.execSQL("ALTER TABLE  " + str + "  ADD COLUMN circlelist_detail_url text  null;");
    }

    public static void dropAdvertisementTable(SQLiteDatabase db) {
        // Without IF EXISTS this throws when dbn_Advertisement is missing. All its rows are lost,
        // and the table comes back empty from DatabaseSchema.
        db.execSQL("DROP TABLE  dbn_Advertisement");
        db.execSQL(DatabaseSchema.createAdvertisementTableSql());
    }

    public static void addMsgRatioColumns(SQLiteDatabase db) {
        // All three message tables must exist; a missing table stops the method at that statement.
        db.execSQL("ALTER TABLE  dbn_chat_message  ADD COLUMN msg_ratio text   null;");
        db.execSQL("ALTER TABLE  dbn_groupchat_message  ADD COLUMN msg_ratio text   null;");
        db.execSQL("ALTER TABLE  dbn_PublicAccount_chat_message  ADD COLUMN msg_ratio text   null;");
    }

    public static void addCircleIndexColumn(SQLiteDatabase db) {
        // Existing rows take the default, so every current circle_index reads -1 after this runs.
        db.execSQL("ALTER TABLE  dbn_circle_info_list  ADD COLUMN circle_index INTEGER  DEFAULT(-1)  null;");
    }

    public static void addCircleListCollectReportColumns(SQLiteDatabase db) {
        String str = "dbn_circlelist";
        db.execSQL("ALTER TABLE  " + str + "  ADD COLUMN circlelist_isCollect text  null;");
        db.execSQL("ALTER TABLE  " + str + "  ADD COLUMN circlelist_isReport text  null;");
    }

    public static void addCircleListVideoColumns(SQLiteDatabase db) {
        String str = "dbn_circlelist";
        db.execSQL("ALTER TABLE  " + str + "  ADD COLUMN circlelist_video_cover text  null;");
        db.execSQL("ALTER TABLE  " + str + "  ADD COLUMN circlelist_video_url text  null;");
    }

    public static void addGroupLabelsAndFromMsgIdColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE  dbn_group_room  ADD COLUMN grouplabels text  null;");
        db.execSQL("ALTER TABLE  dbn_groupchat_message  ADD COLUMN fromMsgId text  null;");
    }

    public static void addMemberFullSpellColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE  dbn_group_member  ADD COLUMN member_fullspell text   null;");
    }

    public static void addGroupNoticeTypeAndIdColumns(SQLiteDatabase db) {
        // Existing notices receive notice_type 29 from the DEFAULT; notice_id stays NULL.
        db.execSQL("ALTER TABLE  dbn_group_notice  ADD COLUMN notice_type INTEGER  DEFAULT(29)  null;");
        db.execSQL("ALTER TABLE  dbn_group_notice  ADD COLUMN notice_id text  null;");
    }

    public static void addGroupRoomAuthColumns(SQLiteDatabase db) {
        String str = "dbn_group_room";
        db.execSQL("ALTER TABLE  " + str + "  ADD COLUMN room_authStatus text   null;");
        db.execSQL("ALTER TABLE  " + str + "  ADD COLUMN room_authType text   null;");
        db.execSQL("ALTER TABLE  " + str + "  ADD COLUMN room_desc text   null;");
        db.execSQL("ALTER TABLE  " + str + "  ADD COLUMN room_joinConfirm text   null;");
        db.execSQL("ALTER TABLE  " + str + "  ADD COLUMN room_descUpdateTime text   null;");
        db.execSQL("ALTER TABLE  " + str + "  ADD COLUMN room_memberVersion text   null;");
    }

    public static void addInformationColumns(SQLiteDatabase db) {
        String str = "dbn_Information";
        db.execSQL("ALTER TABLE  " + str + "  ADD COLUMN origin text  null;");
        // The INTEGER columns with DEFAULT(0) read 0 on existing rows, while the text columns read
        // NULL.
        db.execSQL("ALTER TABLE  " + str + "  ADD COLUMN pinglun INTEGER  DEFAULT(0)   null;");
        db.execSQL("ALTER TABLE  " + str + "  ADD COLUMN publishTime text   null;");
        db.execSQL("ALTER TABLE  " + str + "  ADD COLUMN zan INTEGER  DEFAULT(0)   null;");
        db.execSQL("ALTER TABLE  " + str + "  ADD COLUMN imgList text   null;");
        db.execSQL("ALTER TABLE  " + str + "  ADD COLUMN isCollected INTEGER  DEFAULT(0)   null;");
        db.execSQL("ALTER TABLE  " + str + "  ADD COLUMN template INTEGER  DEFAULT(0)   null;");
        db.execSQL("ALTER TABLE  " + str + "  ADD COLUMN isPraised INTEGER  DEFAULT(0)   null;");
    }

    public static void addImgSizeColumns(SQLiteDatabase db) {
        String img_size = "img_size";
        db.execSQL("ALTER TABLE  dbn_chat_message  ADD COLUMN " + img_size + " text   null;");
        db.execSQL("ALTER TABLE  dbn_groupchat_message  ADD COLUMN " + img_size + " text   null;");
    }

    public static void addNoteVideoPathColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE  notes_any_time  ADD COLUMN note_videoPath text   null;");
    }

    public static void addFullSpellAndTagColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE  PhoneContracts  ADD COLUMN PhoneContacts_FullSpell text   null;");
        db.execSQL("ALTER TABLE  dbn_contacts  ADD COLUMN contacts_tag text   null;");
    }

    /**
     * The new columns are added first and then every row is deleted, so no existing row is left
     * with NULL values in them.
     */
    public static void addCircleListColumnsAndClear(SQLiteDatabase db) {
        String tb = "dbn_circlelist";
        db.execSQL("ALTER TABLE  " + tb + "  ADD COLUMN circlelist_circle_name text  null;");
        db.execSQL("ALTER TABLE  " + tb + "  ADD COLUMN circlelist_isJing text  null;");
        db.execSQL("ALTER TABLE  " + tb + "  ADD COLUMN circlelist_from_type integer  null;");
        db.execSQL("ALTER TABLE  " + tb + "  ADD COLUMN circlelist_template integer  null;");
        db.execSQL("ALTER TABLE  " + tb + "  ADD COLUMN circlelist_image_list text  null;");
        db.execSQL("delete from " + tb);
    }

    public static void addPosttypeInfoColumns(SQLiteDatabase db) {
        String tb = "dbn_posttype_info";
        db.execSQL("ALTER TABLE  " + tb + "  ADD COLUMN isnative text   null;");
        db.execSQL("ALTER TABLE  " + tb + "  ADD COLUMN url text   null;");
    }

    public static void dropAdvertisementAndClearTrendsList(SQLiteDatabase db) {
        db.execSQL("DROP TABLE  dbn_Advertisement");
        db.execSQL(DatabaseSchema.createAdvertisementTableSql());
        // Same drop and recreate as dropAdvertisementTable, followed by emptying
        // dbn_circletrendslist. That table must exist or the delete throws.
        db.execSQL(" delete from dbn_circletrendslist");
    }

    public static void addCollectionDataAndClear(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE  dbn_Collection  ADD COLUMN data text  null;");
        db.execSQL("delete  from dbn_Collection");
    }

    public static void addServiceVersionAndClearSystemConfig(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE  dbn_Service  ADD COLUMN serviceVersion float  DEFAULT(0)  null;");
        // Removes only System_Config rows whose System_Name is one of the three listed keys; all
        // other rows stay.
        db.execSQL("delete from System_Config where System_Name in( 'pig' ,  'plant' , 'fish')");
    }

    public static void addServiceScaleAndLoginColumns(SQLiteDatabase db) {
        String t = "dbn_Service";
        db.execSQL("ALTER TABLE  " + t + "  ADD COLUMN serviceScale text  null;");
        db.execSQL("ALTER TABLE  " + t + "  ADD COLUMN serviceIslogin text  null;");
    }

    public static void recreateServiceTable(SQLiteDatabase db) {
        // All dbn_Service rows are discarded, including values in the columns added by the two
        // methods above.
        db.execSQL("DROP TABLE  dbn_Service");
        db.execSQL(DatabaseSchema.createServiceTableSql());
    }

    public static void addContactsAuthenticationColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE  dbn_contacts  ADD COLUMN contacts_authentication text  null;");
    }

    /**
     * Six separate statements. If one fails midway, the earlier columns remain, and running the
     * method again fails at the first duplicate.
     */
    public static void addMsgSizeAndGifPathColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE  dbn_chat_message  ADD COLUMN msg_size text  null;");
        db.execSQL("ALTER TABLE  dbn_chat_message  ADD COLUMN msg_gifpath text  null;");

        db.execSQL("ALTER TABLE  dbn_groupchat_message  ADD COLUMN msg_size text  null;");
        db.execSQL("ALTER TABLE  dbn_groupchat_message  ADD COLUMN msg_gifpath text  null;");

        db.execSQL("ALTER TABLE  dbn_PublicAccount_chat_message  ADD COLUMN msg_size text  null;");
        db.execSQL("ALTER TABLE  dbn_PublicAccount_chat_message  ADD COLUMN msg_gifpath text  null;");
    }

    public static void addShakeAndContactsColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE  dbn_ShakeAshake  ADD COLUMN url text  null;");
        // Existing rows get type 1 from the DEFAULT; url stays NULL.
        db.execSQL("ALTER TABLE  dbn_ShakeAshake  ADD COLUMN type INTEGER  DEFAULT(1)   null;");
        db.execSQL("ALTER TABLE  dbn_contacts  ADD COLUMN contacts_backgroundImg text  null;");
        db.execSQL("ALTER TABLE  dbn_contacts  ADD COLUMN contacts_netSwitch text  null;");
    }

    public static void addMessageListUserColumns(SQLiteDatabase db) {
        String t = "dbn_chat_messagelist";
        db.execSQL("ALTER TABLE  " + t + "  ADD COLUMN msgList_userName text  null;");
        db.execSQL("ALTER TABLE  " + t + "  ADD COLUMN msgList_headico text null;");
    }

    public static void addMessageListTopTimerColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE  dbn_chat_messagelist  ADD COLUMN msgList_topTimer INTEGER  null;");
    }

    public static void addAddFriendsDatetimeColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE  dbn_AddFriends  ADD COLUMN datetimer text   null;");
    }

    /**
     * Runs whatever statement DatabaseSchema returns for the notes_any_time table.
     * addNoteVideoPathColumn needs that table, so it must run after this.
     */
    public static void applyTableSchema(SQLiteDatabase db) {
        db.execSQL(DatabaseSchema.createNotesAnyTimeTableSql());
    }

    public static void addAddFriendsArchiveAndVerifyColumns(SQLiteDatabase db) {
        String t = "dbn_AddFriends";
        db.execSQL("ALTER TABLE  " + t + "  ADD COLUMN addfriends_fromArchiveId text   null;");
        db.execSQL("ALTER TABLE  " + t + "  ADD COLUMN addfriends_verifyId text   null;");
    }

    public static void addPublicAccountMenuColumns(SQLiteDatabase db) {
        String tb = "dbn_publicAccount";
        // The trailing newline after each semicolon is only whitespace; each call still carries
        // one statement.
        db.execSQL("ALTER TABLE  " + tb + "  ADD COLUMN account_attachMenu text   null;\n");
        db.execSQL("ALTER TABLE  " + tb + "  ADD COLUMN account_adviseUrl text   null;\n");
        db.execSQL("ALTER TABLE  " + tb + "  ADD COLUMN account_messageUrl  text   null;\n");
        db.execSQL("ALTER TABLE  " + tb + "  ADD COLUMN account_isService  INTEGER  DEFAULT(0)  null;\n");
        db.execSQL("ALTER TABLE  " + tb + "  ADD COLUMN account_serviceUrl  text   null;\n");
        db.execSQL("ALTER TABLE  " + tb + "  ADD COLUMN account_isHidden  text   null;\n");
    }

    public static void addContactsAliasAreaSexColumns(SQLiteDatabase db) {
        String tb = "dbn_contacts";
        db.execSQL("ALTER TABLE  " + tb + "  ADD COLUMN contacts_AliasName text  null;");
        db.execSQL("ALTER TABLE  " + tb + "  ADD COLUMN contacts_AreaID text null;");
        db.execSQL("ALTER TABLE  " + tb + "  ADD COLUMN contacts_Sex text null;");
        db.execSQL("ALTER TABLE  " + tb + "  ADD COLUMN contacts_isInfo text null;");
    }

    public static void clearSystemConfigEntries(SQLiteDatabase db) {
        // Covers the same three keys as addServiceVersionAndClearSystemConfig plus 'company' and
        // 'logistics'. Deleting rows that are already gone is not an error.
        db.execSQL("delete from System_Config where System_Name in( 'pig' ,  'plant' , 'fish','company','logistics')");
    }

    public static void addContactsNickNameColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE  dbn_contacts  ADD COLUMN contacts_nickName text  null;");
    }

    public static void addContactsJoinedColumn(SQLiteDatabase db) {
        // Existing contacts read the text value '1' here, not an integer.
        db.execSQL("ALTER TABLE  dbn_contacts  ADD COLUMN contacts_isJoined text  DEFAULT('1')  null;");
    }

    public static void addGroupMemberNameColumns(SQLiteDatabase db) {
        String t = "dbn_group_member";
        db.execSQL("ALTER TABLE  " + t + "  ADD COLUMN member_nickName text   null;");
        db.execSQL("ALTER TABLE  " + t + "  ADD COLUMN member_remarkName text   null;");
    }

    public static void addPublicAccountOrderColumns(SQLiteDatabase db) {
        // Despite its name, this variable holds the table name that all three statements alter.
        String column = "dbn_publicAccount";
        db.execSQL("ALTER TABLE  " + column + "  ADD COLUMN account_mark INTEGER  DEFAULT(0)  null;");
        db.execSQL("ALTER TABLE  " + column + "  ADD COLUMN account_order INTEGER  DEFAULT(0)  null;");
        db.execSQL("ALTER TABLE  " + column + "  ADD COLUMN account_clickNumber INTEGER  DEFAULT(0)  null;");
    }

    public static void addChatMessageTypeColumn(SQLiteDatabase db) {
        // Existing chat messages read 'msg' in the new column.
        db.execSQL("ALTER TABLE  dbn_chat_message  ADD COLUMN msg_type text DEFAULT('msg')   null;");
    }

    public static void addAreaLatLongColumns(SQLiteDatabase db) {
        String column = "dbn_area";
        db.execSQL("ALTER TABLE  " + column + "  ADD COLUMN latitude text   null;");
        db.execSQL("ALTER TABLE  " + column + "  ADD COLUMN longitude text   null;");
    }

    public static void addMessageListKeyColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE  dbn_chat_messagelist  ADD COLUMN msgList_key text   null;");
    }

    public static void addGroupChatSenderColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE  dbn_groupchat_message  ADD COLUMN msg_fromIcon text   null;\n");
        db.execSQL("ALTER TABLE  dbn_groupchat_message  ADD COLUMN msg_fromName text   null;\n");
    }

    public static void addGroupRoomPinyinColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE  dbn_group_room  ADD COLUMN room_pingyin text  null;");
    }

    public static void addGroupRoomStateColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE  dbn_group_room  ADD COLUMN room_state INTEGER  DEFAULT(0)  null;");
    }

    public static void addMessageListPropertyColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE  dbn_chat_messagelist  ADD COLUMN msgList_property text  null;");
    }

    public static void addCircleListSupportColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE  dbn_circlelist  ADD COLUMN circlelist_IsSupport text   null;\n");
    }

    public static void createUniqueNameIndex(SQLiteDatabase db) {
        // Fails if an index named unique_name already exists. It also fails if two existing rows
        // share the same non-NULL msgList_key; rows with NULL keys do not conflict.
        db.execSQL("create unique index unique_name on dbn_chat_messagelist(msgList_key);");
    }

    public static void rebuildChatMessageTable(SQLiteDatabase db) {
        String str = "dbn_chat_message";
        db.execSQL("ALTER TABLE  " + str + "  RENAME TO  Temp_" + str + " ;");
        db.execSQL(DatabaseSchema.createChatMessageTableSql());
        // msg_type and img_size are not in this list, so values added by their column methods are
        // not carried into the rebuilt table.
        String fields = "msg_id ,msg_msgid ,msg_content,msg_url,msg_from,msg_to,msg_property,msg_isRead,msg_datetime,msg_source,msg_path,msg_state,msg_body,msg_msgtype";
        db.execSQL("REPLACE  INTO " + str
                + " (" + fields + ") SELECT " + fields
                + " FROM Temp_" + str + ";");
        db.execSQL(" update  sqlite_sequence set name='" + str + "' where  name='Temp_" + str + "' ;");
        db.execSQL("DROP TABLE Temp_" + str + ";");
    }

    public static void rebuildContactsTable(SQLiteDatabase db) {
        String str = "dbn_contacts";
        // Unlike the other rebuilds, every failure here is caught and printed, and the method
        // returns normally. Depending on the failing step, the data may be left in
        // Temp_dbn_contacts, or both tables may exist.
        try {
            db.execSQL("ALTER TABLE  " + str + "  RENAME TO  Temp_" + str + " ;");
            db.execSQL(DatabaseSchema.createContactsTableSql());
            // Columns added elsewhere, such as contacts_tag, contacts_authentication or
            // contacts_nickName, are not in this list and are not copied.
            String fields = "contacts_id,contacts_userName,contacts_jid,contacts_headico,contacts_companyname,contacts_departmentName,contacts_postName,contacts_Email,contacts_Phone,contacts_type,contacts_state " +
                    ",contacts_Pinying" + ",contacts_loginname" + ",contacts_customerName" + ",contacts_areaName" + ",contacts_archiveId" + ",contacts_archiveId_key"
                    + ",contacts_customerId" + ",contacts_customerId_key";
            db.execSQL("REPLACE INTO " + str
                    + " (" + fields + ") SELECT " + fields
                    + " FROM Temp_" + str + ";");
            db.execSQL(" update  sqlite_sequence set name='" + str + "' where  name='Temp_" + str + "' ;");
            db.execSQL("DROP TABLE Temp_" + str + ";");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void rebuildGroupRoomTable(SQLiteDatabase db) {
        String str = "dbn_group_room";
        db.execSQL("ALTER TABLE  " + str + "  RENAME TO  Temp_" + str + " ;");
        db.execSQL(DatabaseSchema.createGroupRoomTableSql());
        // Only five room columns survive the rebuild. Values in the auth, desc, pinyin and state
        // columns added by other methods are not copied.
        String fields = "room_id,room_roomid,room_topic,room_createuser,room_headico";
        db.execSQL("REPLACE INTO " + str
                + " (" + fields + ") SELECT " + fields
                + " FROM Temp_" + str + ";");
        db.execSQL(" update  sqlite_sequence set name='" + str + "' where  name='Temp_" + str + "' ;");
        db.execSQL("DROP TABLE Temp_" + str + ";");
    }

    public static void rebuildGroupChatMessageTable(SQLiteDatabase db) {
        String str = "dbn_groupchat_message";
        db.execSQL("ALTER TABLE  " + str + "  RENAME TO  Temp_" + str + " ;");
        db.execSQL(DatabaseSchema.createGroupChatMessageTableSql());
        // msg_type is copied here, so a database must already have it in dbn_groupchat_message
        // before this rebuild runs.
        String fields = "msg_id,msg_conten,msg_msgid,msg_from,msg_to,msg_url,msg_isRead,msg_msgtype,msg_roomid,msg_datetime,msg_source,msg_property,msg_path,msg_state,msg_type,msg_body,msg_topic,msg_toJID,msg_fromJID";
        db.execSQL("REPLACE  INTO " + str
                + " (" + fields + ") SELECT " + fields
                + " FROM Temp_" + str + ";");
        db.execSQL(" update  sqlite_sequence set name='" + str + "' where  name='Temp_" + str + "' ;");
        db.execSQL("DROP TABLE Temp_" + str + ";");
    }

    public static void rebuildGroupMemberTable(SQLiteDatabase db) {
        String str = "dbn_group_member";
        db.execSQL("ALTER TABLE  " + str + "  RENAME TO  Temp_" + str + " ;");
        db.execSQL(DatabaseSchema.createGroupMemberTableSql());
        // member_fullspell, member_nickName and member_remarkName are outside this list and are
        // not copied.
        String fields = "member_id,member_roomid,member_JID,member_name,member_headico";
        db.execSQL("REPLACE  INTO " + str
                + " (" + fields + ") SELECT " + fields
                + " FROM Temp_" + str + ";");
        db.execSQL(" update  sqlite_sequence set name='" + str + "' where  name='Temp_" + str + "' ;");
        db.execSQL("DROP TABLE Temp_" + str + ";");
    }

    /**
     * Fills room_pingyin for rooms where it is the empty string. Rows where it is NULL do not
     * match the query, because NULL = '' is not true in SQL. For example, a row with room_id 7, a
     * non-empty topic and room_pingyin '' is updated to StringUtil.getPinYin(topic) where room_id
     * is 7.
     */
    public static void fillMissingRoomPinyin(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(
                    "select room_id,room_topic from dbn_group_room where room_pingyin='' ",
                    null);
            // An empty result makes moveToNext return false at once, so nothing is updated.
            while (cursor.moveToNext()) {
                // Derive the pinyin from the room topic when it is present
                if (!(cursor.getString(1) == null) && !cursor.getString(1).equals("")) {
                    // Values are bound as arguments, so quotes in the converted text cannot break
                    // the statement. room_id is read with getInt, which assumes it fits in an int.
                    db.execSQL(" Update  dbn_group_room set room_pingyin=? where room_id=?",
                            new Object[]{StringUtil.getPinYin(cursor.getString(1)), cursor.getInt(0)});
                }
            }
        } catch (Exception e) {
            // Any failure, including one from getPinYin, is printed and stops the loop. Rows
            // updated before it keep their new values.
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on success and on error; it is still null if
            // rawQuery itself threw.
            if (cursor != null) cursor.close();
        }
    }

    public static void rebuildMessageListTable(SQLiteDatabase db) {
        String str = "dbn_chat_messagelist";
        db.execSQL("ALTER TABLE  " + str + "  RENAME TO  Temp_" + str + " ;");
        db.execSQL(DatabaseSchema.createChatMessageListTableSql());
        String fields = "msgList_id,msg_msgid,msgList_content,msgList_account_type,msgList_from,msgList_to,msgList_UnReadCount,msgList_msgType,msgList_publicid,msgList_datetime,msgList_Source,msgList_top,msgList_state,msgList_type";
        db.execSQL("REPLACE  INTO " + str
                + " (" + fields + ") SELECT " + fields
                + " FROM Temp_" + str + ";");
        db.execSQL(" update  sqlite_sequence set name='" + str + "' where  name='Temp_" + str + "' ;");
        db.execSQL("DROP TABLE Temp_" + str + ";");
    }

    /**
     * Runs exactly the same statement sequence as rebuildMessageListTable. Changing one does not
     * change the other, and msgList_key and the other later columns are not copied by either.
     */
    public static void rebuildMessageListTableCopy(SQLiteDatabase db) {
        String str = "dbn_chat_messagelist";
        db.execSQL("ALTER TABLE  " + str + "  RENAME TO  Temp_" + str + " ;");
        db.execSQL(DatabaseSchema.createChatMessageListTableSql());
        String fields = "msgList_id,msg_msgid,msgList_content,msgList_account_type,msgList_from,msgList_to,msgList_UnReadCount,msgList_msgType,msgList_publicid,msgList_datetime,msgList_Source,msgList_top,msgList_state,msgList_type";
        db.execSQL("REPLACE  INTO " + str
                + " (" + fields + ") SELECT " + fields
                + " FROM Temp_" + str + ";");
        db.execSQL(" update  sqlite_sequence set name='" + str + "' where  name='Temp_" + str + "' ;");
        db.execSQL("DROP TABLE Temp_" + str + ";");
    }

    public static void updateMessageListState(SQLiteDatabase db) {
        // Every message-list row whose msgList_state is the text '2' becomes '0'; other states are
        // untouched.
        db.execSQL(" Update  " + "dbn_chat_messagelist" +
                " set msgList_state='0' where msgList_state='2'");
    }

    public static String publicAccountExtraColumnsSql() {
        // Returns three ALTER TABLE statements joined into one string without running them;
        // whoever executes it must handle one statement at a time. account_isEnable can be NOT
        // NULL only because it has a DEFAULT, which also gives existing rows 1.
        return "ALTER TABLE  " + "dbn_publicAccount" + "  ADD COLUMN " + "account_isEnable" + " INTEGER "
                + " DEFAULT(1) not null;\n" + "ALTER TABLE  " + "dbn_publicAccount" + "  ADD COLUMN " + "account_createDate" + " INTEGER;\n"
                + "ALTER TABLE  " + "dbn_publicAccount" + "  ADD COLUMN " + "account_forceTime" + " INTEGER;\n";
    }

    public static String publicAccountMenuColumnSql() {
        // Returns, without executing, a single statement adding a nullable menu_menufid column to
        // dbn_publicAccountMenu.
        return "ALTER TABLE  " + "dbn_publicAccountMenu" + "  ADD COLUMN " + "menu_menufid" + " text "
                + "  null;\n";
    }
}
