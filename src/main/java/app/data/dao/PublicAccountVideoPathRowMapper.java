/*
 * Maps a public-account message row to the location of its media file for DatabaseManager queries.
 * It picks between the local path column and the remote url column by the requested
 * ImagePathSource.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.ImagePathSource;
import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.util.MyLogUtil;
import com.dorravex.OAConnect.util.StringUtil;

class PublicAccountVideoPathRowMapper implements DatabaseManager.RowMapper<String> {
    final PublicAccountMessageDao dao;
    final ImagePathSource source;

    PublicAccountVideoPathRowMapper(PublicAccountMessageDao dao, ImagePathSource source) {
        this.dao = dao;
        this.source = source;
    }

    @Override
    public String mapRow(Cursor rs) {
        try {
            String s;
            if (source.equals(ImagePathSource.path)) {
                // A msg_source of "0" reads msg_path first; any other value reads msg_url.
                if (rs.getString(rs.getColumnIndex("msg_source")).equals("0")) {
                    s = rs.getString(rs.getColumnIndex("msg_path"));
                } else {
                    s = rs.getString(rs.getColumnIndex("msg_url"));
                }
                // An empty pick falls back to msg_url, so a row with source "0" but no msg_path
                // still yields its url.
                if (StringUtil.empty(s)) {
                    s = rs.getString(rs.getColumnIndex("msg_url"));
                }
                return s;
            }
            return rs.getString(rs.getColumnIndex("msg_url"));
        } catch (Exception ex) {
            MyLogUtil.write(ex);
        }
        return "";
    }
}
