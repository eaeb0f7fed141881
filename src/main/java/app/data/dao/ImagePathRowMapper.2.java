package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.ImagePathSource;
import com.dorravex.OAConnect.util.MyLogUtil;
import com.dorravex.OAConnect.util.StringUtil;

/**
 * Picks one image location per row, the local path or the remote URL, depending on source.
 */
class ImagePathRowMapper implements com.dorravex.OAConnect.data.db.DatabaseManager.RowMapper<String> {
    final PublicAccountMessageDao dao;
    final ImagePathSource source;

    ImagePathRowMapper(PublicAccountMessageDao publicAccountMessageDao, ImagePathSource imagePathSource) {
        this.dao = publicAccountMessageDao;
        this.source = imagePathSource;
    }

    @Override
    public String mapRow(Cursor cursor) {
        try {
            String string;
            if (this.source.equals(ImagePathSource.path)) {
                // msg_source "0" selects msg_path, and any other value selects msg_url. A null
                // msg_source throws and the row gives "".
                if (cursor.getString(cursor.getColumnIndex("msg_source")).equals("0")) {
                    string = cursor.getString(cursor.getColumnIndex("msg_path"));
                } else {
                    string = cursor.getString(cursor.getColumnIndex("msg_url"));
                }
                // An empty local path falls back to msg_url.
                if (StringUtil.empty(string)) {
                    string = cursor.getString(cursor.getColumnIndex("msg_url"));
                }
            } else {
                // Any source other than path always reads msg_url.
                string = cursor.getString(cursor.getColumnIndex("msg_url"));
            }
            return string;
        } catch (Exception e) {
            // Any read failure is logged and mapped to "", never to null.
            MyLogUtil.write(e);
            return "";
        }
    }
}
