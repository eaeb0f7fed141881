package app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.data.db.DatabaseOpenHelper;
import com.dorravex.OAConnect.ui.GlobalApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The per-user database: a fresh one is built whole, older ones migrate up to version 71. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class DatabaseMigrationTest {

    private static boolean exists(SQLiteDatabase db, String type, String name) {
        Cursor c = db.rawQuery("select count(*) from sqlite_master where type=? and name=?", new String[]{type, name});
        c.moveToFirst();
        boolean found = c.getInt(0) == 1;
        c.close();
        return found;
    }

    @Test
    public void freshDatabaseHasEveryTable() {
        SQLiteDatabase db = DatabaseOpenHelper.createForCurrentUser().getWritableDatabase();
        assertEquals(71, db.getVersion());
        for (String table : new String[]{"dbn_chat_message", "dbn_chat_messagelist", "dbn_contacts", "dbn_group_room",
                "dbn_publicAccount", "System_Config", "dbn_area", "dbn_Blacklist", "notes_any_time",
                "Organizations", "organization_msg", "service_app_record"}) {
            assertTrue(table, exists(db, "table", table));
        }
        // DatabaseManager opens the same database the name points at.
        assertTrue(DatabaseManager.getInstance().tableExists("dbn_version"));
    }

    @Test
    public void upgradesFromEachVersionWhoseTablesAreCurrent() {
        // From version 59 on, the remaining steps rebuild the first tables at their current
        // layout, add the indexes and mark public accounts as top: they run on a current layout.
        for (int old = 59; old <= 70; old++) {
            DatabaseOpenHelper helper = DatabaseOpenHelper.createForCurrentUser();
            SQLiteDatabase db = helper.getWritableDatabase();
            // A database from before these steps has none of the indexes they create.
            Cursor idx = db.rawQuery("select name from sqlite_master where type='index' and name not like 'sqlite_%'", null);
            while (idx.moveToNext()) {
                db.execSQL("drop index " + idx.getString(0));
            }
            idx.close();
            db.execSQL("delete from dbn_chat_messagelist");
            db.execSQL("insert into dbn_chat_messagelist (msgList_key, msgList_account_type, msgList_top) values ('p|PublicAccount', 'PublicAccount', 0)");
            helper.onUpgrade(db, old, 71);
            // A failed step rolls the whole upgrade back, which leaves the indexes missing.
            assertEquals("from " + old, old < 69, exists(db, "index", "unique_name"));
            assertEquals("from " + old, old < 70, exists(db, "index", "idxdbn_chat_message"));
            Cursor c = db.rawQuery("select msgList_top from dbn_chat_messagelist", null);
            assertTrue(c.moveToFirst());
            assertEquals("from " + old, 1, c.getInt(0));
            c.close();
        }
    }
}
