/*
 * RowMapper for PublicAccountMessageDao queries: each mapRow call turns the given cursor row into
 * a PublicAccount_ChatMessage through the dao's fromCursor.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.model.chat.PublicAccount_ChatMessage;

class PublicAccountMessageEntryMapper implements com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper<PublicAccount_ChatMessage> {
    final PublicAccountMessageDao dao;

    PublicAccountMessageEntryMapper(PublicAccountMessageDao publicAccountMessageDao) {
        dao = publicAccountMessageDao;
    }

    @Override
    public PublicAccount_ChatMessage mapRow(Cursor cursor) {
        return dao.fromCursor(cursor);
    }
}
