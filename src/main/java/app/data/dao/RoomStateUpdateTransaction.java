/*
 * Transaction body for ChatRoomDao.markRoomsHidden. For each room it runs the UPDATE from
 * buildRoomStateSql with state 1, which hasActiveRoom and the searches treat as not active. Rows
 * not in the list are untouched.
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.ChatRoomModel;

import java.util.List;

class RoomStateUpdateTransaction implements DatabaseManager.TransactionBody{
    final ChatRoomDao dao;
    final List rooms;

    RoomStateUpdateTransaction(ChatRoomDao dao, List rooms) {
        this.dao = dao;
        this.rooms = rooms;
    }

    @Override
    public void run(SQLiteDatabase database) {
        for (Object room : rooms) {
            database.execSQL(dao.buildRoomStateSql( ((ChatRoomModel)room).getroom_roomid(), "1"));
        }
    }
}
