/*
 * Each upgradeStepN compares oldVersion with fixed bounds and, when they hold, makes one call into
 * SchemaUpgrades, DatabaseDataReset or DatabaseSchema. The steps keep no state of their own, so
 * their order is set by the caller. Steps that touch tables from step 11 onward add the
 * FILE_MANAGER_VERSION lower bound, and the others have none. execAll serves the two steps whose
 * change comes as a multi-statement script.
 */
package com.dorravex.OAConnect.data.db.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * The schema history, one step per version. DatabaseOpenHelper.onUpgrade runs every step in order
 * with the version the database had before; step N brings a database older than version N + 6 up
 * to it, so a database at version V runs exactly the steps above V.
 * Step 11 (version 17) creates the file manager table and, at their current layout, every table
 * added after it; the steps that alter those tables therefore only run for databases that already
 * had them (FILE_MANAGER_VERSION and newer). The rebuild steps recreate the first tables at their
 * current layout, so no later step alters those.
 */
public class DatabaseMigrations {

    /** The first version whose database has the file manager table and the tables after it. */
    static final int FILE_MANAGER_VERSION = 17;

    /**
     * Never instantiated; every member is static.
     */
    private DatabaseMigrations() {
    }

    /** Runs each statement of a ";\n"-separated script; execSQL runs only one statement. */
    private static void execAll(SQLiteDatabase db, String script) {
        // Splits on the exact pair ";\n", so "A;\nB;\n" gives "A" and "B", because split drops
        // trailing empty pieces; statements joined by ";" on one line, or by ";\r\n", stay in one
        // piece.
        for (String sql : script.split(";\n")) {
            // Whitespace-only pieces are skipped rather than sent to execSQL.
            if (sql.trim().length() > 0) {
                db.execSQL(sql);
            }
        }
    }

    public static void upgradeStep1(SQLiteDatabase db, int oldVersion) {
        // Worked bound: a database at version 6 runs this step, and one at 7 or above skips it;
        // each later step's bound is likewise its number plus 6.
        if (oldVersion < 7) {
            SchemaUpgrades.addChatMessageTypeColumn(db);
        }
    }

