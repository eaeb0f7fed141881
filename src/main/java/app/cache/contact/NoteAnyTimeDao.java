/*
 * Maps notes to and from the notes_any_time table on top of BaseDao, which receives the table
 * name, the column mapping in both directions and notes_id as key column. Reads pass a hand-built
 * SQL string to queryList. Batch writes hand a NoteBatchInsert task to
 * DatabaseManager.runInTransaction. buildReplaceSql renders one note as a literal REPLACE
 * statement with every value quoted. getInstance creates one shared instance on first call.
 */
package app.cache.contact;

import android.content.ContentValues;
import android.database.Cursor;

import app.data.dao.BaseDao;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.note.NoteAnyTimeModel;

import java.util.List;

public class NoteAnyTimeDao extends BaseDao<NoteAnyTimeModel> {
    private static NoteAnyTimeDao instance;

    public NoteAnyTimeDao() {
        super("notes_any_time");
    }

    public static NoteAnyTimeDao getInstance() {
        if (instance == null) {
            instance = new NoteAnyTimeDao();
        }
        return instance;
    }

    /**
     * Returns at most 10 notes of the archive, newest notes_datetime first; the ID is quoted with
     * single quotes doubled, so a'b becomes 'a''b', and a null ID becomes the text null.
     */
    public List<NoteAnyTimeModel> getRecentNotes(String archiveID) {
        String sql = "select * from notes_any_time where notes_archiveId" + " = '" + escapeSql(archiveID) + "' order by notes_datetime desc limit 10";
        return queryList(sql);
    }

    /**
     * 批量插入笔记数据
     */
    public boolean saveNotes(List<NoteAnyTimeModel> notes) {
        // Null or empty input returns false without starting a transaction; otherwise the result
        // is what runInTransaction reports.
        if (notes == null || notes.size() == 0) {
            return false;
        }
        return DatabaseManager.getInstance().runInTransaction(new NoteBatchInsert(this, notes));
    }

    /**
     * A null model yields an empty string. Every value, noteType included, is wrapped in single
     * quotes, so SQLite receives text literals and applies column affinity. content is escaped
     * with replace directly, so a null content throws NullPointerException where other null fields
     * become the text null.
     */
    String buildReplaceSql(NoteAnyTimeModel model) {
        if(model == null)
            return "";

        StringBuilder sb = new StringBuilder();
        sb.append("Replace  INTO  ").append("notes_any_time").append("(notes_id,notes_archiveId,notes_content,notes_image,notes_video,notes_videoCover,notes_datetime,notes_address,notes_lng,notes_lat,notes_type,note_videoPath)VALUES ('")
                .append(escapeSql(model.noteId)).append("','")
                .append(escapeSql(model.archiveId)).append("','")
                .append(model.content.replace("'","''")).append("','")
                .append(escapeSql(model.image)).append("','")
                .append(escapeSql(model.video)).append("','")
                .append(escapeSql(model.videoCover)).append("','")
                .append(escapeSql(model.datetime)).append("','")
                .append(escapeSql(model.address)).append("','")
                .append(escapeSql(model.lng)).append("','")
                .append(escapeSql(model.lat)).append("','")
                .append(model.noteType).append("','")
                .append(escapeSql(model.videoPath)).append("');");
        return sb.toString();
    }

    /**
     * Turns any value into text with String.valueOf and doubles each single quote, e.g. O'Brien
     * becomes O''Brien.
     */
    private static String escapeSql(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    @Override
    public ContentValues toContentValues(NoteAnyTimeModel model) {
        ContentValues values = new ContentValues();
        values.put("notes_id", model.noteId);
        values.put("notes_archiveId", model.archiveId);
        values.put("notes_content", model.content);
        values.put("notes_image", model.image);
        values.put("notes_video", model.video);
        values.put("notes_videoCover", model.videoCover);
        values.put("notes_datetime", model.datetime);
        values.put("notes_address", model.address);
        values.put("notes_lat", model.lat);
        values.put("notes_lng", model.lng);
        values.put("notes_type", model.noteType);
        values.put("note_videoPath", model.videoPath);
        return values;
    }

    @Override
    protected NoteAnyTimeModel fromCursor(Cursor cursor) {
        NoteAnyTimeModel model = new NoteAnyTimeModel();
        model.noteId = cursor.getString(cursor.getColumnIndex("notes_id"));
        model.archiveId = cursor.getString(cursor.getColumnIndex("notes_archiveId"));
        model.content = cursor.getString(cursor.getColumnIndex("notes_content"));
        model.image = cursor.getString(cursor.getColumnIndex("notes_image"));
        model.video = cursor.getString(cursor.getColumnIndex("notes_video"));
        model.videoCover = cursor.getString(cursor.getColumnIndex("notes_videoCover"));
        model.datetime = cursor.getString(cursor.getColumnIndex("notes_datetime"));
        model.address = cursor.getString(cursor.getColumnIndex("notes_address"));
        model.lat= cursor.getString(cursor.getColumnIndex("notes_lat"));
        model.lng= cursor.getString(cursor.getColumnIndex("notes_lng"));
        model.noteType = cursor.getInt(cursor.getColumnIndex("notes_type"));
        model.videoPath = cursor.getString(cursor.getColumnIndex("note_videoPath"));
        return model;
    }

    @Override
    public String getKeyColumn() {
        return "notes_id";
    }
}
