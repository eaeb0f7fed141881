/*
 * A transaction body that replaces the stored notes of one archive. It deletes the notes_any_time
 * rows whose archive id matches the first note's, then runs owner's replace SQL for each note in
 * order. Only the first note's archive id is cleared, and an empty list makes notes.get(0) throw.
 */
package app.cache.contact;

import android.database.sqlite.SQLiteDatabase;

import com.dorravex.OAConnect.data.db.DatabaseManager;
import com.dorravex.OAConnect.model.note.NoteAnyTimeModel;

import java.util.List;

class NoteBatchInsert implements DatabaseManager.TransactionBody {
    final NoteAnyTimeDao owner;
    final List notes;

    NoteBatchInsert(NoteAnyTimeDao owner, List notes) {
        this.owner = owner;
        this.notes = notes;
    }

    @Override
    public void run(SQLiteDatabase db) {
        db.execSQL("delete from notes_any_time where notes_archiveId=?", new Object[]{((NoteAnyTimeModel) notes.get(0)).archiveId});
        // The raw list is cast element by element, so an element that is not a NoteAnyTimeModel
        // fails with ClassCastException during iteration.
        for (NoteAnyTimeModel entity : (List<NoteAnyTimeModel>) notes) {
            db.execSQL(owner.buildReplaceSql(entity));
        }
    }
}
