package com.dorravex.OAConnect.data.db.migration;

import android.database.sqlite.SQLiteDatabase;

/**
 * Data-reset migration logic.
 * Clears public account menu data, sync flags and related data when a migration step requires it.
 */
public class DatabaseDataReset {

    /** Clear menu data and reset sync flags. */
    public static void clearPublicAccountMenuAndSyncFlags(SQLiteDatabase db) {
        // Each statement commits on its own unless the caller holds a transaction. If a later
        // statement throws, the earlier deletes stay applied.
        db.execSQL("delete from  dbn_publicAccountMenu ;");
        db.execSQL("delete from dbn_version where version_name='VersionLoginInitData';");
        db.execSQL("delete from System_Config where System_Name='isSync';");
    }

    /** Clear login-init version and sync flag. */
    public static void removeLoginInitVersionAndSync(SQLiteDatabase db) {
        db.execSQL("delete from dbn_version where version_name='VersionLoginInitData';");
        db.execSQL("delete from System_Config where System_Name='isSync';");
    }

    /** Clear login-init version and sync flag again. */
    public static void removeLoginInitVersionAndSyncAgain(SQLiteDatabase db) {
        db.execSQL("delete from dbn_version where version_name='VersionLoginInitData';");
        db.execSQL("delete from System_Config where System_Name='isSync';");
    }

    /** Set login-init version number to a fixed value. */
    public static void setLoginInitVersionNumber(SQLiteDatabase db) {
        // This only updates an existing row. If the VersionLoginInitData row was deleted, nothing
        // changes.
        db.execSQL("update  dbn_version set version_number=1443632461 where version_name='VersionLoginInitData';");
    }

    /** Clear the dbn_area table. */
    public static void clearAreaTable(SQLiteDatabase db) {
        // This removes every area row. The table has no AUTOINCREMENT, so new rows may reuse
        // rowids.
        db.execSQL("delete from  dbn_area ;");
    }
}
