/*
 * Lets a DatabaseManager query build one PublicAccount_ChatMessage per cursor row by handing each
 * row to PublicAccountMessageDao.fromCursor, so the column mapping stays in the DAO.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.chat.PublicAccount_ChatMessage;

class PublicAccountMessageSingleRowMapper implements DatabaseManager.RowMapper<PublicAccount_ChatMessage> {
    final PublicAccountMessageDao dao;

    PublicAccountMessageSingleRowMapper(PublicAccountMessageDao dao) {
        this.dao = dao;
    }

    @Override
    public PublicAccount_ChatMessage mapRow(Cursor rs) {
        return dao.fromCursor( rs);
    }
}
