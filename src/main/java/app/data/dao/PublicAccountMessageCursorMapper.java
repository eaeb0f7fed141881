/*
 * Adapts PublicAccountMessageDao to DatabaseManager's RowMapper interface: mapRow hands the cursor
 * to the dao's fromCursor and returns the PublicAccount_ChatMessage built from that row.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.model.chat.PublicAccount_ChatMessage;

class PublicAccountMessageCursorMapper implements com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper<com.dorravex.OAConnect.model.chat.PublicAccount_ChatMessage> {
    final PublicAccountMessageDao dao;

    PublicAccountMessageCursorMapper(PublicAccountMessageDao publicAccountMessageDao) {
        this.dao = publicAccountMessageDao;
    }

    @Override
    public PublicAccount_ChatMessage mapRow(Cursor cursor) {
        return this.dao.fromCursor(cursor);
    }
}
