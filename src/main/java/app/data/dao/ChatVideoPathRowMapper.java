/*
 * Maps one chat message row to a media path string, choosing between the local msg_path column and
 * the msg_url column according to the configured ImagePathSource.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.ImagePathSource;
import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.util.MyLogUtil;
import com.dorravex.OAConnect.util.StringUtil;

class ChatVideoPathRowMapper implements DatabaseManager.RowMapper<String> {
    final ChatMessageDao chatDao;
    final ImagePathSource source;
    ChatVideoPathRowMapper(ChatMessageDao chatDao, ImagePathSource source) { this.chatDao = chatDao; this.source = source; }
    /**
     * With source path, msg_source "0" reads msg_path and any other value reads msg_url, and an
     * empty result falls back to msg_url; any other source reads msg_url directly. Any exception
     * while reading is logged and yields an empty string.
     */
    @Override
    public String mapRow(Cursor cursor) { try { String imgPath = ""; if (source.equals(ImagePathSource.path)) { if (cursor.getString(cursor.getColumnIndex("msg_source")).equals("0")) { imgPath = cursor.getString(cursor.getColumnIndex("msg_path")); } else { imgPath = cursor.getString(cursor.getColumnIndex("msg_url")); } if (StringUtil.empty(imgPath)) { imgPath = cursor.getString(cursor.getColumnIndex("msg_url")); } } else { imgPath = cursor.getString(cursor.getColumnIndex("msg_url")); } return imgPath; } catch (Exception e) { MyLogUtil.write(e); return ""; } }
}