    public static void upgradeStep2(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 8) {
            SchemaUpgrades.addGroupChatSenderColumns(db);
        }
    }

    public static void upgradeStep3(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 9) {
            SchemaUpgrades.addGroupRoomPinyinColumn(db);
        }
    }

    public static void upgradeStep4(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 10) {
            SchemaUpgrades.fillMissingRoomPinyin(db);
        }
    }

    public static void upgradeStep5(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 11) {
            SchemaUpgrades.addGroupRoomStateColumn(db);
        }
    }

    public static void upgradeStep6(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 12) {
            SchemaUpgrades.addMessageListKeyColumn(db);
        }
    }

    public static void upgradeStep7(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 13) {
            SchemaUpgrades.addMessageListPropertyColumn(db);
        }
    }

    public static void upgradeStep8(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 14) {
            // This script, like the one in step 9, holds several statements, so it goes through
            // execAll rather than a single execSQL.
            execAll(db, SchemaUpgrades.publicAccountExtraColumnsSql());
        }
    }

    public static void upgradeStep9(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 15) {
            execAll(db, SchemaUpgrades.publicAccountMenuColumnSql());
        }
    }

    public static void upgradeStep10(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 16) {
            // Resets data rather than schema, under the same single bound as the alter steps.
            DatabaseDataReset.clearPublicAccountMenuAndSyncFlags(db);
        }
    }

    public static void upgradeStep11(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 17) {
            // Example: a database at 16 creates the table here and then skips every step guarded
            // by FILE_MANAGER_VERSION; one at 17 or newer skips this step and runs only the
            // guarded steps above its own version.
            DatabaseSchema.createFileManagerTable(db);
        }
    }

    public static void upgradeStep12(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 18) {
            SchemaUpgrades.addContactsAliasAreaSexColumns(db);
        }
    }

    public static void upgradeStep13(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 19) {
            SchemaUpgrades.addContactsNickNameColumn(db);
        }
    }

    public static void upgradeStep14(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 20) {
            SchemaUpgrades.addContactsJoinedColumn(db);
        }
    }

    public static void upgradeStep15(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 21) {
            SchemaUpgrades.addGroupMemberNameColumns(db);
        }
    }

    public static void upgradeStep16(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 22) {
            SchemaUpgrades.addPublicAccountOrderColumns(db);
        }
    }

    public static void upgradeStep17(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 23) {
            SchemaUpgrades.addMessageListUserColumns(db);
        }
    }

    public static void upgradeStep18(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 24) {
            SchemaUpgrades.addMessageListTopTimerColumn(db);
        }
    }

    public static void upgradeStep19(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 25) {
            SchemaUpgrades.addContactsAuthenticationColumn(db);
        }
    }

    public static void upgradeStep20(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 26) {
            SchemaUpgrades.addMsgSizeAndGifPathColumns(db);
        }
    }

    public static void upgradeStep21(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 27) {
            SchemaUpgrades.addMsgRatioColumns(db);
        }
    }

    public static void upgradeStep22(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 28) {
            SchemaUpgrades.addImgSizeColumns(db);
        }
    }

    public static void upgradeStep23(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 29) {
            SchemaUpgrades.addPublicAccountMenuColumns(db);
        }
    }

    public static void upgradeStep24(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 30) {
            SchemaUpgrades.addGroupLabelsAndFromMsgIdColumns(db);
        }
    }

    public static void upgradeStep25(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 31) {
            SchemaUpgrades.addGroupRoomAuthColumns(db);
        }
    }

    public static void upgradeStep26(SQLiteDatabase db, int oldVersion) {
        // First step with the lower bound: a database at 10 skips it because step 11 already made
        // the table at its current layout, one at 20 runs it, and one at 32 or newer skips it.
        if (oldVersion >= FILE_MANAGER_VERSION && oldVersion < 32) {
            SchemaUpgrades.addFullSpellAndTagColumns(db);
        }
    }

    public static void upgradeStep27(SQLiteDatabase db, int oldVersion) {
        // No lower bound: runs for every database older than 33, including those that went through
        // step 11 in the same upgrade.
        if (oldVersion < 33) {
            SchemaUpgrades.addMemberFullSpellColumn(db);
        }
    }

    public static void upgradeStep28(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 34) {
            // Data reset with no lower bound; runs for every database older than 34.
            DatabaseDataReset.removeLoginInitVersionAndSync(db);
        }
    }

    public static void upgradeStep29(SQLiteDatabase db, int oldVersion) {
        if (oldVersion >= FILE_MANAGER_VERSION && oldVersion < 35) {
            SchemaUpgrades.addShakeAndContactsColumns(db);
        }
    }

    public static void upgradeStep30(SQLiteDatabase db, int oldVersion) {
        if (oldVersion >= FILE_MANAGER_VERSION && oldVersion < 36) {
            SchemaUpgrades.addAddFriendsDatetimeColumn(db);
        }
    }

    public static void upgradeStep31(SQLiteDatabase db, int oldVersion) {
        if (oldVersion >= FILE_MANAGER_VERSION && oldVersion < 37) {
            SchemaUpgrades.addAddFriendsArchiveAndVerifyColumns(db);
        }
    }

    public static void upgradeStep32(SQLiteDatabase db, int oldVersion) {
        if (oldVersion >= FILE_MANAGER_VERSION && oldVersion < 38) {
            SchemaUpgrades.addAreaLatLongColumns(db);
        }
    }

    public static void upgradeStep33(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 39) {
            // Clears the area table for every database older than 39, whether or not step 32 ran
            // for it.
            DatabaseDataReset.clearAreaTable(db);
        }
    }

    public static void upgradeStep34(SQLiteDatabase db, int oldVersion) {
        if (oldVersion >= FILE_MANAGER_VERSION && oldVersion < 40) {
            SchemaUpgrades.addCircleListMediaUrlColumns(db);
        }
    }

    public static void upgradeStep35(SQLiteDatabase db, int oldVersion) {
        if (oldVersion >= FILE_MANAGER_VERSION && oldVersion < 41) {
            SchemaUpgrades.addCircleListCollectReportColumns(db);
        }
    }

    public static void upgradeStep36(SQLiteDatabase db, int oldVersion) {
        if (oldVersion >= FILE_MANAGER_VERSION && oldVersion < 42) {
            SchemaUpgrades.addCircleListVideoColumns(db);
        }
    }

    public static void upgradeStep37(SQLiteDatabase db, int oldVersion) {
        if (oldVersion >= FILE_MANAGER_VERSION && oldVersion < 43) {
            SchemaUpgrades.addCircleListColumnsAndClear(db);
        }
    }

    public static void upgradeStep38(SQLiteDatabase db, int oldVersion) {
        if (oldVersion >= FILE_MANAGER_VERSION && oldVersion < 44) {
            SchemaUpgrades.addCircleListSupportColumn(db);
        }
    }

    public static void upgradeStep39(SQLiteDatabase db, int oldVersion) {
        if (oldVersion >= FILE_MANAGER_VERSION && oldVersion < 45) {
            SchemaUpgrades.addCircleIndexColumn(db);
        }
    }

    public static void upgradeStep40(SQLiteDatabase db, int oldVersion) {
        if (oldVersion >= FILE_MANAGER_VERSION && oldVersion < 46) {
            SchemaUpgrades.addPosttypeInfoColumns(db);
        }
    }

    public static void upgradeStep41(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 47) {
            // Drops rather than alters, and has no lower bound.
            SchemaUpgrades.dropAdvertisementTable(db);
        }
    }

    public static void upgradeStep42(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 48) {
            SchemaUpgrades.dropAdvertisementAndClearTrendsList(db);
        }
    }

    public static void upgradeStep43(SQLiteDatabase db, int oldVersion) {
        if (oldVersion >= FILE_MANAGER_VERSION && oldVersion < 49) {
            SchemaUpgrades.addCollectionDataAndClear(db);
        }
    }

    public static void upgradeStep44(SQLiteDatabase db, int oldVersion) {
        if (oldVersion >= FILE_MANAGER_VERSION && oldVersion < 50) {
            SchemaUpgrades.addServiceVersionAndClearSystemConfig(db);
        }
    }

    public static void upgradeStep45(SQLiteDatabase db, int oldVersion) {
        if (oldVersion >= FILE_MANAGER_VERSION && oldVersion < 51) {
            SchemaUpgrades.addServiceScaleAndLoginColumns(db);
        }
    }

    public static void upgradeStep46(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 52) {
            // No lower bound, so this also runs for databases that skipped steps 44 and 45.
            SchemaUpgrades.recreateServiceTable(db);
        }
    }

    public static void upgradeStep47(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 53) {
            SchemaUpgrades.clearSystemConfigEntries(db);
        }
    }

    public static void upgradeStep48(SQLiteDatabase db, int oldVersion) {
        if (oldVersion >= FILE_MANAGER_VERSION && oldVersion < 54) {
            SchemaUpgrades.addInformationColumns(db);
        }
    }

    public static void upgradeStep49(SQLiteDatabase db, int oldVersion) {
        if (oldVersion >= FILE_MANAGER_VERSION && oldVersion < 55) {
            SchemaUpgrades.addGroupNoticeTypeAndIdColumns(db);
        }
    }

    public static void upgradeStep50(SQLiteDatabase db, int oldVersion) {
        if (oldVersion >= FILE_MANAGER_VERSION && oldVersion < 56) {
            SchemaUpgrades.applyTableSchema(db);
        }
    }

    public static void upgradeStep51(SQLiteDatabase db, int oldVersion) {
        if (oldVersion >= FILE_MANAGER_VERSION && oldVersion < 57) {
            SchemaUpgrades.addNoteVideoPathColumn(db);
        }
    }

    public static void upgradeStep52(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 58) {
            // Runs for every database older than 58, so one older than 34 passes through step 28
            // as well in the same upgrade.
            DatabaseDataReset.removeLoginInitVersionAndSyncAgain(db);
        }
    }

    public static void upgradeStep53(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 59) {
            DatabaseDataReset.setLoginInitVersionNumber(db);
        }
    }

    public static void upgradeStep54(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 60) {
            // Steps 54 to 62 have no lower bound because each recreates its table; they come after
            // every alter step, so the table ends at the same layout whichever alter steps ran.
            SchemaUpgrades.rebuildChatMessageTable(db);
        }
    }

    public static void upgradeStep55(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 61) {
            SchemaUpgrades.rebuildContactsTable(db);
        }
    }

    public static void upgradeStep56(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 62) {
            SchemaUpgrades.rebuildGroupRoomTable(db);
        }
    }

    public static void upgradeStep57(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 63) {
            SchemaUpgrades.rebuildGroupChatMessageTable(db);
        }
    }

    public static void upgradeStep58(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 64) {
            SchemaUpgrades.rebuildGroupMemberTable(db);
        }
    }

    public static void upgradeStep59(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 65) {
            SchemaUpgrades.rebuildMessageListTable(db);
        }
    }

    public static void upgradeStep60(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 66) {
            // For any database older than 65, this runs after step 59 in the same upgrade, so it
            // works on the rebuilt message list table.
            SchemaUpgrades.updateMessageListState(db);
        }
    }

    public static void upgradeStep61(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 67) {
            SchemaUpgrades.rebuildPublicAccountTable(db);
        }
    }

    public static void upgradeStep62(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 68) {
            SchemaUpgrades.rebuildPublicAccountChatMessageTable(db);
        }
    }

    public static void upgradeStep63(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 69) {
            // Runs after every rebuild step in the caller's order, so it acts on the tables as
            // rebuilt.
            SchemaUpgrades.createUniqueNameIndex(db);
        }
    }

    public static void upgradeStep64(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 70) {
            // Like step 63, this runs after all rebuilds.
            DatabaseSchema.createIndexes(db);
        }
    }

    public static void upgradeStep65(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 71) {
            // The last step brings a database up to version 71; a database already at 70 runs only
            // this step.
            DatabaseSchema.updatePublicAccountMessageTop(db);
        }
    }
}
