/*
 * Transaction body for ChatRoomDao.replaceAllRooms. It deletes every dbn_group_room row, then runs
 * one REPLACE per room from buildReplaceSql, so the table ends up holding only the given rooms. An
 * empty list would leave the table empty.
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.ChatRoomModel;

import java.util.List;

class ReplaceAllRoomsTransaction implements DatabaseManager.TransactionBody{
    final ChatRoomDao dao;
    final List rooms;

    ReplaceAllRoomsTransaction(ChatRoomDao dao, List rooms) {
        this.dao = dao;
        this.rooms = rooms;
    }

    @Override
    public void run(SQLiteDatabase database) {
        database.execSQL("delete from dbn_group_room");
        for (Object room : rooms) {
            database.execSQL(dao.buildReplaceSql((ChatRoomModel)room));
        }
    }
}
