/*
 * Connects PublicAccountMessageDao to DatabaseManager's RowMapper contract by passing each cursor
 * it receives to fromCursor and returning the resulting PublicAccount_ChatMessage.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.model.chat.PublicAccount_ChatMessage;

class PublicAccountMessageItemMapper implements com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper<PublicAccount_ChatMessage> {
    final PublicAccountMessageDao dao;

    PublicAccountMessageItemMapper(PublicAccountMessageDao publicAccountMessageDao) {
        this.dao = publicAccountMessageDao;
    }

    @Override
    public PublicAccount_ChatMessage mapRow(Cursor cursor) {
        return this.dao.fromCursor(cursor);
    }
}
