/*
 * Maps each message row to a single image path string for queryList. The source given at
 * construction decides which columns are read, and the owner supplies only the log tag.
 */
package app.data.dao;

import android.database.Cursor;

import com.dorravex.OAConnect.data.ImagePathSource;
import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.util.MyLogUtil;
import com.dorravex.OAConnect.util.StringUtil;
import com.solvotro.base.util.LogUtils;

class GroupChatPathRowMapper implements DatabaseManager.RowMapper<String> {
    final GroupChatMessageDao owner;
    /**
     * With ImagePathSource.path the local path may be used. With any other value only msg_url is
     * read.
     */
    final ImagePathSource source;

    GroupChatPathRowMapper(GroupChatMessageDao chatRoomMessageDAO, ImagePathSource imagePathSource) {
        this.owner = chatRoomMessageDAO;
        this.source = imagePathSource;
    }

    @Override
    public String mapRow(Cursor cursor) {
        String imgPath = "";
        try {
            if (this.source.equals(ImagePathSource.path)) {
                // Messages with source "0" prefer the local path, others the remote url
                if (cursor.getString(cursor.getColumnIndex("msg_source")).equals("0")) {
                    imgPath = cursor.getString(cursor.getColumnIndex("msg_path"));
                } else {
                    imgPath = cursor.getString(cursor.getColumnIndex("msg_url"));
                }
                // A missing local path, or an empty remote url, falls back to msg_url. For
                // example, a row with msg_source "0" and an empty msg_path yields msg_url.
                if (StringUtil.empty(imgPath)) {
                    imgPath = cursor.getString(cursor.getColumnIndex("msg_url"));
                }
            } else {
                imgPath = cursor.getString(cursor.getColumnIndex("msg_url"));
            }
            LogUtils.info(this.owner.initTag() + imgPath);
            return imgPath;
        } catch (Exception e) {
            MyLogUtil.write(e);
            return "";
        }
    }
}
