/*
 * Writes chat rooms as a transaction body: run executes one SQL statement per list element, each
 * built by the dao's buildReplaceSql, so every element must be a ChatRoomModel or the cast throws.
 */
package app.data.dao;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.ChatRoomModel;

import java.util.List;

class ChatRoomWriter implements DatabaseManager.TransactionBody {
        final List models;
        final ChatRoomDao dao;

        ChatRoomWriter(ChatRoomDao dao, List models) {
            this.dao = dao;
            this.models = models;
        }

        @Override
        public void run(SQLiteDatabase db) {
            for (Object obj : models) {
                ChatRoomModel m = (ChatRoomModel) obj;
                db.execSQL(this.dao.buildReplaceSql(m));
            }
        }
    }
