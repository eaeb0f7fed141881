/*
 * Row mapper that hands each cursor row to GroupChatMessageDao.fromCursor and returns the
 * resulting ChatRoomMessage.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.chat.ChatRoomMessage;

class ChatRoomMessageRowMapper implements DatabaseManager.RowMapper<ChatRoomMessage> {

  final GroupChatMessageDao dao;

  ChatRoomMessageRowMapper(GroupChatMessageDao dao) {
    this.dao = dao;
  }

  @Override public ChatRoomMessage mapRow(Cursor c) {
    return dao.fromCursor(c);
  }

}
