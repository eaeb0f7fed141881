/*
 * Opens the current user's SQLite database, named by Utils.getDataBaseName() at schema version 71.
 * It creates every business table on a file with no schema and runs the migration steps in order
 * on an older one. A fresh file goes only through onCreate, so a schema change belongs both in
 * DatabaseSchema and in a new migration step, with the version raised. createForCurrentUser is the
 * factory DatabaseManager calls, and it returns null while the database name is empty.
 */
package com.dorravex.OAConnect.data.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorravex.OAConnect.data.db.migration.DatabaseMigrations;
import com.dorravex.OAConnect.data.db.migration.DatabaseSchema;
import com.dorravex.OAConnect.ui.GlobalApplication;
import com.dorravex.OAConnect.util.MyLogUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.dorravex.OAConnect.util.UMengUtil;
import com.dorravex.OAConnect.util.Utils;
import com.solvotro.base.util.AppContext;
import com.solvotro.base.util.LogUtils;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

    /**
     * Holds the helper from the latest createForCurrentUser call. Each call overwrites it without
     * closing the previous helper, which stays with whoever received it.
     */
    private static DatabaseOpenHelper instance = null;

    public DatabaseOpenHelper() {
        // The framework compares 71 with the version stored in the file when the database is first
        // opened through getReadableDatabase or getWritableDatabase. Raising it makes existing
        // files run onUpgrade with their stored version.
        super(GlobalApplication.globalContext, Utils.getDataBaseName(), null, 71);
        // The log repeats the version literal, so a version change needs to be made in both
        // places.
        LogUtils.info("DBManager--"+ Utils.getDataBaseName() + "--version:"+71);
    }

    public static DatabaseOpenHelper createForCurrentUser(){
        // The name is read here and again in the constructor; only a non-empty name produces a
        // helper.
        if(!Utils.getDataBaseName().equals("")) {
            instance = new DatabaseOpenHelper();
        }else{
            //数据库名为空（未登录）时不创建helper
            instance = null;
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtils.info("DBManager----------开始创建数据库及各种业务表----------");
        db.execSQL(DatabaseSchema.createChatMessageTableSql());
        db.execSQL(DatabaseSchema.createContactsTableSql());
        db.execSQL(DatabaseSchema.createChatMessageListTableSql());
        db.execSQL(DatabaseSchema.createGroupRoomTableSql());
        db.execSQL(DatabaseSchema.createGroupMemberTableSql());
        db.execSQL(DatabaseSchema.createGroupChatMessageTableSql());

        db.execSQL(DatabaseSchema.createPublicAccountChatMessageTableSql());
        db.execSQL(DatabaseSchema.createPublicAccountTableSql());
        db.execSQL(DatabaseSchema.createPublicAccountMenuTableSql());
        db.execSQL(DatabaseSchema.createVersionTableSql());
        db.execSQL(DatabaseSchema.createSystemConfigTableSql());
        db.execSQL(DatabaseSchema.createFileManagerTableSql());
        db.execSQL(DatabaseSchema.createContactsLinkLabelTableSql());
        db.execSQL(DatabaseSchema.createLabelTableSql());
        db.execSQL(DatabaseSchema.createAreaTableSql());
        db.execSQL(DatabaseSchema.createSynchronousTableSql());
        db.execSQL(DatabaseSchema.createAddFriendsTableSql());
        db.execSQL(DatabaseSchema.createPhoneContractsTableSql());
        db.execSQL(DatabaseSchema.createProgrammeTableSql());//方案表
        db.execSQL(DatabaseSchema.createAlarmTimerTableSql());
        db.execSQL(DatabaseSchema.createCustomerInfoTableSql());//客户信息表
        db.execSQL(DatabaseSchema.createCustomerVisitTableSql());//客户拜访表
        db.execSQL(DatabaseSchema.createBlacklistTableSql());//黑名单表
        db.execSQL(DatabaseSchema.createCircleListTableSql());
        db.execSQL(DatabaseSchema.createCircleTrendsListTableSql());
        db.execSQL(DatabaseSchema.createCircleInfoListTableSql());
        db.execSQL(DatabaseSchema.createCircleInfoPostTypeTableSql());
        db.execSQL(DatabaseSchema.createPosttypeInfoTableSql());

        db.execSQL(DatabaseSchema.createShakeTableSql()); // 摇一摇
        db.execSQL(DatabaseSchema.createAdvertisementTableSql());//广告条
        db.execSQL(DatabaseSchema.createCollectionTableSql());//收藏管理
        db.execSQL(DatabaseSchema.createServiceTableSql());//服务列表

        db.execSQL(DatabaseSchema.createInformationTableSql());//信息分享
        db.execSQL(DatabaseSchema.createGroupSendMessageTableSql());//群消息直达
        db.execSQL(DatabaseSchema.createContactInterestTableSql());//通讯录添加朋友
        db.execSQL(DatabaseSchema.createGroupNoticeTableSql());//讨论组通知表
        db.execSQL(DatabaseSchema.createNotesAnyTimeWithVideoPathTableSql());
        //组织架构
        db.execSQL(DatabaseSchema.createOrganizationsTableSql());
        db.execSQL(DatabaseSchema.createOrganizationMsgTableSql());
        db.execSQL(DatabaseSchema.createServiceAppRecordTableSql());//最近使用应用
    }

    /**
     * The framework calls this only when the stored version is below 71, so the guard below
     * matters only for a direct call; downgrades go to onDowngrade instead.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        MyLogUtil.write("DBManager--升级数据库:oldVersion="+oldVersion+";newVersion="+newVersion);
        if (oldVersion >= newVersion) {
            return;
        }
        // This transaction nests inside the one the framework opens around onUpgrade. By
        // SQLiteDatabase's rules, ending a nested transaction without marking it successful rolls
        // back the whole outer one, including the version the framework writes after this method
        // returns.
        db.beginTransaction();
        try {
            // Every step is called on every upgrade, in this fixed order, each with the file's
            // starting version rather than the version reached so far; a new step belongs after
            // step 65.
            DatabaseMigrations.upgradeStep1(db, oldVersion);
            DatabaseMigrations.upgradeStep2(db, oldVersion);
            DatabaseMigrations.upgradeStep3(db, oldVersion);
            DatabaseMigrations.upgradeStep4(db, oldVersion);
            DatabaseMigrations.upgradeStep5(db, oldVersion);
            DatabaseMigrations.upgradeStep6(db, oldVersion);
            DatabaseMigrations.upgradeStep7(db, oldVersion);
            DatabaseMigrations.upgradeStep8(db, oldVersion);
            DatabaseMigrations.upgradeStep9(db, oldVersion);
            DatabaseMigrations.upgradeStep10(db, oldVersion);
            DatabaseMigrations.upgradeStep11(db, oldVersion);
            DatabaseMigrations.upgradeStep12(db, oldVersion);
            DatabaseMigrations.upgradeStep13(db, oldVersion);
            DatabaseMigrations.upgradeStep14(db, oldVersion);
            DatabaseMigrations.upgradeStep15(db, oldVersion);
            DatabaseMigrations.upgradeStep16(db, oldVersion);
            DatabaseMigrations.upgradeStep17(db, oldVersion);
            DatabaseMigrations.upgradeStep18(db, oldVersion);
            DatabaseMigrations.upgradeStep19(db, oldVersion);
            DatabaseMigrations.upgradeStep20(db, oldVersion);
            DatabaseMigrations.upgradeStep21(db, oldVersion);
            DatabaseMigrations.upgradeStep22(db, oldVersion);
            DatabaseMigrations.upgradeStep23(db, oldVersion);
            DatabaseMigrations.upgradeStep24(db, oldVersion);
            DatabaseMigrations.upgradeStep25(db, oldVersion);
            DatabaseMigrations.upgradeStep26(db, oldVersion);
            DatabaseMigrations.upgradeStep27(db, oldVersion);
            DatabaseMigrations.upgradeStep28(db, oldVersion);
            DatabaseMigrations.upgradeStep29(db, oldVersion);
            DatabaseMigrations.upgradeStep30(db, oldVersion);
            DatabaseMigrations.upgradeStep31(db, oldVersion);
            DatabaseMigrations.upgradeStep32(db, oldVersion);
            DatabaseMigrations.upgradeStep33(db, oldVersion);
            DatabaseMigrations.upgradeStep34(db, oldVersion);
            DatabaseMigrations.upgradeStep35(db, oldVersion);
            DatabaseMigrations.upgradeStep36(db, oldVersion);
            DatabaseMigrations.upgradeStep37(db, oldVersion);
            DatabaseMigrations.upgradeStep38(db, oldVersion);
            DatabaseMigrations.upgradeStep39(db, oldVersion);
            DatabaseMigrations.upgradeStep40(db, oldVersion);
            DatabaseMigrations.upgradeStep41(db, oldVersion);
            DatabaseMigrations.upgradeStep42(db, oldVersion);
            DatabaseMigrations.upgradeStep43(db, oldVersion);
            DatabaseMigrations.upgradeStep44(db, oldVersion);
            DatabaseMigrations.upgradeStep45(db, oldVersion);
            DatabaseMigrations.upgradeStep46(db, oldVersion);
            DatabaseMigrations.upgradeStep47(db, oldVersion);
            DatabaseMigrations.upgradeStep48(db, oldVersion);
            DatabaseMigrations.upgradeStep49(db, oldVersion);
            DatabaseMigrations.upgradeStep50(db, oldVersion);
            DatabaseMigrations.upgradeStep51(db, oldVersion);
            DatabaseMigrations.upgradeStep52(db, oldVersion);
            DatabaseMigrations.upgradeStep53(db, oldVersion);
            DatabaseMigrations.upgradeStep54(db, oldVersion);
            DatabaseMigrations.upgradeStep55(db, oldVersion);
            DatabaseMigrations.upgradeStep56(db, oldVersion);
            DatabaseMigrations.upgradeStep57(db, oldVersion);
            DatabaseMigrations.upgradeStep58(db, oldVersion);
            DatabaseMigrations.upgradeStep59(db, oldVersion);
            DatabaseMigrations.upgradeStep60(db, oldVersion);
            DatabaseMigrations.upgradeStep61(db, oldVersion);
            DatabaseMigrations.upgradeStep62(db, oldVersion);
            DatabaseMigrations.upgradeStep63(db, oldVersion);
            DatabaseMigrations.upgradeStep64(db, oldVersion);
            DatabaseMigrations.upgradeStep65(db, oldVersion);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            MyLogUtil.write("DBManager--升级数据库失败");
            String msg = "db upgrade error: oldVersion=" + oldVersion + ";newVersion=" + newVersion + "\n";
            UMengUtil.onReportError(AppContext.getApplication(), msg + StringUtil.getStackTrace(e));
        } finally {
            db.endTransaction();
        }
    }
}
